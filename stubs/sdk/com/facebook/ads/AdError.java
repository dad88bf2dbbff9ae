/*
 * Stand-in for the Audience Network's AdError (ad service, not rebuilt).
 */
package com.facebook.ads;

public class AdError {
	private final String m_message;

	AdError(String message) {
		m_message = message;
	}

	public String getErrorMessage() {
		return m_message;
	}
}
