/* Stand-in for the Google Mobile Ads SDK (not served here). No ad service is reachable, so every load ends in no fill, posted to the main looper. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    /** Code of a load that found no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    /** Answers a request on the main looper, as the ad service would. */
    public static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill");
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
