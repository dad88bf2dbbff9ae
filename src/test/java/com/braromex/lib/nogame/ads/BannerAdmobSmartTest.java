/*
 * Checks that an AdMob banner whose slot is as wide as the 320-pixel screen gets the smart size,
 * and that a blank unit id fails and is asked for again.
 */
package com.braromex.lib.nogame.ads;

import static org.junit.Assert.assertEquals;

import com.braromex.engine.NativeEngine;
import com.braromex.example.GameTest;

import org.junit.Test;

import java.util.List;

public class BannerAdmobSmartTest extends GameTest {
	@Test
	public void aScreenWideSlotGetsTheSmartBannerInPixelsAndABlankUnitIdFailsAndAsksAgain() {
		BannerImpAndroid.startAds(320, 50, " ", "admob");
		// SMART_BANNER has no fixed size: the screen's 320 pixels, and 50 dp for a 470 dp screen.
		assertEquals(320, BannerImpAndroid.getAdW("admob"));
		assertEquals(50, BannerImpAndroid.getAdH("admob"));

		idleFor(100);
		assertEquals(List.of("BannerImpAndroid.onOperation(admob, recv_ad_failed)"), NativeEngine.calls());
		// The repeated request brings a second reply within another 100 ms.
		idleFor(100);
		assertEquals(2, NativeEngine.calls().size());
	}
}
