/*
 * Shows one bottom-centred banner per ad network, AdMob or Facebook, over the host activity and
 * reports its events to native code. onCreate must run first: it records the activity and screen
 * size and builds one Handler per network on the calling thread's looper. startAds picks a size
 * from the slot and the screen, then posts a create message; that handler builds the view, adds it
 * in a full-screen overlay and requests an ad. setVisible goes through the same handler, so it
 * runs after a pending create, while getVisible, getAdW and getAdH read the static state directly.
 */
package com.braromex.lib.nogame.ads;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.lang.ref.WeakReference;

public class BannerImpAndroid {
	
	/**
	 * Weak so these statics do not keep a finished activity alive; onCreate sets it and onDesctory
	 * clears it.
	 */
	private static WeakReference<Activity> 				s_pActivity_ref = null;
	/**
	 * Screen size in pixels; the defaults hold only until onCreate reads the display metrics, and
	 * the start methods compare slot widths against the width.
	 */
	private static int 									s_screen_w = 480, s_screen_h = 800;
	
	/**
	 * Commands travel in Message.arg1, and both handlers switch on these values.
	 */
	static final int 									CMD_ADSVIEW_CREATE = 0;
	static final int 									CMD_ADSVIEW_SETVISIBLE = 1;
	static final int 									CMD_ADSVIEW_RELOAD = 2;
	
	private static AdMobMessageHandler					s_pAdmobMessageHandler = null;
	private static com.google.android.gms.ads.AdView	s_pAdmobView = null;
	private static AdSize 								s_admob_banner_size = null;
	private static String								s_admob_banner_unit_id = null;
	/**
	 * Set once a create has been posted; together with the null view check it blocks a second
	 * banner until onCreate resets it.
	 */
	private static boolean								s_bAdmobInited = false;
	
	private static FacebookMessageHandler				s_pFacebookMessageHandler = null;
	private static com.facebook.ads.AdView				s_pFBView = null;
	private static com.facebook.ads.AdSize				s_fb_banner_size = null;
	private static String								s_fb_banner_unit_id = null;
	private static boolean								s_bFBInited = false;
	
	//native methods
	public static native void onOperation(String platform_name, String operation);
	/**
	 * Receives the banner size from getAdW and getAdH when an ad loads, so native code can lay out
	 * around it.
	 */
	public static native void doLayout(String platform_name, int ad_w, int ad_h);
	
	//-----------------------life cycle-----------------------
	public static void onCreate(Activity act) {
		s_pActivity_ref = new WeakReference<Activity>(act);
		s_screen_w = act.getResources().getDisplayMetrics().widthPixels;
		s_screen_h = act.getResources().getDisplayMetrics().heightPixels;

		s_bAdmobInited = false;
		s_bFBInited = false;
		// The handlers bind to the looper of the thread calling onCreate, so every view change
		// posted later runs on that thread, whichever thread calls startAds or setVisible.
		s_pAdmobMessageHandler = new AdMobMessageHandler(Looper.myLooper());
		s_pFacebookMessageHandler = new FacebookMessageHandler(Looper.myLooper());
	}
	
	/**
	 * Destroys both views, so startAds after the next onCreate puts new ones on the new activity.
	 */
	public static void onDesctory() {
		s_pActivity_ref = null;
		
		if (s_pAdmobView != null) {
			s_pAdmobView.destroy();
			s_pAdmobView = null;
		}
		if (s_pFBView != null) {
			s_pFBView.destroy();
			s_pFBView = null;
		}
	}
	
	private static boolean isDebug() {
		// True when the app is built debuggable, which ApplicationInfo reports through the
		// FLAG_DEBUGGABLE bit.
		boolean ret = (0 != (s_pActivity_ref.get().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
		Log.e("ADS BANNER", "IsDebug:" + ret);
		return ret;
	}
	
	//-----------------------worker-----------------------
	public static void startAds(
			int slot_w,
			int slot_h,
			String ad_unit_id,
			String platform_name)
	{
		// Any other platform name is ignored; a null name throws NullPointerException from equals.
		if(platform_name.equals("admob")) {
			startAdmob(slot_w, slot_h, ad_unit_id);
		}
		else if(platform_name.equals("facebook")) {
			startFacebook(slot_w, slot_h, ad_unit_id);
		}
	}
	
	private static void startAdmob(
			int slot_w,
			int slot_h,
			String ad_unit_id)
	{
		// Runs once per onCreate. The flag and the existing view make later calls no-ops, even with
		// a different slot or unit id.
		if(s_pAdmobMessageHandler != null && s_pAdmobView == null && !s_bAdmobInited){
			// create admob banner ad size
			s_admob_banner_size = AdSize.BANNER;
			// The checks run from the smallest size to the largest, and each later match overrides
			// the earlier one. Example: an 800x100 slot on a 720-pixel-wide screen passes the
			// 468x60 and 728x90 tests, then ends as SMART_BANNER because 800 >= 720, while a
			// 400x60 slot keeps BANNER.
			if(slot_w >= 468 && slot_h >= 60) {
				s_admob_banner_size = AdSize.FULL_BANNER;
			}
			
			if(slot_w >= 728 && slot_h >= 90) {
				s_admob_banner_size = AdSize.LEADERBOARD;
			}
			
			if(slot_w >= s_screen_w) {
				s_admob_banner_size = AdSize.SMART_BANNER;
			}
			
			s_admob_banner_unit_id = ad_unit_id;
			// In a debuggable build the passed unit id is replaced with the fixed one below.
			if(isDebug())
				s_admob_banner_unit_id = "ca-app-pub-0000000000000000/0000000000";
			
			s_bAdmobInited = true;

			// create admob view
			Message pMessage = Message.obtain();
			pMessage.arg1 = CMD_ADSVIEW_CREATE;
			// Creation is deferred to the handler so that the view is built on the looper thread.
			s_pAdmobMessageHandler.sendMessage(pMessage);
		}
	}
	
	private static void startFacebook(
			int slot_w,
			int slot_h,
			String ad_unit_id)
	{
		if(s_pFacebookMessageHandler != null && s_pFBView == null && !s_bFBInited){
			// The first matching branch wins: a slot of at least 320x250 takes the rectangle,
			// otherwise the slot must span the full screen width and be at least 50 high. A slot
			// matching none returns before the flag is set, so a later call with a bigger slot can
			// still start the banner.
			if(slot_w >= 320 && slot_h >= 250) {
				s_fb_banner_size = com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250;
			}
			else if(slot_w >= s_screen_w && slot_h >= 50) {
				s_fb_banner_size = com.facebook.ads.AdSize.BANNER_HEIGHT_50;
			}
			else if(slot_w >= s_screen_w && slot_h >= 90) {
				s_fb_banner_size = com.facebook.ads.AdSize.BANNER_HEIGHT_90;
			}
			else{
				return;
			}
			
			s_fb_banner_unit_id = ad_unit_id;
			s_bFBInited = true;
			
			// Debuggable builds register a fixed test device id with the Facebook SDK before the
			// view is made.
			if(isDebug())
				AdSettings.addTestDevice("00000000-0000-0000-0000-000000000000");
			
			//create facebook view
			Message pMessage = Message.obtain();
			pMessage.arg1 = CMD_ADSVIEW_CREATE;
			s_pFacebookMessageHandler.sendMessage(pMessage);
		}
	}
	
	public static void refreshGPS(double longi, double lati, double alti)
	{
		//not support
	}
	
	public static boolean getVisible(String platform_name)
	{
		if(platform_name.equals("admob")) {
			// Returns false for unknown names and while no view exists, including while the create
			// message is still queued.
			if(null != s_pAdmobView)
				return s_pAdmobView.getVisibility() == View.VISIBLE;
		}
		else if(platform_name.equals("facebook")) {
			if(null != s_pFBView)
				return s_pFBView.getVisibility() == View.VISIBLE;
		}
		return false;
	}
	
	public static void setVisible(String platform_name, boolean visible)
	{
		// Visibility is posted rather than applied directly. Because the queue is first-in
		// first-out, a call made after startAds acts on the created view, and if no view exists by
		// then the message has no effect.
		Message pMessage = Message.obtain();
		pMessage.arg1 = CMD_ADSVIEW_SETVISIBLE;
		pMessage.arg2 = visible ? 1 : 0;
		
		if(platform_name.equals("admob")) {
			if(s_pAdmobMessageHandler != null) 
				s_pAdmobMessageHandler.sendMessage(pMessage);
		}
		else if(platform_name.equals("facebook")) {
			if(s_pFacebookMessageHandler != null) 
				s_pFacebookMessageHandler.sendMessage(pMessage);
		}
	}
	
	public static void setAdX(String platform_name, int value)
	{
		//not support
	}
	
	public static void setAdY(String platform_name, int value)
	{
		//not support
	}
	
	public static int getAdW(String platform_name)
	{
		int ret = 0;
		if(platform_name.equals("admob")) {
			if(null != s_admob_banner_size){
				Activity activity = s_pActivity_ref.get();
				// AdSize.getWidth is in dp and is non-positive for SMART_BANNER, whose width
				// depends on the screen; only then is the pixel width returned. Example:
				// LEADERBOARD gives 728, SMART_BANNER gives its width in pixels.
				int adw_p = s_admob_banner_size.getWidthInPixels(activity);
				ret = s_admob_banner_size.getWidth();
				Log.v("adsbanner", "ads_w = "+ret+"/"+adw_p);
				if(ret<=0)
					ret = adw_p;
			}
		}
		else if(platform_name.equals("facebook")) {
			if(null != s_fb_banner_size){
				// The Facebook width is returned as the SDK reports it, without density scaling.
				ret = s_fb_banner_size.getWidth();
				Log.v("adsbanner", "ads_w = "+ret);
			}
		}
		return ret;
	}
	
	public static int getAdH(String platform_name)
	{
		int ret = 0;
		if(platform_name.equals("admob")) {
			if(null != s_admob_banner_size){
				Activity activity = s_pActivity_ref.get();
				int adh_p = s_admob_banner_size.getHeightInPixels(activity);
				ret = s_admob_banner_size.getHeight();
				Log.v("adsbanner", "ads_h = "+ret+"/"+adh_p);
				// Same rule as getAdW: the dp height, unless it is non-positive, as with
				// SMART_BANNER, and then the pixel height.
				if(ret<=0)
					ret = adh_p;
			}
		}
		else if(platform_name.equals("facebook")) {
			if(null != s_fb_banner_size){
				int adh = s_fb_banner_size.getHeight();
				// Facebook heights are in dp, so they are scaled by display density; a 50 dp
				// banner at density 2.0 gives 100 pixels.
				ret = (int) (adh * s_pActivity_ref.get().getResources().getDisplayMetrics().density);
				Log.v("adsbanner", "ads_h = "+ret);
			}
		}
		return ret;
	}
	
	
	//admob message handler
	static class AdMobMessageHandler extends Handler {
		/**
		 * Used as the log tag and as the platform name passed to the native callbacks.
		 */
		static final String PLATFORM = "admob";
		
		public AdMobMessageHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch(msg.arg1) {
			case CMD_ADSVIEW_CREATE:
			{
				// A repeated create message leaves an existing view untouched.
				if(s_pAdmobView == null) {
					Log.v(PLATFORM, "create admobbaner: uid = "+s_admob_banner_unit_id+"; adsize = ("+s_admob_banner_size.getWidth()+", "+s_admob_banner_size.getHeight()+")");
					//create view
					Activity act = s_pActivity_ref.get();
					s_pAdmobView = new com.google.android.gms.ads.AdView(act);
					s_pAdmobView.setAdUnitId(s_admob_banner_unit_id);
					s_pAdmobView.setAdSize(s_admob_banner_size);
					// The view starts hidden and appears only after a later setVisible(..., true),
					// even once an ad has loaded.
					s_pAdmobView.setVisibility(View.INVISIBLE);
					
					//add to view, center bottom
			        RelativeLayout rl = new RelativeLayout(act);
			        rl.addView(s_pAdmobView);
		      
			        rl.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
			        rl.bringToFront();
			        
			        android.widget.FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			        act.addContentView(rl, params);

			        //set listener
			        s_pAdmobView.setAdListener(new com.google.android.gms.ads.AdListener() {
			        	@Override
						public void onAdLoaded() {
			        		Log.v(PLATFORM, "admobbanner on load succ");
			        		// The size is reported before the success event, so native code
			        		// already has the layout when it reacts.
			        		doLayout(PLATFORM,getAdW(PLATFORM),getAdH(PLATFORM));
			        		onOperation(PLATFORM, "recv_ad_succ");
			        	}
			        	
				        @Override
				        public void onAdFailedToLoad(int errorCode) {
				        	Log.v(PLATFORM, "admobbanner on load failed! ERROR="+errorCode);
			        		onOperation(PLATFORM, "recv_ad_failed");
			        		// Retries at once after a failure; requestBannerAD skips the call
			        		// while a load is still running.
			        		requestBannerAD();
				        }

				        @Override
				        public void onAdClosed() {
				        	Log.v(PLATFORM, "admobbanner on closed");
			        		onOperation(PLATFORM, "will_dismiss");
				        }

				        @Override
				        public void onAdOpened() {
				        	Log.v(PLATFORM, "admobbanner on opened");
			        		onOperation(PLATFORM, "will_present");
				        }

				        @Override
				        public void onAdLeftApplication() {
				        	Log.v(PLATFORM, "admobbanner on leave");
				        	onOperation(PLATFORM, "will_leave");
				        }
			        });
			        
			        //request new ad
			        requestBannerAD();
			    }
			}
				break;
			case CMD_ADSVIEW_RELOAD:
				requestBannerAD();
				break;
			case CMD_ADSVIEW_SETVISIBLE:
			{
				if(null != s_pAdmobView){
					if(msg.arg2>0) 
						s_pAdmobView.setVisibility(View.VISIBLE);
					else
						s_pAdmobView.setVisibility(View.INVISIBLE);
				}
			}
				break;
			}
		}
		
		private void requestBannerAD() {
			Log.v(PLATFORM, "admobbaner request ads");
			// The isLoading check keeps a retry from starting a second request over one already in
			// flight.
			if(s_pAdmobView != null && !s_pAdmobView.isLoading()) {
				Log.v(PLATFORM, "banner request ads");
				AdRequest adRequest = new AdRequest.Builder().build();

				// Start loading the ad in the background.
				s_pAdmobView.loadAd(adRequest);
			}
		}
	}
	
	//facebook message handler
	static class FacebookMessageHandler extends Handler {
		static final String PLATFORM = "facebook";
		
		public FacebookMessageHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch(msg.arg1) {
			case CMD_ADSVIEW_CREATE:
			{
				if(s_pFBView == null) {
					Log.v(PLATFORM, "create fb baner: uid = "+s_fb_banner_unit_id+"; adsize = ("+s_fb_banner_size.getWidth()+", "+s_fb_banner_size.getHeight()+")");
					//create view
					Activity act = s_pActivity_ref.get();
					// The Facebook view takes its unit id and size in the constructor instead of
					// through setters.
					s_pFBView = new com.facebook.ads.AdView(act, s_fb_banner_unit_id, s_fb_banner_size);
					s_pFBView.setVisibility(View.INVISIBLE);
					
					//add to view, center bottom
			        RelativeLayout rl = new RelativeLayout(act);
			        rl.addView(s_pFBView);
			        
			        rl.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
			        rl.bringToFront();
			        
			        android.widget.FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			        act.addContentView(rl, params);

			        //set listener
			        s_pFBView.setAdListener(new AdListener() {

						@Override
						public void onError(Ad ad, AdError error) {
							Log.v(PLATFORM, "facebook ad banner on load failed! ERROR="+error.getErrorMessage());
			        		onOperation(PLATFORM, "recv_ad_failed");
			        		
			        		requestBannerAD();
						}

						@Override
						public void onAdLoaded(Ad arg0) {
							Log.v(PLATFORM, "facebook ad banner on load succ");
			        		doLayout(PLATFORM,getAdW(PLATFORM),getAdH(PLATFORM));
			        		onOperation(PLATFORM, "recv_ad_succ");
						}

						@Override
						public void onAdClicked(Ad arg0) {
							Log.v(PLATFORM, "facebook ad banner on opened");
			        		// A click is reported as will_present, the same event AdMob sends when
			        		// its ad opens.
			        		onOperation(PLATFORM, "will_present");
						}

						@Override
						public void onLoggingImpression(Ad ad) {
						}
			        	
			        });
			        
			        //request new ad
			        requestBannerAD();
			    }
			}
				break;
			case CMD_ADSVIEW_RELOAD:
				requestBannerAD();
				break;
			case CMD_ADSVIEW_SETVISIBLE:
			{
				if(null != s_pFBView){
					if(msg.arg2>0) 
						s_pFBView.setVisibility(View.VISIBLE);
					else
						s_pFBView.setVisibility(View.INVISIBLE);
				}
			}
				break;
			}
		}
		
		private void requestBannerAD() {
			Log.v(PLATFORM, "facebook ad banner request ads");
			if(s_pFBView != null) {
				// No in-flight check here; every call starts a load.
				s_pFBView.loadAd();
			}
		}
	}
}
