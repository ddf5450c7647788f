/*
 * Request body that carries the start and end of a VPN service period as two strings, put together
 * through a small builder.
 */
package com.open.module.api.model;

public class BuyVPNBody {
    private String vpnServiceStartDate;
    private String vpnServiceEndDate;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * build returns this same instance each time, so setter calls after build change a body
         * that was already built.
         */
        private final BuyVPNBody body = new BuyVPNBody();

        public Builder vpnServiceStartDate(String vpnServiceStartDate) {
            body.vpnServiceStartDate = vpnServiceStartDate;
            return this;
        }

        public Builder vpnServiceEndDate(String vpnServiceEndDate) {
            body.vpnServiceEndDate = vpnServiceEndDate;
            return this;
        }

        public BuyVPNBody build() {
            return body;
        }
    }
}
