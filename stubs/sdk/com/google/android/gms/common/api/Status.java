/*
 * Stand-in for Google Play services' Status (sign-in service, not rebuilt): a result code and an
 * optional message.
 */
package com.google.android.gms.common.api;

public final class Status {
	public static final int SUCCESS = 0;
	public static final int SIGN_IN_FAILED = 12500;

	private final int m_nCode;
	private final String m_message;

	public Status(int code, String message) {
		m_nCode = code;
		m_message = message;
	}

	public boolean isSuccess() {
		return m_nCode == SUCCESS;
	}

	public String getStatusMessage() {
		return m_message;
	}
}
