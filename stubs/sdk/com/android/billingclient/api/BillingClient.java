/*
 * Stand-in for Play Billing's BillingClient (billing service, not rebuilt). A connection is set up
 * on the main looper; launchBillingFlow stands in for Google Play's purchase screen and answers
 * unpaid (a cancelled purchase), unless a test's own call to setUserPaysForTest says the user pays.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class BillingClient {
	public @interface BillingResponse {
		int OK = 0;
		int USER_CANCELED = 1;
		int SERVICE_DISCONNECTED = -1;
	}

	public static final class SkuType {
		public static final String INAPP = "inapp";
	}

	public static final class Builder {
		private PurchasesUpdatedListener m_listener = null;

		public Builder setListener(PurchasesUpdatedListener listener) {
			m_listener = listener;
			return this;
		}

		public BillingClient build() {
			return new BillingClient(m_listener);
		}
	}

	private static boolean s_bUserPays = false;
	private static int s_nOpenConnections = 0;
	private static int s_nFlowsLaunched = 0;

	private final Handler m_handler = new Handler(Looper.getMainLooper());
	private final PurchasesUpdatedListener m_listener;
	private boolean m_bConnected = false;

	private BillingClient(PurchasesUpdatedListener listener) {
		m_listener = listener;
	}

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	/** Test hook: whether the user pays on the purchase screen. Nothing in the product calls it. */
	public static void setUserPaysForTest(boolean pays) {
		s_bUserPays = pays;
	}

	/** Test hook: the connections set up and not yet ended. */
	public static int getOpenConnectionsForTest() {
		return s_nOpenConnections;
	}

	/** Test hook: how many purchases were asked for through launchBillingFlow. */
	public static int getFlowsLaunchedForTest() {
		return s_nFlowsLaunched;
	}

	public void startConnection(final BillingClientStateListener listener) {
		m_handler.post(() -> {
			m_bConnected = true;
			s_nOpenConnections++;
			listener.onBillingSetupFinished(BillingResponse.OK);
		});
	}

	public void endConnection() {
		m_handler.removeCallbacksAndMessages(null);
		if (m_bConnected) {
			m_bConnected = false;
			s_nOpenConnections--;
		}
	}

	public int launchBillingFlow(Activity activity, final BillingFlowParams params) {
		s_nFlowsLaunched++;
		if (!m_bConnected) {
			return BillingResponse.SERVICE_DISCONNECTED;
		}
		final boolean pays = s_bUserPays;
		m_handler.post(() -> {
			if (pays) {
				m_listener.onPurchasesUpdated(BillingResponse.OK,
						Collections.singletonList(new Purchase(params.getSku())));
			} else {
				m_listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
			}
		});
		return BillingResponse.OK;
	}
}
