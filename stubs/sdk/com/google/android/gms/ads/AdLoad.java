/*
 * Stand-in, not part of AdMob's surface (ad service, not rebuilt): the load cycle its ads share.
 * A load answers on the main looper a short time later, like a network reply: loaded when an ad
 * unit id is set and not blank, else failed with AdRequest.ERROR_CODE_INVALID_REQUEST.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.IntConsumer;

class AdLoad {
	static final long REPLY_MS = 100;

	private final Handler m_handler = new Handler(Looper.getMainLooper());
	boolean m_bLoading = false;
	boolean m_bLoaded = false;

	void start(final String unitId, final Runnable loaded, final IntConsumer failed) {
		m_bLoading = true;
		m_bLoaded = false;
		m_handler.postDelayed(() -> {
			m_bLoading = false;
			m_bLoaded = unitId != null && !unitId.trim().isEmpty();
			if (m_bLoaded) {
				loaded.run();
			} else {
				failed.accept(AdRequest.ERROR_CODE_INVALID_REQUEST);
			}
		}, REPLY_MS);
	}

	void cancel() {
		m_handler.removeCallbacksAndMessages(null);
		m_bLoading = false;
		m_bLoaded = false;
	}
}
