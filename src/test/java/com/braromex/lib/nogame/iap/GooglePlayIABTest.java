/*
 * Checks in-app purchases through GooglePlayIAB against a billing client that connects on the main
 * looper and answers each purchase with OK or a cancel. Each test only creates the activity, so
 * the connection waits for the next idle.
 */
package com.braromex.lib.nogame.iap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.braromex.engine.NativeEngine;
import com.braromex.example.GameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Ordered by name: the readiness flag outlives the activity, so the not-ready case runs first. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GooglePlayIABTest {
	private ActivityController<GameActivity> m_game;

	@Before
	public void setUp() {
		NativeEngine.clear();
		// Created only: the connection is set up when the main looper next idles.
		m_game = Robolectric.buildActivity(GameActivity.class).create();
	}

	@After
	public void tearDown() {
		// The pay flag is static and would otherwise carry into the next test.
		BillingClient.setUserPaysForTest(false);
		m_game.destroy();
	}

	@Test
	public void a_aRequestBeforeTheConnectionIsReadyIsDropped() {
		// Sent before any idle, so the connection is not up yet and the request is expected never
		// to launch a flow.
		GooglePlayIAB.sendProductPurchaseRequest("googleplay", "coins");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, BillingClient.getFlowsLaunchedForTest());
	}

	@Test
	public void b_aPaidPurchaseReachesTheEngine() {
		// Idling first brings the connection up.
		shadowOf(Looper.getMainLooper()).idle();
		BillingClient.setUserPaysForTest(true);
		GooglePlayIAB.sendProductPurchaseRequest("googleplay", "coins");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("GooglePlayIAB.onPurchaseResult(googleplay, coins, succ)"), NativeEngine.calls());
	}

	@Test
	public void c_anUnpaidPurchaseTellsTheEngineNothingAndAnotherPlatformSkipsBilling() {
		shadowOf(Looper.getMainLooper()).idle();
		// The flow counter is static and keeps counts from earlier tests, so it is compared with
		// its value here.
		int launched = BillingClient.getFlowsLaunchedForTest();
		GooglePlayIAB.sendProductPurchaseRequest("googleplay", "coins");
		// Only the googleplay request is expected to add a flow; the other platform skips billing,
		// and a cancelled purchase sends nothing to the engine.
		GooglePlayIAB.sendProductPurchaseRequest("amazon", "coins");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(), NativeEngine.calls());
		assertEquals(launched + 1, BillingClient.getFlowsLaunchedForTest());
	}
}
