/*
 * Stand-in for Google's Tasks (part of the sign-in and Play Games services, not rebuilt): makes
 * complete tasks.
 */
package com.google.android.gms.tasks;

public final class Tasks {
	public static <TResult> Task<TResult> forResult(TResult result) {
		return new Task<TResult>(result, null);
	}

	public static <TResult> Task<TResult> forException(Exception e) {
		return new Task<TResult>(null, e);
	}
}
