/* Stand-in for the Google Mobile Ads SDK (not served here). No ad service is reachable, so every load ends in no fill, posted to the main looper. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner's place, a view group as the SDK's is; it stays empty and takes no room, as no ad is served. */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** No ad arrives, and no listener was set to hear it. */
    public void loadAd(AdRequest request) {
    }
}
