/*
 * Checks that Flurry events are logged under the key and version only after initialize, marked
 * timed when asked, and that sharing starts a chooser around a plain-text send.
 */
package com.braromex.lib.nogame.flurry;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.braromex.example.GameTest;
import com.braromex.lib.nogame.social.SocialManager;
import com.flurry.android.FlurryAgent;

import org.junit.Test;

import java.util.List;

public class AnalyticsAndSharingTest extends GameTest {
	@Test
	public void eventsAreLoggedUnderTheKeyAndVersionOnlyAfterInitialize() {
		// Sent before initialize, so it is expected to be missing from the recorded events.
		Flurry.doReportTrace("too_early", false);
		Flurry.initialize("FLURRY_KEY", "1.2");
		Flurry.doReportTrace("level_start", true);
		Flurry.doReportTrace("level_end", false);
		assertEquals(List.of("FLURRY_KEY 1.2 level_start timed", "FLURRY_KEY 1.2 level_end"), FlurryAgent.getEventsForTest());
	}

	@Test
	public void sharingOpensTheChooserOverAPlainTextSend() {
		SocialManager.shareTo("Listen to this: ", "/sdcard/cover.png", "https://example.com/song.mp3");
		Intent chooser = shadowOf(m_game.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share To", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The text is the message joined directly to the link; the image path does not appear in
		// it.
		assertEquals("Listen to this: https://example.com/song.mp3", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
