// Stand-in for the Google Play billing helper's Inventory: Play billing is not to be had here.
package com.open.hotspot.vpn.free.util.iap;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no purchases, unlike the real Inventory.
 */
public class Inventory {
    final Map<String, SkuDetails> skuMap = new HashMap<>();

    public SkuDetails getSkuDetails(String sku) {
        return skuMap.get(sku);
    }
}
