package com.braromex.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.braromex.engine.NativeEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Each test starts the example game with an engine that has heard nothing, and ends it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected ActivityController<GameActivity> m_game;

	@Before
	public void startGame() {
		NativeEngine.clear();
		m_game = Robolectric.buildActivity(GameActivity.class).setup();
	}

	@After
	public void endGame() {
		m_game.pause().stop().destroy();
	}

	/** Runs what is due now. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs what is due now, then what comes in the next millis, such as the stand-ins' replies. */
	protected static void idleFor(long millis) {
		idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The view that the last addContentView put on the game's screen. */
	protected ViewGroup lastAdded() {
		ViewGroup content = m_game.get().findViewById(android.R.id.content);
		return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
	}
}
