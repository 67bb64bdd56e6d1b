// Stand-in for the mobile ads library (the pre-20 API with InterstitialAd), which no registry here
// serves: no ad ever loads or shows. Only the members that Main calls are here.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
