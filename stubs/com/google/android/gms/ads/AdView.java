// Stand-in for the mobile ads library (the pre-20 API with InterstitialAd), which no registry here
// serves: no ad ever loads or shows. Only the members that Main calls are here.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The banner: an empty view that takes no room, since no ad ever loads into it. */
public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
