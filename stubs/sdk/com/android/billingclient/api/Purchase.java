/*
 * Stand-in for Play Billing's Purchase (billing service, not rebuilt): a bought product.
 */
package com.android.billingclient.api;

public class Purchase {
	private final String m_sku;

	Purchase(String sku) {
		m_sku = sku;
	}

	public String getSku() {
		return m_sku;
	}
}
