/*
 * Stand-in for the Audience Network's InterstitialAd (ad service, not rebuilt): show() of a loaded
 * ad displays it, logs the impression, the viewer dismisses it at once, and the ad is used up.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends PlacementAd<InterstitialAdListener> {
	public InterstitialAd(Context context, String placementId) {
		super(null, placementId);
	}

	public boolean show() {
		if (!useUp()) {
			return false;
		}
		m_listener.onInterstitialDisplayed(this);
		m_listener.onLoggingImpression(this);
		m_listener.onInterstitialDismissed(this);
		return true;
	}
}
