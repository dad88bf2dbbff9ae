/*
 * Stand-in for the Audience Network's MediaView (ad service, not rebuilt): a View that shows the
 * native ad bound to it and reports clicks on it.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class MediaView extends View {
	private NativeAd m_ad = null;

	public MediaView(Context context) {
		super(context);
	}

	public void setNativeAd(NativeAd ad) {
		m_ad = ad;
	}

	@Override
	public boolean performClick() {
		if (m_ad != null) {
			m_ad.onClick();
		}
		return super.performClick();
	}
}
