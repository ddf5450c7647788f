package com.open.hotspot.vpn.free.util;

public class ConnectionQuality {

    /**
     * The name of the drawable that shows a server's quality: 3 excellent, 2 good, anything else bad.
     */
    public static String getConnectIcon(int quality) {
        // Values 1, 0 and any negative number all get the bad icon. Each returned name must match
        // a drawable resource.
        switch (quality) {
            case 3:
                return "ic_connect_excellent";
            case 2:
                return "ic_connect_good";
            default:
                return "ic_connect_bad";
        }
    }
}
