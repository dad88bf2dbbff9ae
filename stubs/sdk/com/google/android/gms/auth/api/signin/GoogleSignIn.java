/*
 * Stand-in for Google Sign-In's GoogleSignIn (sign-in service, not rebuilt): remembers the account
 * that signed in last and has not signed out.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

public final class GoogleSignIn {
	static GoogleSignInAccount s_pLastAccount = null;

	public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
		return new GoogleSignInClient();
	}
}
