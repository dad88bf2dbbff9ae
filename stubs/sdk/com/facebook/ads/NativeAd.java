/*
 * Stand-in for the Audience Network's NativeAd (ad service, not rebuilt): a MediaView it is bound
 * to reports clicks to its listener.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends PlacementAd<AdListener> {
	public enum MediaCacheFlag {
		ALL
	}

	public NativeAd(Context context, String placementId) {
		super(null, placementId);
	}

	public void loadAd(MediaCacheFlag flag) {
		loadAd();
	}

	void onClick() {
		if (isAdLoaded()) {
			m_listener.onAdClicked(this);
		}
	}
}
