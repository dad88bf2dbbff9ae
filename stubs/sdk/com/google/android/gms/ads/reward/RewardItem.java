/*
 * Stand-in for AdMob's RewardItem (ad service, not rebuilt): what a viewer earned; the code reads
 * nothing of it.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
