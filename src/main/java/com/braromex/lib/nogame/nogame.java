/*
 * Forwards the host activity's lifecycle events to the ads, analytics, billing, games and social
 * modules, each of which keeps its own static state.
 */
package com.braromex.lib.nogame;

import android.app.Activity;
import android.content.Intent;

import com.braromex.lib.nogame.ads.AwardImpAndroid;
import com.braromex.lib.nogame.ads.BannerImpAndroid;
import com.braromex.lib.nogame.ads.InterstitialImpAndroid;
import com.braromex.lib.nogame.ads.NativeImpAndroid;
import com.braromex.lib.nogame.flurry.Flurry;
import com.braromex.lib.nogame.gamecenter.GoogleGames;
import com.braromex.lib.nogame.iap.GooglePlayIAB;
import com.braromex.lib.nogame.social.SocialManager;

public class nogame {

	/**
	 * Every module gets the same activity; AwardImpAndroid creates its handlers here, so this must
	 * run before any ad call.
	 */
	public static void onCreate(Activity act) { 
		Flurry.onCreate(act);
		BannerImpAndroid.onCreate(act);
		InterstitialImpAndroid.onCreate(act);
		AwardImpAndroid.onCreate(act);
		NativeImpAndroid.onCreate(act);
		GooglePlayIAB.onCreate(act); 
		GoogleGames.onCreate(act);
		SocialManager.onCreate(act);
	}
	public static void onPause() {
	}
	public static void onResume() {
		GoogleGames.onResume();
	}
	/**
	 * Only GoogleGames receives activity results.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		GoogleGames.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Calls each module's onDesctory in the same order as onCreate.
	 */
	public static void onDestroy() {
		Flurry.onDesctory();
		BannerImpAndroid.onDesctory();
		InterstitialImpAndroid.onDesctory();
		AwardImpAndroid.onDesctory();
		NativeImpAndroid.onDesctory();
		GooglePlayIAB.onDesctory();
		GoogleGames.onDesctory();
		SocialManager.onDesctory();
	}
}
