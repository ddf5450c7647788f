package com.open.module.api.model;

/**
 * A plan offered on the upgrade screen: its length and the store's price.
 */
public class GoogleService {
    /**
     * Both values are shown as given. Nothing here parses the length or the price.
     */
    public String time;
    public String price;

    public GoogleService(String time, String price) {
        this.time = time;
        this.price = price;
    }
}
