/*
 * Stand-in for Play Games' LeaderboardsClient (Play Games server, not rebuilt).
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LeaderboardsClient {
	public static final String ACTION_VIEW_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD";
	public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

	private final String m_email;

	LeaderboardsClient(String email) {
		m_email = email;
	}

	/**
	 * Keeps the higher score; a real leaderboard may rank lower scores first.
	 */
	public void submitScore(String leaderboardId, long score) {
		Games.s_bestScores.merge(m_email + "/" + leaderboardId, score, Math::max);
	}

	public Task<Intent> getLeaderboardIntent(String leaderboardId) {
		return Tasks.forResult(new Intent(ACTION_VIEW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId));
	}
}
