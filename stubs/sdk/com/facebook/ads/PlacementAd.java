/*
 * Stand-in, not part of the Audience Network's surface (ad service, not rebuilt): what its ads
 * share. A load answers on the main looper a short time later, like a network reply: onAdLoaded
 * when the placement id is not blank, else onError with a message.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

class PlacementAd<L extends AdListener> implements Ad {
	static final long REPLY_MS = 100;

	private final Handler m_handler = new Handler(Looper.getMainLooper());
	private final Ad m_ad;
	private final String m_placementId;
	L m_listener = null;
	private boolean m_bLoaded = false;

	/** ad: what the listener is told of, this one or a view that holds it. */
	PlacementAd(Ad ad, String placementId) {
		m_ad = ad == null ? this : ad;
		m_placementId = placementId;
	}

	public void setAdListener(L listener) {
		m_listener = listener;
	}

	public void loadAd() {
		m_bLoaded = false;
		m_handler.postDelayed(() -> {
			if (m_placementId == null || m_placementId.trim().isEmpty()) {
				m_listener.onError(m_ad, new AdError("placement id is blank"));
			} else {
				m_bLoaded = true;
				m_listener.onAdLoaded(m_ad);
			}
		}, REPLY_MS);
	}

	public boolean isAdLoaded() {
		return m_bLoaded;
	}

	public void destroy() {
		m_handler.removeCallbacksAndMessages(null);
		m_bLoaded = false;
	}

	/** A shown ad is used up: true when one was loaded. */
	boolean useUp() {
		boolean loaded = m_bLoaded;
		m_bLoaded = false;
		return loaded;
	}
}
