/*
 * Stand-in for Google Sign-In's GoogleSignInApi (sign-in service, not rebuilt). The sign-in screen
 * returns the account's email in the extra EXTRA_EMAIL; without it, the sign-in failed, and the
 * extra EXTRA_MESSAGE may say why. A success is remembered for silentSignIn.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
	public static final String EXTRA_EMAIL = "googleSignInEmail";
	public static final String EXTRA_MESSAGE = "googleSignInMessage";

	public GoogleSignInResult getSignInResultFromIntent(Intent data) {
		if (data == null) {
			return null;
		}
		String email = data.getStringExtra(EXTRA_EMAIL);
		if (email == null || email.isEmpty()) {
			return new GoogleSignInResult(null,
					new Status(Status.SIGN_IN_FAILED, data.getStringExtra(EXTRA_MESSAGE)));
		}
		GoogleSignIn.s_pLastAccount = new GoogleSignInAccount(email);
		return new GoogleSignInResult(GoogleSignIn.s_pLastAccount, new Status(Status.SUCCESS, null));
	}
}
