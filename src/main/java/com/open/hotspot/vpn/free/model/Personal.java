package com.open.hotspot.vpn.free.model;

/**
 * An entry of the home menu: its icon and its label.
 */
public class Personal {
    public int ImgResouce;
    public String select;

    public Personal(int ImgResouce, String select) {
        this.ImgResouce = ImgResouce;
        this.select = select;
    }
}
