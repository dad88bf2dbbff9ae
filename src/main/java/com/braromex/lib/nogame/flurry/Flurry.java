/*
 * Holds the activity weakly, starts Flurry analytics with fixed builder settings and forwards
 * event names to FlurryAgent.logEvent. initialize passes a null context if onCreate has not run or
 * the activity is gone.
 */
package com.braromex.lib.nogame.flurry;

import android.app.Activity;

import com.flurry.android.FlurryAgent;

import java.lang.ref.WeakReference;

public class Flurry {
	private static WeakReference<Activity> s_pActivity_ref	= null;

	public static void onCreate(Activity act) {
		s_pActivity_ref	= new WeakReference<Activity>(act);
	}
	
	public static void onDesctory() {
		s_pActivity_ref	= null;
	}

	public static void initialize(String appid, String version) {
		Activity currentActivity = null;
		if(s_pActivity_ref != null) currentActivity = s_pActivity_ref.get();
		new FlurryAgent.Builder()
			.withLogEnabled(true)
			.withCaptureUncaughtExceptions(true)
			.withContinueSessionMillis(10)
			.build(currentActivity, appid);
		FlurryAgent.setVersionName(version);
	}
	
	public static void doReportTrace(String evt, boolean usetime) {
		FlurryAgent.logEvent(evt, usetime);
	}
}
