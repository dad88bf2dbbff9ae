/*
 * Stand-in for Google Sign-In's GoogleSignInResult (sign-in service, not rebuilt).
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {
	private final GoogleSignInAccount m_account;
	private final Status m_status;

	GoogleSignInResult(GoogleSignInAccount account, Status status) {
		m_account = account;
		m_status = status;
	}

	public boolean isSuccess() {
		return m_status.isSuccess();
	}

	public GoogleSignInAccount getSignInAccount() {
		return m_account;
	}

	public Status getStatus() {
		return m_status;
	}
}
