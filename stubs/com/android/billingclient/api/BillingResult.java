// Stand-in for the billing library (3.x API), which no registry here serves: it answers unpaid.
// It connects, finds no purchase, and launchBillingFlow answers BILLING_UNAVAILABLE, so no purchase
// ever completes. Only the members that Main calls are here.
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
