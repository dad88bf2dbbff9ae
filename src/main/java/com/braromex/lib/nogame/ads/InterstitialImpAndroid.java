/*
 * Loads and shows a full-screen interstitial per ad network, AdMob or Facebook, and reports its
 * lifecycle to native code through onOperation. onCreate must run first: it stores the activity
 * and builds one Handler per network on the calling thread's looper. startAds records the unit id
 * and posts a create message; the handler builds the ad, attaches a listener and starts a load.
 * show posts to the same handler, which displays the ad only once a load has finished, and a
 * closed or failed ad triggers the next load so that one is ready for the following show.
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
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;

import java.lang.ref.WeakReference;

public class InterstitialImpAndroid {
	/**
	 * Weak so these statics do not keep a finished activity alive.
	 */
	private static WeakReference<Activity> 				s_pActivity_ref = null;
	
	static final int 									CMD_ADSVIEW_CREATE = 0;
	static final int 									CMD_ADSVIEW_SHOW = 1;
	static final int 									CMD_ADSVIEW_RELOAD = 2;
	
	private static AdMobMessageHandler					s_pAdmobMessageHandler = null;
	private static com.google.android.gms.ads.InterstitialAd s_pAdmobInterstitial = null;
	private static String								s_admob_ads_unit_id = null;
	/**
	 * Set once a create is posted, so later startAds calls do nothing until onCreate clears it.
	 */
	private static boolean								s_bAdmobInited = false;
	
	private static FacebookMessageHandler				s_pFacebookMessageHandler = null;
	private static com.facebook.ads.InterstitialAd		s_pFBInterstitial = null;
	private static String								s_fb_ads_unit_id = null;
	private static boolean								s_bFBInited = false;
	
	/**
	 * Receives event names such as recv_ad_succ, recv_ad_failed, will_present, did_present,
	 * did_dismiss and will_leave from the listeners below.
	 */
	public static native void onOperation(String platform_name, String operation);
	
	//-----------------------life cycle-----------------------
	public static void onCreate(Activity act) {
		s_pActivity_ref = new WeakReference<Activity>(act);

		s_bAdmobInited = false;
		s_bFBInited = false;
		// The handlers run on the looper of the thread calling onCreate, so ad creation and show
		// happen there whichever thread posts the messages.
		s_pAdmobMessageHandler = new AdMobMessageHandler(Looper.myLooper());
		s_pFacebookMessageHandler = new FacebookMessageHandler(Looper.myLooper());
	}
	
	/**
	 * Only the Facebook interstitial is destroyed here. The AdMob one is dropped, so the next
	 * startAds builds one for the new activity.
	 */
	public static void onDesctory() {
		s_pActivity_ref = null;
		s_pAdmobInterstitial = null;
		
		if (s_pFBInterstitial != null) {
			s_pFBInterstitial.destroy();
			s_pFBInterstitial = null;
		}
	}
	
	private static boolean isDebug() {
		// True when the app is built debuggable, read from the FLAG_DEBUGGABLE bit.
		return (0 != (s_pActivity_ref.get().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
	}
	
	//-----------------------worker-----------------------
	public static void startAds(
			String platform_name,
			String ad_unit_id)
	{
		if(platform_name.equals("admob")) {
			startAdmob(ad_unit_id);
		}
		else if(platform_name.equals("facebook")) {
			startFacebook(ad_unit_id);
		}
	}
	
	private static void startAdmob(
			String ad_unit_id)
	{
		// There is no size to pick, so only the handler and the flag gate the create; an existing
		// ad is kept by the handler's own null check.
		if(s_pAdmobMessageHandler != null && !s_bAdmobInited){
			s_admob_ads_unit_id = ad_unit_id;
			// In a debuggable build the passed unit id is replaced with the fixed one below.
			if(isDebug())
				s_admob_ads_unit_id = "ca-app-pub-0000000000000000/0000000000";
			
			s_bAdmobInited = true;
			
			//create admob ads
			Message pMessage = Message.obtain();
			pMessage.arg1 = CMD_ADSVIEW_CREATE;
			s_pAdmobMessageHandler.sendMessage(pMessage);
		}
	}
	
	private static void startFacebook(
			String ad_unit_id)
	{
		if(s_pFacebookMessageHandler != null && !s_bFBInited){
			s_fb_ads_unit_id = ad_unit_id;
			s_bFBInited = true;
			
			// Debuggable builds register a fixed test device id with the Facebook SDK.
			if(isDebug())
				AdSettings.addTestDevice("00000000-0000-0000-0000-000000000000");
			
			//create facebook ads
			Message pMessage = Message.obtain();
			pMessage.arg1 = CMD_ADSVIEW_CREATE;
			s_pFacebookMessageHandler.sendMessage(pMessage);
		}
	}
	
	public static void refreshGPS(double longi, double lati, double alti)
	{
		//not support
	}
	
	public static void show(String platform_name)
	{
		// If this message arrives before any load has finished, it is dropped with no event to
		// native code, and nothing retries it later.
		Message pMessage = Message.obtain();
		pMessage.arg1 = CMD_ADSVIEW_SHOW;
		
		if(platform_name.equals("admob")) {
			if(s_pAdmobMessageHandler != null) 
				s_pAdmobMessageHandler.sendMessage(pMessage);
		}
		else if(platform_name.equals("facebook")) {
			if(s_pFacebookMessageHandler != null) 
				s_pFacebookMessageHandler.sendMessage(pMessage);
		}
	}
	
	static class AdMobMessageHandler extends Handler {
		static final String PLATFORM = "admob";

		public AdMobMessageHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch(msg.arg1) {
			case CMD_ADSVIEW_CREATE:
				// A second create message leaves the current ad as it is.
				if(s_pAdmobInterstitial == null) {
					Log.v(PLATFORM, "create admob interstitial: uid = "+s_admob_ads_unit_id);
					//create
					Activity act = s_pActivity_ref.get();
					s_pAdmobInterstitial = new com.google.android.gms.ads.InterstitialAd(act);
					s_pAdmobInterstitial.setAdUnitId(s_admob_ads_unit_id);
			        
			        //set listener
					s_pAdmobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
			        	@Override
						public void onAdLoaded() {
			        		Log.v(PLATFORM, "admob interstitial ads on load succ");
			        		onOperation(PLATFORM, "recv_ad_succ");
			        	}
			        	
				        @Override
				        public void onAdFailedToLoad(int errorCode) {
				        	Log.v(PLATFORM, "admob interstitial ads on load failed! ERROR="+errorCode);
			        		onOperation(PLATFORM, "recv_ad_failed");
			        		
			        		// Retries after a failure; requestAds skips the call while a load is
			        		// still running.
			        		requestAds();
				        }

				        @Override
				        public void onAdClosed() {
				        	Log.v(PLATFORM, "admob interstitial ads on closed");
			        		onOperation(PLATFORM, "did_dismiss");
			        		
			        		// A closed ad is used up, so the next one is requested right away.
			        		requestAds();
				        }

				        @Override
				        public void onAdOpened() {
				        	Log.v(PLATFORM, "admob interstitial ads on opened");
			        		onOperation(PLATFORM, "will_present");
				        }
				        
				        @Override
				        public void onAdLeftApplication() {
				        	Log.v(PLATFORM, "admob interstitial ads on leave");
			        		onOperation(PLATFORM, "will_leave");
				        }
			        });
					
			        //request new ads
			        requestAds();
				}
				break;
			case CMD_ADSVIEW_RELOAD:
				requestAds();
				break;
			case CMD_ADSVIEW_SHOW:
				if(null != s_pAdmobInterstitial){
					// isLoaded is false while loading or after a failure, and then show does
					// nothing.
					if(s_pAdmobInterstitial.isLoaded())
						s_pAdmobInterstitial.show();
				}
				break;
			}
		}
		
		private void requestAds() {
			// The isLoading check prevents overlapping requests from the retry and close paths.
			if(s_pAdmobInterstitial != null && !s_pAdmobInterstitial.isLoading()) {
				Log.v(PLATFORM, "admob interstitial request ads");
				AdRequest adRequest = new AdRequest.Builder().build();

				// Start loading the ad in the background.
				s_pAdmobInterstitial.loadAd(adRequest);
			}
		}
	}
	
	static class FacebookMessageHandler extends Handler {
		static final String PLATFORM = "facebook";

		public FacebookMessageHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch(msg.arg1) {
			case CMD_ADSVIEW_CREATE:
				if(s_pFBInterstitial == null) {
					Log.v(PLATFORM, "create fb interstitial: uid = "+s_fb_ads_unit_id);
					//create
					Activity act = s_pActivity_ref.get();
					s_pFBInterstitial = new com.facebook.ads.InterstitialAd(act, s_fb_ads_unit_id);
			        
			        //set listener
					s_pFBInterstitial.setAdListener(new InterstitialAdListener() {
			        	@Override
						public void onAdLoaded(Ad ad) {
			        		Log.v(PLATFORM, "facebook interstitial ads succ");
			        		onOperation(PLATFORM, "recv_ad_succ");
			        	}
			        	
				        @Override
				        public void onError(Ad ad, AdError error) {
				        	Log.v(PLATFORM, "facebook interstitial ads on load failed! ERROR="+error.getErrorMessage());
			        		onOperation(PLATFORM, "recv_ad_failed");
			        		
			        		requestAds();
				        }

						@Override
						public void onAdClicked(Ad ad) {
							// Clicks are only logged; native code gets no event for them.
							Log.v(PLATFORM, "facebook interstitial ads clicked");
						}

						@Override
						public void onInterstitialDisplayed(Ad ad) {
							Log.v(PLATFORM, "facebook interstitial ads displaed");
							onOperation(PLATFORM, "did_present");
						}

						@Override
						public void onInterstitialDismissed(Ad ad) {
							Log.v(PLATFORM, "facebook interstitial ads dismissed");
							onOperation(PLATFORM, "did_dismiss");
							
							// Loads the next ad after dismissal so that show has one ready.
							requestAds();
						}

						@Override
						public void onLoggingImpression(Ad ad) {
						}
			        });
					
			        //request new ads
			        requestAds();
				}
				break;
			case CMD_ADSVIEW_RELOAD:
				requestAds();
				break;
			case CMD_ADSVIEW_SHOW:
				if(null != s_pFBInterstitial){
					if(s_pFBInterstitial.isAdLoaded())
						s_pFBInterstitial.show();
				}
				break;
			}
		}
		
		private void requestAds() {
			Log.v(PLATFORM, "facebook interstital request ads");
			// No in-flight check here; every call starts a load.
			if(s_pFBInterstitial != null) {
				s_pFBInterstitial.loadAd();
			}
		}
	}
}
