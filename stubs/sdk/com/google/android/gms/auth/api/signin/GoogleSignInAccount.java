/*
 * Stand-in for Google Sign-In's GoogleSignInAccount (sign-in service, not rebuilt): a player known
 * by an email.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
	private final String m_email;

	GoogleSignInAccount(String email) {
		m_email = email;
	}

	public String getEmail() {
		return m_email;
	}
}
