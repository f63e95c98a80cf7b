/* Stand-in for the Google Mobile Ads SDK (not served here). No ad service is reachable, so every load ends in no fill, posted to the main looper. */
package com.google.android.gms.ads.d0;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/** A rewarded ad. */
public class b_2 {
    public b_2(Context context, String adUnitId) {
    }

    /** Is an ad loaded. */
    public boolean a() {
        return false;
    }

    /** Loads an ad; it ends in no fill. */
    public void b(AdRequest request, final d_2 callback) {
        AdRequest.answer(() -> callback.a(AdRequest.ERROR_CODE_NO_FILL));
    }

    /** Shows the loaded ad; with none loaded it fails to show. */
    public void c(Activity activity, final c_2 callback) {
        AdRequest.answer(() -> callback.b(AdRequest.ERROR_CODE_NO_FILL));
    }
}
