/*
 * Stand-in for AdMob's InterstitialAd (ad service, not rebuilt): loads through AdLoad; show() of a
 * loaded ad opens it, the viewer closes it at once, and the ad is used up.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private final AdLoad m_load = new AdLoad();
	private String m_unitId = null;
	private AdListener m_listener = new AdListener() {
	};

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String unitId) {
		m_unitId = unitId;
	}

	public void setAdListener(AdListener listener) {
		m_listener = listener;
	}

	public boolean isLoading() {
		return m_load.m_bLoading;
	}

	public boolean isLoaded() {
		return m_load.m_bLoaded;
	}

	public void loadAd(AdRequest request) {
		m_load.start(m_unitId, () -> m_listener.onAdLoaded(), code -> m_listener.onAdFailedToLoad(code));
	}

	public void show() {
		if (m_load.m_bLoaded) {
			m_load.m_bLoaded = false;
			m_listener.onAdOpened();
			m_listener.onAdClosed();
		}
	}
}
