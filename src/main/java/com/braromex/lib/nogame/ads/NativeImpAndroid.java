/*
 * Shows a Facebook native ad in a MediaView laid over the activity's content and reports load,
 * error and click events to native code through onOperation. The public entry points only store
 * settings and post a command code in Message.arg1 to FacebookMessageHandler. Its handleMessage
 * builds the views and ad objects on the looper of the thread that called onCreate. All state is
 * static and shared between callers and the handler, so onCreate must run before startAds, show or
 * reload can post anything.
 */
package com.braromex.lib.nogame.ads;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.lang.ref.WeakReference;

public class NativeImpAndroid {
	/**
	 * Command codes carried in Message.arg1; handleMessage switches on them, so each value must
	 * stay distinct.
	 */
	final static int CMD_ADSVIEW_CREATE	= 0;
	final static int CMD_ADSVIEW_SHOW	= 1;
	final static int CMD_ADSVIEW_HIDE	= 2;
	final static int CMD_ADSVIEW_RELOAD	= 3;

	private static WeakReference<Activity> s_pActivity_ref = null;
	private static FacebookMessageHandler s_pFacebookMessageHandler = null;

	/**
	 * Current ad; every create or reload destroys it and replaces it with a new one.
	 */
	private static NativeAd		s_pFBNativeAds = null;
	/**
	 * Created by the first rebuild and reused after that, so the four geometry fields below only
	 * take effect at that first rebuild.
	 */
	private static MediaView 	s_pFBNativeAdsMediaView = null;
	private static int			s_nFBMediaViewX = 0;
	private static int			s_nFBMediaViewY = 0;
	private static int			s_nFBMediaViewW = 0;
	private static int			s_nFBMediaViewH = 0;

	private static String		s_fb_ads_unit_id = null;
	private static boolean		s_bFBInited			= false;

	/**
	 * Resetting the flag lets exactly one startAds call through after each onCreate.
	 */
	public static void onCreate(Activity act) {
		s_pActivity_ref = new WeakReference<Activity>(act);
		s_bFBInited = false;
		s_pFacebookMessageHandler	= new FacebookMessageHandler(Looper.myLooper());
	}
	
	/**
	 * The handler and the init flag are kept, so a later startAds stays blocked until onCreate
	 * runs again.
	 */
	public static void onDesctory() {
		if(s_pFBNativeAds != null) {
			s_pFBNativeAds.destroy();
			s_pFBNativeAds = null;
		}
		s_pFBNativeAdsMediaView = null;
		s_pActivity_ref = null;
	}

	private static boolean isDebug() {
		return (0 != (s_pActivity_ref.get().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
	}

	public static void startAds(String platform_name, String ad_unit_id, 
								int x, int y, int w, int h) {
		if(platform_name.equals("facebook")) {
			startFacebook(ad_unit_id, x, y, w, h);
		}
	}

	private static void startFacebook(String ad_unit_id, int x, int y, int w, int h) {
		// Runs once per onCreate, because the flag blocks later calls. If onCreate has not run yet,
		// nothing is stored, so a later call can still start the ad.
		if(s_pFacebookMessageHandler != null && !s_bFBInited) {
			s_fb_ads_unit_id	= ad_unit_id;
			s_nFBMediaViewX	= x;
			s_nFBMediaViewY	= y;
			s_nFBMediaViewW	= w;
			s_nFBMediaViewH	= h;
			s_bFBInited			= true;

			// Geometry and unit id are stored before posting because rebuildAds reads these fields
			// when the message is handled.
			Message message = Message.obtain();
			message.arg1	= CMD_ADSVIEW_CREATE;
			s_pFacebookMessageHandler.sendMessage(message);
		}
	}

	public static void refreshGPS(double longi, double lati, double alti) {

	}
	
	/**
	 * Returns true for every input, whether or not a message was posted.
	 */
	public static boolean show(String platform_name, boolean flag) {
		Message message = Message.obtain();
		message.arg1	= flag ? CMD_ADSVIEW_SHOW : CMD_ADSVIEW_HIDE;

		if(platform_name.equals("facebook")) {
			if(s_pFacebookMessageHandler != null) {
				s_pFacebookMessageHandler.sendMessage(message);
			}
		}
		return true;
	}

	/**
	 * Returns true for "facebook" even when no handler exists and nothing was posted, and false
	 * for any other name.
	 */
	public static boolean reload(String platform_name) {
		boolean result = false;
		Message message	= Message.obtain();
		message.arg1	= CMD_ADSVIEW_RELOAD;

		if(platform_name.equals("facebook")) {
			if(s_pFacebookMessageHandler != null) {
				s_pFacebookMessageHandler.sendMessage(message);
			}
			result = true;
		}

		return result;
	}

	public static native void onOperation(String platform, String operation);

	// facebook
	static class FacebookMessageHandler extends Handler {
		final static String PLATFORM = "facebook";

		public FacebookMessageHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch(msg.arg1) {
			// Create and reload run the same steps: the media view is kept and only the ad object
			// is replaced.
			case CMD_ADSVIEW_CREATE:
				// show ads view
				rebuildAds();
				requestAds();
				break;

			case CMD_ADSVIEW_RELOAD:
				rebuildAds();
				requestAds();
				break;

			case CMD_ADSVIEW_SHOW:
				// A show that arrives before onAdLoaded leaves the view hidden, and right after a
				// reload the new ad reports not loaded until its load finishes.
				if(s_pFBNativeAdsMediaView != null && s_pFBNativeAds != null && s_pFBNativeAds.isAdLoaded()) {
					s_pFBNativeAdsMediaView.setVisibility(View.VISIBLE);
				}
				break;

			case CMD_ADSVIEW_HIDE:
				// hide ads view
				if(s_pFBNativeAdsMediaView != null) {
					s_pFBNativeAdsMediaView.setVisibility(View.INVISIBLE);
				}
				break;

			default:
				break;
			}
		}

		private void rebuildAds() {
			if(s_pFBNativeAdsMediaView == null) {
				// Example: startAds with x=0, y=1700, w=1080, h=220 gives a 1080x220 view inside a
				// MATCH_PARENT LinearLayout moved to (0, 1700), invisible until a show follows a
				// load.
				s_pFBNativeAdsMediaView	= new MediaView(s_pActivity_ref.get());
				LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(s_nFBMediaViewW, s_nFBMediaViewH);
				s_pFBNativeAdsMediaView.setLayoutParams(lp);
				s_pFBNativeAdsMediaView.setVisibility(View.INVISIBLE);

				LinearLayout rl = new LinearLayout(s_pActivity_ref.get());
				rl.setX(s_nFBMediaViewX);
				rl.setY(s_nFBMediaViewY);
				rl.addView(s_pFBNativeAdsMediaView);
				rl.bringToFront();
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				s_pActivity_ref.get().addContentView(rl, params);
			}

			if(s_pFBNativeAds != null) {
				s_pFBNativeAds.destroy();
				s_pFBNativeAds = null;
			}

			Log.v(PLATFORM, "create facebook native ads: uid = " + s_fb_ads_unit_id);
	        s_pFBNativeAds = new NativeAd(s_pActivity_ref.get(), s_fb_ads_unit_id);
			s_pFBNativeAds.setAdListener(new AdListener() {
				@Override
				public void onLoggingImpression(Ad ad) {
				}

				@Override
				public void onAdLoaded(Ad ad) {
					Log.v(PLATFORM, "facebook native ads on load succ");

					// The ad is bound to the shared view before native code is told, so a show
					// sent in reply to "recv_ad_succ" finds isAdLoaded true.
					s_pFBNativeAdsMediaView.setNativeAd(s_pFBNativeAds);
					onOperation(PLATFORM, "recv_ad_succ");
				}

				@Override
				public void onError(Ad ad, AdError error) {
					Log.v(PLATFORM, "facebook native ads on load failed! ERROR=" + error.getErrorMessage());
					onOperation(PLATFORM, "recv_ad_failed");
				}

				@Override
				public void onAdClicked(Ad ad) {
					Log.v(PLATFORM, "facebook native ads on opened");
					onOperation(PLATFORM, "will_leave");
				}
			});
		}

		private void requestAds() {
			if(s_pFBNativeAds != null) {
				Log.v(PLATFORM, "facebook native request ads");
				s_pFBNativeAds.loadAd(NativeAd.MediaCacheFlag.ALL);
			}
		}
	}
}
