/*
 * Runs interstitials through InterstitialImpAndroid for AdMob and Facebook and checks the engine's
 * record: a shown ad is followed by a new load, a show before loading does nothing, and a blank id
 * fails and is asked for again.
 */
package com.braromex.lib.nogame.ads;

import static org.junit.Assert.assertEquals;

import com.braromex.engine.NativeEngine;
import com.braromex.example.GameTest;

import org.junit.Test;

import java.util.List;

public class InterstitialTest extends GameTest {
	@Test
	public void anAdmobInterstitialLoadsShowsLoadsTheNextAndStartsAgainInARecreatedGame() {
		InterstitialImpAndroid.startAds("admob", "ca-app-pub-1/3");
		idleFor(1000);
		InterstitialImpAndroid.show("admob");
		idleFor(1000);
		assertEquals(List.of("InterstitialImpAndroid.onOperation(admob, recv_ad_succ)",
				"InterstitialImpAndroid.onOperation(admob, will_present)",
				"InterstitialImpAndroid.onOperation(admob, did_dismiss)",
				"InterstitialImpAndroid.onOperation(admob, recv_ad_succ)"), NativeEngine.calls());

		m_game.recreate();
		InterstitialImpAndroid.startAds("admob", "ca-app-pub-1/3");
		idleFor(1000);
		// Five calls are the four from before plus the new activity's load, so a start after
		// recreation is not dropped as a repeat.
		assertEquals(5, NativeEngine.calls().size());
	}

	@Test
	public void aFacebookInterstitialShowsAfterItLoadedAndNotBefore() {
		InterstitialImpAndroid.startAds("facebook", "placement");
		// Called before the load reply can arrive, so the ad is not loaded yet and the engine is
		// expected to hear nothing.
		InterstitialImpAndroid.show("facebook");
		idle();
		assertEquals(List.of(), NativeEngine.calls());

		idleFor(1000);
		InterstitialImpAndroid.show("facebook");
		idle();
		assertEquals(List.of("InterstitialImpAndroid.onOperation(facebook, recv_ad_succ)",
				"InterstitialImpAndroid.onOperation(facebook, did_present)",
				"InterstitialImpAndroid.onOperation(facebook, did_dismiss)"), NativeEngine.calls());
	}

	@Test
	public void aBlankIdFailsAndAsksAgain() {
		InterstitialImpAndroid.startAds("facebook", "");
		idleFor(100);
		assertEquals(List.of("InterstitialImpAndroid.onOperation(facebook, recv_ad_failed)"), NativeEngine.calls());
		idleFor(100);
		assertEquals(2, NativeEngine.calls().size());
	}
}
