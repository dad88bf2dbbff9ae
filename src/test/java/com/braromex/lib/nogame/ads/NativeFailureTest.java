/*
 * Checks that a native ad with a blank placement id reports a failed load and that its media view
 * stays invisible, even though show was asked for before the reply.
 */
package com.braromex.lib.nogame.ads;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.braromex.engine.NativeEngine;
import com.braromex.example.GameTest;

import org.junit.Test;

import java.util.List;

public class NativeFailureTest extends GameTest {
	@Test
	public void aBlankIdFailsAndTheViewStaysHidden() {
		NativeImpAndroid.startAds("facebook", " ", 0, 0, 100, 50);
		NativeImpAndroid.show("facebook", true);
		idleFor(1000);
		assertEquals(List.of("NativeImpAndroid.onOperation(facebook, recv_ad_failed)"), NativeEngine.calls());
		assertEquals(View.INVISIBLE, lastAdded().getChildAt(0).getVisibility());
	}
}
