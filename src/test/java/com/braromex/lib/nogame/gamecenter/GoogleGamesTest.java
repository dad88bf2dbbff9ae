/*
 * Checks Google Play Games sign-in, sign-out, achievements and leaderboards through GoogleGames.
 * Each test first signs out; signIn then starts the login screen and answers it with RESULT_OK and
 * an intent the test builds, whose extras decide the outcome: an email signs that account in,
 * while a message or no extra makes the sign-in fail. Unlocks and best scores are then read per
 * account from Games.
 */
package com.braromex.lib.nogame.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.braromex.example.GameTest;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class GoogleGamesTest extends GameTest {
	private ShadowActivity m_shadow;

	@Before
	public void signOut() {
		// The shadow records the activities the game started and lets a result be sent back to it.
		m_shadow = shadowOf(m_game.get());
		// The signed-in account outlives a test; every test starts signed out.
		GoogleGames.authLogout();
		idle();
	}

	/** Starts the sign-in screen and has it return what the test gives. */
	private ShadowActivity.IntentForResult signIn(Intent returned) {
		GoogleGames.authLogin();
		idle();
		ShadowActivity.IntentForResult screen = m_shadow.getNextStartedActivityForResult();
		// receiveResult delivers the answer to the activity's onActivityResult, which GameActivity
		// forwards to nogame.
		m_shadow.receiveResult(screen.intent, Activity.RESULT_OK, returned);
		// Idling again runs work queued while the result was handled, before the caller asserts.
		idle();
		return screen;
	}

	@Test
	public void aPlayerSignsInThroughTheScreenAndSignsOut() {
		assertFalse(GoogleGames.isAuthSignIn());
		ShadowActivity.IntentForResult screen = signIn(new Intent().putExtra(GoogleSignInApi.EXTRA_EMAIL, "ann@example.com"));
		assertEquals(GoogleSignInClient.ACTION_SIGN_IN, screen.intent.getAction());
		assertEquals(1001, screen.requestCode);
		assertTrue(GoogleGames.isAuthSignIn());

		GoogleGames.authLogout();
		idle();
		assertFalse(GoogleGames.isAuthSignIn());
	}

	@Test
	public void aFailedSignInShowsTheStatusMessageOrAFixedText() {
		signIn(new Intent().putExtra(GoogleSignInApi.EXTRA_MESSAGE, "network error"));
		assertEquals("network error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// An empty intent has neither email nor message, so the fixed text is shown instead.
		signIn(new Intent());
		assertEquals("sign failed!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(GoogleGames.isAuthSignIn());
	}

	@Test
	public void achievementsUnlockAtFullProgressForTheSignedInPlayer() {
		// Progress submitted while signed out must unlock nothing, even at 100.
		GoogleGames.submitAchivementProgress("first_win", 100);
		idle();
		assertFalse(Games.isUnlockedForTest("bob@example.com", "first_win"));

		signIn(new Intent().putExtra(GoogleSignInApi.EXTRA_EMAIL, "bob@example.com"));
		// 99 is short of full progress, so ten_wins stays locked while first_win at 100 unlocks.
		GoogleGames.submitAchivementProgress("ten_wins", 99);
		GoogleGames.submitAchivementProgress("first_win", 100);
		GoogleGames.showAchivement();
		idle();
		assertFalse(Games.isUnlockedForTest("bob@example.com", "ten_wins"));
		assertTrue(Games.isUnlockedForTest("bob@example.com", "first_win"));
		assertEquals(AchievementsClient.ACTION_VIEW_ACHIEVEMENTS, m_shadow.getNextStartedActivity().getAction());
	}

	@Test
	public void leaderboardsKeepTheBestScoreAndShowTheBoard() {
		signIn(new Intent().putExtra(GoogleSignInApi.EXTRA_EMAIL, "cy@example.com"));
		GoogleGames.submitLeadboardScores("weekly", 120);
		// A lower second score must not replace the best; daily, never submitted, has no score at
		// all.
		GoogleGames.submitLeadboardScores("weekly", 80);
		GoogleGames.showLeadboard("weekly");
		idle();
		assertEquals(Long.valueOf(120), Games.getBestScoreForTest("cy@example.com", "weekly"));
		assertNull(Games.getBestScoreForTest("cy@example.com", "daily"));
		Intent board = m_shadow.getNextStartedActivity();
		assertEquals(LeaderboardsClient.ACTION_VIEW_LEADERBOARD, board.getAction());
		assertEquals("weekly", board.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
	}
}
