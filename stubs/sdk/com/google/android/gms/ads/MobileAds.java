/*
 * Stand-in for AdMob's MobileAds (ad service, not rebuilt): hands out rewarded video ads that load
 * through AdLoad. show() of a loaded one plays it to the end, rewards the viewer and closes; the
 * ad is used up.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {
	public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
		return new RewardedVideo();
	}

	private static class RewardedVideo implements RewardedVideoAd {
		private final AdLoad m_load = new AdLoad();
		private RewardedVideoAdListener m_listener = null;

		@Override
		public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
			m_listener = listener;
		}

		@Override
		public void loadAd(String unitId, AdRequest request) {
			m_load.start(unitId, () -> m_listener.onRewardedVideoAdLoaded(),
					code -> m_listener.onRewardedVideoAdFailedToLoad(code));
		}

		@Override
		public boolean isLoaded() {
			return m_load.m_bLoaded;
		}

		@Override
		public void show() {
			if (m_load.m_bLoaded) {
				m_load.m_bLoaded = false;
				m_listener.onRewardedVideoAdOpened();
				m_listener.onRewardedVideoStarted();
				m_listener.onRewarded(new RewardItem() {
				});
				m_listener.onRewardedVideoAdClosed();
			}
		}

		@Override
		public void destroy(Context context) {
			m_load.cancel();
		}
	}
}
