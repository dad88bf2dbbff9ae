/*
 * Checks that Facebook banners take their size from the slot and start only when the slot matches
 * a size, and that an unknown platform name leaves both the screen and the engine untouched.
 */
package com.braromex.lib.nogame.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;

import com.braromex.engine.NativeEngine;
import com.braromex.example.GameTest;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

public class BannerFacebookTest extends GameTest {
	/**
	 * At xhdpi one dp is two pixels, so the screen is 640 pixels wide and the 50-dp banner is 100
	 * pixels high.
	 */
	@Test
	@Config(qualifiers = "xhdpi")
	public void aBannerStartsOnlyForAMatchingSlotThenLoadsAndReportsAClick() {
		// A 100-pixel-wide slot matches no size, so nothing loads and the engine hears nothing.
		BannerImpAndroid.startAds(100, 50, "placement", "facebook");
		idleFor(1000);
		assertEquals(List.of(), NativeEngine.calls());

		// A full-width (640 pixels at xhdpi), 50-high slot gets BANNER_HEIGHT_50.
		BannerImpAndroid.startAds(640, 50, "placement", "facebook");
		assertEquals(-1, BannerImpAndroid.getAdW("facebook"));
		assertEquals(100, BannerImpAndroid.getAdH("facebook"));
		idleFor(1000);
		assertEquals(List.of("BannerImpAndroid.doLayout(facebook, -1, 100)", "BannerImpAndroid.onOperation(facebook, recv_ad_succ)"),
				NativeEngine.calls());

		// AdView.performClick tells the listener only when the banner has loaded, so the click
		// becomes the third call.
		lastAdded().getChildAt(0).performClick();
		assertEquals("BannerImpAndroid.onOperation(facebook, will_present)", NativeEngine.calls().get(2));
	}

	@Test
	public void anUnknownPlatformChangesNothing() {
		BannerImpAndroid.startAds(320, 250, "placement", "adcolony");
		BannerImpAndroid.setVisible("adcolony", true);
		idleFor(1000);
		assertEquals(List.of(), NativeEngine.calls());
		assertFalse(BannerImpAndroid.getVisible("adcolony"));
		assertEquals(0, BannerImpAndroid.getAdW("adcolony"));
		assertEquals(0, ((ViewGroup) m_game.get().findViewById(android.R.id.content)).getChildCount());
	}
}
