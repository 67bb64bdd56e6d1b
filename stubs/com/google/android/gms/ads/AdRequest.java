// Stand-in for the mobile ads library (the pre-20 API with InterstitialAd), which no registry here
// serves: no ad ever loads or shows. Only the members that Main calls are here.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
