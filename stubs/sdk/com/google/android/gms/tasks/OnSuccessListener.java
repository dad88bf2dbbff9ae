/*
 * Stand-in for Google's OnSuccessListener (part of the sign-in and Play Games services).
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
	void onSuccess(TResult result);
}
