/*
 * Stand-in for the Audience Network's banner AdView (ad service, not rebuilt): a View that loads
 * like the other ads; a click on a loaded banner is reported to its listener.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
	private final PlacementAd<AdListener> m_ad;

	public AdView(Context context, String placementId, AdSize size) {
		super(context);
		m_ad = new PlacementAd<AdListener>(this, placementId);
	}

	public void setAdListener(AdListener listener) {
		m_ad.setAdListener(listener);
	}

	public void loadAd() {
		m_ad.loadAd();
	}

	public void destroy() {
		m_ad.destroy();
	}

	@Override
	public boolean performClick() {
		if (m_ad.isAdLoaded()) {
			m_ad.m_listener.onAdClicked(this);
		}
		return super.performClick();
	}
}
