/*
 * Stand-in for Google's Task (part of the sign-in and Play Games services, not rebuilt): the
 * services here answer at once, so a Task is already complete and its listeners run when added.
 */
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<TResult> {
	private final TResult m_result;
	private final Exception m_exception;

	Task(TResult result, Exception exception) {
		m_result = result;
		m_exception = exception;
	}

	public boolean isSuccessful() {
		return m_exception == null;
	}

	public TResult getResult() {
		if (m_exception != null) {
			throw new IllegalStateException(m_exception);
		}
		return m_result;
	}

	public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
		listener.onComplete(this);
		return this;
	}

	public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
		if (isSuccessful()) {
			listener.onSuccess(m_result);
		}
		return this;
	}
}
