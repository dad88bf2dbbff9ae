/*
 * Stand-in for Flurry's FlurryAgent (its package is refused by the registry here). Building starts
 * a session for an API key and a context; events are recorded in order under the session's key
 * and version. With no session, an event is refused.
 */
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class FlurryAgent {
	private static Builder s_pSession = null;
	private static String s_version = null;
	private static final List<String> s_events = new ArrayList<String>();

	public static class Builder {
		String m_apiKey = null;

		/** Logging, crash capture and session length change nothing that the stand-in records. */
		public Builder withLogEnabled(boolean enabled) {
			return this;
		}

		public Builder withCaptureUncaughtExceptions(boolean capture) {
			return this;
		}

		public Builder withContinueSessionMillis(long millis) {
			return this;
		}

		public void build(Context context, String apiKey) {
			if (context != null && apiKey != null && !apiKey.isEmpty()) {
				m_apiKey = apiKey;
				s_pSession = this;
			}
		}
	}

	public static void setVersionName(String version) {
		s_version = version;
	}

	/** Records "key version event" (with " timed" for a timed event); false when refused. */
	public static boolean logEvent(String eventId, boolean timed) {
		if (s_pSession == null) {
			return false;
		}
		s_events.add(s_pSession.m_apiKey + " " + s_version + " " + eventId + (timed ? " timed" : ""));
		return true;
	}

	/** Test hook: the events recorded so far. */
	public static List<String> getEventsForTest() {
		return s_events;
	}
}
