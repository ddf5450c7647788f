package com.open.hotspot.vpn.free.util;

public class Strings {

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(String text) {
        // trim removes every character up to a space, so control characters count as blank. A
        // non-breaking space does not.
        return text == null || text.trim().isEmpty();
    }
}
