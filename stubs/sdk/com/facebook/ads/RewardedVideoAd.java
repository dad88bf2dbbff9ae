/*
 * Stand-in for the Audience Network's RewardedVideoAd (ad service, not rebuilt): show() of a loaded
 * ad logs the impression, plays to the end and closes; the ad is used up.
 */
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends PlacementAd<RewardedVideoAdListener> {
	public RewardedVideoAd(Context context, String placementId) {
		super(null, placementId);
	}

	public boolean show() {
		if (!useUp()) {
			return false;
		}
		m_listener.onLoggingImpression(this);
		m_listener.onRewardedVideoCompleted();
		m_listener.onRewardedVideoClosed();
		return true;
	}
}
