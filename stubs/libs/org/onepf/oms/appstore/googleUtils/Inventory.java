/*
 * Stand-in for OpenIAB (not served here): the products that a query found, by id.
 */
package org.onepf.oms.appstore.googleUtils;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	private final Map<String, SkuDetails> skuMap = new HashMap<String, SkuDetails>();

	public void addSkuDetails(SkuDetails details) {
		skuMap.put(details.getSku(), details);
	}

	public SkuDetails getSkuDetails(String sku) {
		return skuMap.get(sku);
	}
}
