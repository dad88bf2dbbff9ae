/*
 * Stand-in for AdMob's RewardedVideoAd (ad service, not rebuilt); MobileAds implements it.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
	void setRewardedVideoAdListener(RewardedVideoAdListener listener);

	void loadAd(String unitId, AdRequest request);

	boolean isLoaded();

	void show();

	void destroy(Context context);
}
