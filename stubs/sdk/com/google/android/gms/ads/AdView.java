/*
 * Stand-in for AdMob's banner AdView (ad service, not rebuilt): a View that loads through AdLoad.
 * A click on a loaded banner opens the ad, leaves the app and closes the ad again.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private final AdLoad m_load = new AdLoad();
	private String m_unitId = null;
	private AdListener m_listener = new AdListener() {
	};

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String unitId) {
		m_unitId = unitId;
	}

	/** The banner's size is the caller's to lay out; the stand-in needs none. */
	public void setAdSize(AdSize size) {
	}

	public void setAdListener(AdListener listener) {
		m_listener = listener;
	}

	public boolean isLoading() {
		return m_load.m_bLoading;
	}

	public void loadAd(AdRequest request) {
		m_load.start(m_unitId, () -> m_listener.onAdLoaded(), code -> m_listener.onAdFailedToLoad(code));
	}

	public void destroy() {
		m_load.cancel();
	}

	@Override
	public boolean performClick() {
		if (m_load.m_bLoaded) {
			m_listener.onAdOpened();
			m_listener.onAdLeftApplication();
			m_listener.onAdClosed();
		}
		return super.performClick();
	}
}
