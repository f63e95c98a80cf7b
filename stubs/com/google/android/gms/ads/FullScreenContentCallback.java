/* Stand-in for the Google Mobile Ads SDK (not served here). No ad service is reachable, so every load ends in no fill, posted to the main looper. */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
