/* Stand-in for the Google Mobile Ads SDK (not served here). No ad service is reachable, so every load ends in no fill, posted to the main looper. */
package com.google.android.gms.ads.d0;

/** Result of a rewarded ad load: a(code) failed, c() loaded. */
public abstract class d_2 {
    public void a(int errorCode) {
    }

    public void c() {
    }
}
