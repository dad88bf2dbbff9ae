/*
 * Stand-in for the game engine's native side (the engine is not rebuilt): Robolectric shadows run in
 * place of the native methods that the Java classes call. Each call is recorded with its class,
 * method and arguments, in order, and printed, so a run shows what the engine heard. Tests clear
 * it before each test.
 */
package com.braromex.engine;

import com.braromex.lib.nogame.ads.AwardImpAndroid;
import com.braromex.lib.nogame.ads.BannerImpAndroid;
import com.braromex.lib.nogame.ads.InterstitialImpAndroid;
import com.braromex.lib.nogame.ads.NativeImpAndroid;
import com.braromex.lib.nogame.iap.GooglePlayIAB;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

public class NativeEngine {
	private static final List<String> s_calls = new ArrayList<String>();

	/** The calls heard so far, as "Class.method(arg, arg)". */
	public static List<String> calls() {
		return s_calls;
	}

	public static void clear() {
		s_calls.clear();
	}

	static void heard(String method, Object... args) {
		StringBuilder call = new StringBuilder(method).append('(');
		for (int i = 0; i < args.length; i++) {
			call.append(i > 0 ? ", " : "").append(args[i]);
		}
		call.append(')');
		System.out.println("engine heard " + call);
		s_calls.add(call.toString());
	}

	@Implements(BannerImpAndroid.class)
	public static class Banner {
		@Implementation
		protected static void onOperation(String platform_name, String operation) {
			heard("BannerImpAndroid.onOperation", platform_name, operation);
		}

		@Implementation
		protected static void doLayout(String platform_name, int ad_w, int ad_h) {
			heard("BannerImpAndroid.doLayout", platform_name, ad_w, ad_h);
		}
	}

	@Implements(InterstitialImpAndroid.class)
	public static class Interstitial {
		@Implementation
		protected static void onOperation(String platform_name, String operation) {
			heard("InterstitialImpAndroid.onOperation", platform_name, operation);
		}
	}

	@Implements(AwardImpAndroid.class)
	public static class Award {
		@Implementation
		protected static void onOperation(String platform_name, String operation) {
			heard("AwardImpAndroid.onOperation", platform_name, operation);
		}
	}

	@Implements(NativeImpAndroid.class)
	public static class Native {
		@Implementation
		protected static void onOperation(String platform, String operation) {
			heard("NativeImpAndroid.onOperation", platform, operation);
		}
	}

	@Implements(GooglePlayIAB.class)
	public static class IAB {
		@Implementation
		protected static void onPurchaseResult(String platform_name, String product_id, String result) {
			heard("GooglePlayIAB.onPurchaseResult", platform_name, product_id, result);
		}
	}
}
