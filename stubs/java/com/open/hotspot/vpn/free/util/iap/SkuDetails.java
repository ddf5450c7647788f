// Stand-in for the Google Play billing helper's SkuDetails: Play billing is not to be had here.
package com.open.hotspot.vpn.free.util.iap;

public class SkuDetails {
    private final String price;

    /**
     * The real SkuDetails parses the price from JSON.
     */
    SkuDetails(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
