// Stand-in for the Google Play billing helper's Purchase: Play billing is not to be had here.
package com.open.hotspot.vpn.free.util.iap;

public class Purchase {
    private final String sku;
    private final String developerPayload;

    Purchase(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    /**
     * The real Purchase prints its item type and original JSON.
     */
    @Override
    public String toString() {
        return "Purchase: " + sku;
    }
}
