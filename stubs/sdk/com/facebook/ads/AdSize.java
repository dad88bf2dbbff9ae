/*
 * Stand-in for the Audience Network's banner AdSize (ad service, not rebuilt): width -1 is the
 * full width, heights are in dp.
 */
package com.facebook.ads;

public class AdSize {
	public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);
	public static final AdSize BANNER_HEIGHT_90 = new AdSize(-1, 90);
	public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(-1, 250);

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
}
