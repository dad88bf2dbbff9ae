/*
 * Stand-in for AdMob's AdSize (ad service, not rebuilt). Fixed sizes are in dp; SMART_BANNER has
 * none: its width is the screen's, its height 32, 50 or 90 dp for screens up to 400, up to 720 or
 * over 720 dp high.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
	public static final int FULL_WIDTH = -1;
	public static final int AUTO_HEIGHT = -2;

	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize FULL_BANNER = new AdSize(468, 60);
	public static final AdSize LEADERBOARD = new AdSize(728, 90);
	public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, AUTO_HEIGHT);

	private final int m_nWidth;
	private final int m_nHeight;

	private AdSize(int width, int height) {
		m_nWidth = width;
		m_nHeight = height;
	}

	public int getWidth() {
		return m_nWidth;
	}

	public int getHeight() {
		return m_nHeight;
	}

	public int getWidthInPixels(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return m_nWidth > 0 ? Math.round(m_nWidth * metrics.density) : metrics.widthPixels;
	}

	public int getHeightInPixels(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int height = m_nHeight;
		if (height <= 0) {
			float screen_h = metrics.heightPixels / metrics.density;
			height = screen_h <= 400 ? 32 : (screen_h <= 720 ? 50 : 90);
		}
		return Math.round(height * metrics.density);
	}
}
