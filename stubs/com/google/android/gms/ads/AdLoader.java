/* Stand-in for the Google Mobile Ads SDK (not served here). No ad service is reachable, so every load ends in no fill, posted to the main looper. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    AdLoader() {
    }

    /** No native ad arrives, so the loaded listener is never called; no failure listener was set. */
    public void loadAd(AdRequest request) {
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader();
        }
    }
}
