/*
 * Drives rewarded videos through AwardImpAndroid and compares, in order, the operations the engine
 * hears. A shown ad reports an award and a dismissal, then loads the next, so every full cycle
 * ends with another recv_ad_succ.
 */
package com.braromex.lib.nogame.ads;

import static org.junit.Assert.assertEquals;

import com.braromex.engine.NativeEngine;
import com.braromex.example.GameTest;

import org.junit.Test;

import java.util.List;

public class AwardTest extends GameTest {
	@Test
	public void anAdmobVideoRewardsAndReloadsAndASecondStartIsIgnored() {
		AwardImpAndroid.startAds("admob", "ca-app-pub-1/4");
		// A repeated start for the same platform, here with a blank id, is expected to be ignored:
		// the list holds a single load reply before the show.
		AwardImpAndroid.startAds("admob", " ");
		idleFor(1000);
		AwardImpAndroid.show("admob");
		idleFor(1000);
		assertEquals(List.of("AwardImpAndroid.onOperation(admob, recv_ad_succ)",
				"AwardImpAndroid.onOperation(admob, will_present)",
				"AwardImpAndroid.onOperation(admob, did_award)",
				"AwardImpAndroid.onOperation(admob, did_dismiss)",
				"AwardImpAndroid.onOperation(admob, recv_ad_succ)"), NativeEngine.calls());
	}

	@Test
	public void aFacebookVideoRewardsAfterTheGameIsRecreated() {
		AwardImpAndroid.startAds("facebook", "placement");
		idleFor(1000);
		// The recreated activity needs its own start, which loads again and reports a second
		// recv_ad_succ.
		m_game.recreate();
		AwardImpAndroid.startAds("facebook", "placement");
		idleFor(1000);
		AwardImpAndroid.show("facebook");
		idleFor(1000);
		assertEquals(List.of("AwardImpAndroid.onOperation(facebook, recv_ad_succ)",
				"AwardImpAndroid.onOperation(facebook, recv_ad_succ)",
				"AwardImpAndroid.onOperation(facebook, did_award)",
				"AwardImpAndroid.onOperation(facebook, did_dismiss)",
				"AwardImpAndroid.onOperation(facebook, recv_ad_succ)"), NativeEngine.calls());
	}
}
