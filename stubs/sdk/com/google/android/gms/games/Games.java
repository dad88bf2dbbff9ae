/*
 * Stand-in for Play Games' Games (Play Games server, not rebuilt): keeps each player's unlocked
 * achievements and best score on each leaderboard, for the clients it hands out.
 */
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
	static final Set<String> s_unlocked = new HashSet<String>();
	static final Map<String, Long> s_bestScores = new HashMap<String, Long>();

	public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) {
		return new AchievementsClient(account.getEmail());
	}

	public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
		return new LeaderboardsClient(account.getEmail());
	}

	/** Test hook: whether the player has unlocked the achievement. */
	public static boolean isUnlockedForTest(String email, String achievementId) {
		return s_unlocked.contains(email + "/" + achievementId);
	}

	/** Test hook: the player's best score on the leaderboard, or null. */
	public static Long getBestScoreForTest(String email, String leaderboardId) {
		return s_bestScores.get(email + "/" + leaderboardId);
	}
}
