/*
 * Checks that the game activity, which forwards its life cycle to nogame, keeps one billing
 * connection open while it lives and closes it when destroyed, and that an ad started in it
 * reports its load to the engine. The engine's record is emptied first, so the list compared holds
 * only this test's calls.
 */
package com.braromex.lib.nogame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.braromex.engine.NativeEngine;
import com.braromex.example.GameActivity;
import com.braromex.lib.nogame.ads.InterstitialImpAndroid;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
	@Before
	public void setUp() {
		NativeEngine.clear();
	}

	@Test
	public void creatingTheGameSetsUpTheModulesAndDestroyingReleasesThem() {
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		InterstitialImpAndroid.startAds("facebook", "placement");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(List.of("InterstitialImpAndroid.onOperation(facebook, recv_ad_succ)"), NativeEngine.calls());
		// BillingClient counts connections in a static counter and endConnection lowers it, so the
		// 0 after destroy shows the connection was ended.
		assertEquals(1, BillingClient.getOpenConnectionsForTest());

		game.pause().stop().destroy();
		assertEquals(0, BillingClient.getOpenConnectionsForTest());
	}
}
