/*
 * Stand-in for AdMob's RewardItem (ad service, not rebuilt): what a viewer earned.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
	String getType();

	int getAmount();
}
