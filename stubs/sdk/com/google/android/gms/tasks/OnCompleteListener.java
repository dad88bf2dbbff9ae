/*
 * Stand-in for Google's OnCompleteListener (part of the sign-in and Play Games services).
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
	void onComplete(Task<TResult> task);
}
