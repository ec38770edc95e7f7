/*
 * Stand-in for OpenIAB (not served here): a paid product.
 */
package org.onepf.oms.appstore.googleUtils;

public class Purchase {
	private final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}
}
