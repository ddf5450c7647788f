package com.open.hotspot.vpn.free.model;

/**
 * An entry of the home menu: its icon and its label.
 */
public class Personal {
    public int imgResource;
    /**
     * The label shown for the entry. Which screen a tap opens depends on the entry's position, not
     * on this object.
     */
    public String select;

    public Personal(int imgResource, String select) {
        this.imgResource = imgResource;
        this.select = select;
    }
}
