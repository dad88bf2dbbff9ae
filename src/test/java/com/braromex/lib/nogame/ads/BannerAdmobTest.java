/*
 * Loads an AdMob banner, checks the layout sent to the engine and the visibility flag, then
 * recreates the activity and checks that a banner started again shows in the new one.
 */
package com.braromex.lib.nogame.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.braromex.engine.NativeEngine;
import com.braromex.example.GameTest;

import org.junit.Test;

import java.util.List;

public class BannerAdmobTest extends GameTest {
	@Test
	public void aBannerLoadsLaysOutAndShows() {
		// The screen is 320 pixels wide, so a narrower slot keeps BANNER, 320x50 dp.
		BannerImpAndroid.startAds(300, 50, "ca-app-pub-1/2", "admob");
		idleFor(1000);
		assertEquals(List.of("BannerImpAndroid.doLayout(admob, 320, 50)", "BannerImpAndroid.onOperation(admob, recv_ad_succ)"),
				NativeEngine.calls());
		// A loaded banner stays hidden until setVisible asks for it.
		assertFalse(BannerImpAndroid.getVisible("admob"));

		BannerImpAndroid.setVisible("admob", true);
		idle();
		assertTrue(BannerImpAndroid.getVisible("admob"));

		m_game.recreate();
		BannerImpAndroid.startAds(300, 50, "ca-app-pub-1/2", "admob");
		BannerImpAndroid.setVisible("admob", true);
		idleFor(1000);
		// lastAdded reads the new activity's content, so this checks the banner placed in it
		// rather than the old one.
		assertEquals(View.VISIBLE, lastAdded().getChildAt(0).getVisibility());
	}
}
