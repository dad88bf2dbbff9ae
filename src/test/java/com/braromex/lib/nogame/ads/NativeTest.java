/*
 * Follows one Facebook native ad through placement, showing and hiding, a click, a reload and an
 * activity recreation. The wrapper is placed at the given x and y, the media view takes the given
 * width and height, and it stays invisible until show is called.
 */
package com.braromex.lib.nogame.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.braromex.engine.NativeEngine;
import com.braromex.example.GameTest;

import org.junit.Test;

import java.util.List;

public class NativeTest extends GameTest {
	@Test
	public void aNativeAdLoadsShowsHidesReloadsAndReportsAClick() {
		NativeImpAndroid.startAds("facebook", "placement", 10, 20, 200, 100);
		idleFor(1000);
		ViewGroup wrapper = lastAdded();
		View media = wrapper.getChildAt(0);
		assertEquals(10f, wrapper.getX(), 0f);
		assertEquals(20f, wrapper.getY(), 0f);
		assertEquals(200, media.getLayoutParams().width);
		assertEquals(100, media.getLayoutParams().height);
		assertEquals(View.INVISIBLE, media.getVisibility());
		assertEquals(List.of("NativeImpAndroid.onOperation(facebook, recv_ad_succ)"), NativeEngine.calls());

		NativeImpAndroid.show("facebook", true);
		idle();
		assertEquals(View.VISIBLE, media.getVisibility());
		NativeImpAndroid.show("facebook", false);
		idle();
		assertEquals(View.INVISIBLE, media.getVisibility());

		media.performClick();
		// MediaView passes the click to its bound ad, which tells the listener because it has
		// loaded; the engine hears will_leave.
		assertEquals("NativeImpAndroid.onOperation(facebook, will_leave)", NativeEngine.calls().get(1));

		// Reload answers false for a platform with no native ad started and true for facebook.
		assertFalse(NativeImpAndroid.reload("admob"));
		assertTrue(NativeImpAndroid.reload("facebook"));
		idle();
		// The old ad, still bound to the view, was destroyed: a click on it is lost.
		media.performClick();
		assertEquals(2, NativeEngine.calls().size());
		idleFor(1000);
		// Once the reload's load time has passed, the new ad's reply is the third call.
		assertEquals("NativeImpAndroid.onOperation(facebook, recv_ad_succ)", NativeEngine.calls().get(2));

		m_game.recreate();
		NativeImpAndroid.startAds("facebook", "placement", 10, 20, 200, 100);
		idleFor(1000);
		NativeImpAndroid.show("facebook", true);
		idle();
		assertEquals(View.VISIBLE, lastAdded().getChildAt(0).getVisibility());
	}
}
