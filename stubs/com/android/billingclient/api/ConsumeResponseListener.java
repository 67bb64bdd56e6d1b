// Stand-in for the billing library (3.x API), which no registry here serves: it answers unpaid.
// It connects, finds no purchase, and launchBillingFlow answers BILLING_UNAVAILABLE, so no purchase
// ever completes. Only the members that Main calls are here.
package com.android.billingclient.api;

/** Main declares a field of this type and never calls it. */
public interface ConsumeResponseListener {
}
