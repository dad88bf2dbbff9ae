/*
 * Wraps two rewarded-video ad SDKs, keyed by the platform names "admob" and "facebook", behind
 * static calls, and reports each ad event to native code through onOperation. onCreate stores the
 * activity and builds one Handler per platform on the caller's looper. startAds records the unit
 * id and posts a create command, and show posts a show command, so every SDK call runs inside
 * handleMessage on that looper. Each handler builds its ad object once, attaches a listener and
 * starts a load. After a failed load or a dismissal the listener loads again, so the next ad is
 * fetched ahead of the next show. All state is static and shared across calls.
 */
package com.braromex.lib.nogame.ads;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.lang.ref.WeakReference;

public class AwardImpAndroid {
	/**
	 * Command codes are carried in Message.arg1, not Message.what, and read by the switch in both
	 * handlers.
	 */
	static final int CMD_ADSVIEW_CREATE = 0x00;
	static final int CMD_ADSVIEW_SHOW = 0x01;
	static final int CMD_ADSVIEW_RELOAD = 0x02;
	
	/**
	 * Held weakly so the static field does not keep the activity alive; get() returns null once it
	 * is collected.
	 */
	private static WeakReference<Activity> s_pActivity_ref = null;
	
	private static AdMobMessageHandler s_pAdmobMessageHandler = null;
	private static RewardedVideoAd s_pAdmobAwardAds = null;
	private static String s_admob_ads_unit_id = null;
	/**
	 * startAdmob sets this before posting its create message, so a second startAds("admob", ...)
	 * is ignored until onCreate resets it.
	 */
	private static boolean s_bAdmobInited = false;
	
	static class AdMobMessageHandler extends Handler {
		static final String PLATFORM = "admob";
		public AdMobMessageHandler(Looper looper) {
			super(looper);
		}
		@Override
        public void handleMessage(Message msg) {
			// Unknown codes reach default and are dropped.
			switch (msg.arg1) {
			case CMD_ADSVIEW_CREATE:
				// A repeated create does nothing while the ad object exists; after onDesctory
				// nulls it, a new create builds it again.
				if (s_pAdmobAwardAds == null) {
					Log.v(PLATFORM, "create admob award ads: uid = " + s_admob_ads_unit_id);
					s_pAdmobAwardAds = MobileAds.getRewardedVideoAdInstance(s_pActivity_ref.get());
					s_pAdmobAwardAds.setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener() {
						@Override
						public void onRewardedVideoAdLoaded() {
							Log.v(PLATFORM, "admob award ads on load succ");
						    // These event strings form the contract with native code; the Facebook
						    // listener sends the same strings for its matching events.
						    onOperation(PLATFORM, "recv_ad_succ");
						}
				        @Override
						public void onRewardedVideoAdFailedToLoad(int errorCode) {
							Log.v(PLATFORM, "admob award ads on load failed! ERROR=" + errorCode);
				        	onOperation(PLATFORM, "recv_ad_failed");
							// Reloads at once with no delay, so failures repeat until a load
							// succeeds or the ad object is destroyed.
							requestAds();
						}
				        @Override
						public void onRewardedVideoAdOpened() {
							Log.v(PLATFORM, "admob award ads on opened");
						    onOperation(PLATFORM, "will_present");
						}
				        @Override
						public void onRewardedVideoStarted() {
						}
		                @Override
						public void onRewardedVideoAdClosed() {
							Log.v(PLATFORM, "admob award ads on closed");
				        	onOperation(PLATFORM, "did_dismiss");
							// Starts the next load right after closing, so a later show can find a
							// loaded ad.
							requestAds();
						}
				        @Override
						public void onRewarded(RewardItem reward) {
							Log.v(PLATFORM, "admob award ads on leave");
				        	onOperation(PLATFORM, "did_award");
						}
				        @Override
						public void onRewardedVideoAdLeftApplication() {
							Log.v(PLATFORM, "admob award ads on leave");
				        	onOperation(PLATFORM, "will_leave");
						}
					});
					requestAds();
				}
				break;
			case CMD_ADSVIEW_SHOW:
				// A show that arrives before loading finishes is dropped; native code learns an ad
				// is ready from "recv_ad_succ".
				if (s_pAdmobAwardAds != null && s_pAdmobAwardAds.isLoaded()) {
					s_pAdmobAwardAds.show();
				}
				break;
			case CMD_ADSVIEW_RELOAD:
				requestAds();
				break;
			default:
				break;
			}
		}

		/**
		 * Does nothing before create has built the ad object, so a reload command sent earlier is
		 * lost; the unit id is read at load time from the field set by startAdmob.
		 */
		private void requestAds() {
			if (s_pAdmobAwardAds != null) {
				Log.v(PLATFORM, "admob award request ads");
				AdRequest adRequest = new AdRequest.Builder().build();
				s_pAdmobAwardAds.loadAd(s_admob_ads_unit_id, adRequest);
			}
		}
	}
	
	private static FacebookMessageHandler s_pFacebookMessageHandler = null;
	private static com.facebook.ads.RewardedVideoAd s_pFBAwardAds = null;
	private static String s_fb_ads_unit_id = null;
	/**
	 * Same one-shot guard as s_bAdmobInited, for the Facebook handler.
	 */
	private static boolean s_bFBInited = false;
	
	static class FacebookMessageHandler extends Handler {
		static final String PLATFORM = "facebook";
		public FacebookMessageHandler(Looper looper) {
			super(looper);
		}
		@Override
        public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case CMD_ADSVIEW_CREATE:
				if (s_pFBAwardAds == null) {
					Log.v(PLATFORM, "create facebook award ads: uid = " + s_fb_ads_unit_id);
					// The Facebook unit id is bound when the object is built, which is why its
					// requestAds calls loadAd with no arguments.
					s_pFBAwardAds = new com.facebook.ads.RewardedVideoAd(s_pActivity_ref.get(), s_fb_ads_unit_id);
					s_pFBAwardAds.setAdListener(new RewardedVideoAdListener() {
						@Override
						public void onLoggingImpression(Ad ad) {
						}
						@Override
						public void onRewardedVideoClosed() {
							Log.v(PLATFORM, "facebook award ads on closed");
						    onOperation(PLATFORM, "did_dismiss");
							requestAds();
						}
						@Override
						public void onRewardedVideoCompleted() {
							Log.v(PLATFORM, "facebook award ads on leave");
				        	onOperation(PLATFORM, "did_award");
						}
						@Override
						public void onError(Ad ad, AdError error) {
							Log.v(PLATFORM, "facebook award ads on load failed! ERROR=" + error.getErrorMessage());
						    onOperation(PLATFORM, "recv_ad_failed");
							requestAds();
						}
						@Override
						public void onAdClicked(Ad ad) {
							Log.v(PLATFORM, "facebook award ads on opened");
						    // A click is reported as "will_leave"; this listener never sends
						    // "will_present".
						    onOperation(PLATFORM, "will_leave");
						}
						@Override
						public void onAdLoaded(Ad ad) {
							Log.v(PLATFORM, "facebook award ads on load succ");
							onOperation(PLATFORM, "recv_ad_succ");
						}
					});
					requestAds();
				}
				break;
			case CMD_ADSVIEW_SHOW:
				if (s_pFBAwardAds != null && s_pFBAwardAds.isAdLoaded()) {
					s_pFBAwardAds.show();
				}
				break;
			case CMD_ADSVIEW_RELOAD:
				requestAds();
				break;
			default:
				break;
			}
		}

		private void requestAds() {
			if (s_pFBAwardAds != null) {
				Log.v(PLATFORM, "facebook award request ads");
				s_pFBAwardAds.loadAd();
			}
		}
	}
	
    /**
     * Implemented in native code through JNI; platform_name is "admob" or "facebook", and
     * operation is one of the event strings sent by the listeners.
     */
    public native static void onOperation(String platform_name, String operation);

	/**
	 * Must run before startAds or show, since both skip their request while the handlers are null;
	 * the handlers bind to Looper.myLooper() of the calling thread.
	 */
	public static void onCreate(Activity act) { 
		s_pActivity_ref = new WeakReference<Activity>(act);

		// Lets startAds create the ads again after onDesctory has cleared them.
		s_bAdmobInited = false;
		s_pAdmobMessageHandler = new AdMobMessageHandler(android.os.Looper.myLooper());
		
		s_bFBInited = false;
		s_pFacebookMessageHandler = new FacebookMessageHandler(android.os.Looper.myLooper());
	}
	/**
	 * Destroys and clears both ad objects and the activity reference but keeps the handlers and
	 * inited flags, so startAds stays a no-op until onCreate runs again.
	 */
	public static void onDesctory() {
		if (s_pAdmobAwardAds != null) {
			s_pAdmobAwardAds.destroy(s_pActivity_ref.get());
			s_pAdmobAwardAds = null;
		}
		if (s_pFBAwardAds != null) {
			s_pFBAwardAds.destroy();
			s_pFBAwardAds = null;
		}
		s_pActivity_ref = null;
	}
	/**
	 * Reads FLAG_DEBUGGABLE from the stored activity's application info, so it needs the activity
	 * reference to still be set.
	 */
	private static boolean isDebug() {
		return (s_pActivity_ref.get().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	/**
	 * Names other than the two exact, case-sensitive strings are ignored.
	 */
	public static void startAds(String platform_name, String ad_unit_id) {
		if(platform_name.equals("admob")) {
			startAdmob(ad_unit_id);
		} else if(platform_name.equals("facebook")) {
			startFacebook(ad_unit_id);
		}
	}
	/**
	 * Does nothing; the coordinates are not used.
	 */
	public static void refreshGPS(double longi, double lati, double alti) {
	}
	/**
	 * The message is built before the name is checked; for an unknown name it is never sent.
	 */
	public static void show(String platform_name) {
		Message message = Message.obtain();
		message.arg1 = CMD_ADSVIEW_SHOW;
		
		if(platform_name.equals("admob")) {
			if (s_pAdmobMessageHandler != null) {
				s_pAdmobMessageHandler.sendMessage(message);
			}
		} else if(platform_name.equals("facebook")) {
			if (s_pFacebookMessageHandler != null) {
				s_pFacebookMessageHandler.sendMessage(message);
			}
		}
	}
	
	private static void startAdmob(String ad_unit_id) {
		// The flag is set before the message is posted, so repeated calls made before the handler
		// runs still create the ad only once.
		if (s_pAdmobMessageHandler != null && s_bAdmobInited == false) {
			s_admob_ads_unit_id = ad_unit_id;
			// Debuggable builds do not use the real ad unit id
			if (isDebug()) {
				s_admob_ads_unit_id = "   ";
			}
			
			s_bAdmobInited = true;
			Message message = Message.obtain();
			message.arg1 = CMD_ADSVIEW_CREATE;
			s_pAdmobMessageHandler.sendMessage(message);
		}
	}
	private static void startFacebook(String ad_unit_id) {
		if (s_pFacebookMessageHandler != null && s_bFBInited == false) {
			s_fb_ads_unit_id = ad_unit_id;
			
			s_bFBInited = true;
			Message message = Message.obtain();
			message.arg1 = CMD_ADSVIEW_CREATE;
			s_pFacebookMessageHandler.sendMessage(message);
		}
	}
}
