/*
 * Stand-in for Google Sign-In's GoogleSignInClient (sign-in service, not rebuilt).
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
	public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

	GoogleSignInClient() {
	}

	public Intent getSignInIntent() {
		return new Intent(ACTION_SIGN_IN);
	}

	/**
	 * Unlike the real client, asks no service; only a remembered account succeeds.
	 */
	public Task<GoogleSignInAccount> silentSignIn() {
		if (GoogleSignIn.s_pLastAccount == null) {
			return Tasks.forException(new IllegalStateException("no account has signed in"));
		}
		return Tasks.forResult(GoogleSignIn.s_pLastAccount);
	}

	public Task<Void> signOut() {
		GoogleSignIn.s_pLastAccount = null;
		return Tasks.forResult(null);
	}
}
