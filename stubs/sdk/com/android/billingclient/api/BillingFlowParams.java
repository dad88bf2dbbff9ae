/*
 * Stand-in for Play Billing's BillingFlowParams (billing service, not rebuilt): what to buy.
 */
package com.android.billingclient.api;

public class BillingFlowParams {
	private final String m_sku;

	private BillingFlowParams(String sku) {
		m_sku = sku;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	String getSku() {
		return m_sku;
	}

	public static class Builder {
		private String m_sku = null;

		public Builder setSku(String sku) {
			m_sku = sku;
			return this;
		}

		/** Only in-app products are sold here. */
		public Builder setType(String type) {
			return this;
		}

		public BillingFlowParams build() {
			return new BillingFlowParams(m_sku);
		}
	}
}
