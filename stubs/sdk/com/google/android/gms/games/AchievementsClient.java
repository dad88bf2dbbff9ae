/*
 * Stand-in for Play Games' AchievementsClient (Play Games server, not rebuilt).
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AchievementsClient {
	public static final String ACTION_VIEW_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";

	private final String m_email;

	AchievementsClient(String email) {
		m_email = email;
	}

	/**
	 * Kept in memory only; the real one reports to Play Games.
	 */
	public void unlock(String id) {
		Games.s_unlocked.add(m_email + "/" + id);
	}

	public Task<Intent> getAchievementsIntent() {
		return Tasks.forResult(new Intent(ACTION_VIEW_ACHIEVEMENTS));
	}
}
