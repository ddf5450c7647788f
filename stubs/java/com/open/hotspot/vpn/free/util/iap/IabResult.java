// Stand-in for the Google Play billing helper's IabResult: Play billing is not to be had here.
package com.open.hotspot.vpn.free.util.iap;

public class IabResult {
    private final int response;
    private final String message;

    /**
     * The real class appends the response description to the message here.
     */
    IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response: " + response + ")";
    }
}
