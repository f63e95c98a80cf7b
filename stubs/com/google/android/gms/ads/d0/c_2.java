/* Stand-in for the Google Mobile Ads SDK (not served here). No ad service is reachable, so every load ends in no fill, posted to the main looper. */
package com.google.android.gms.ads.d0;

/** Events of a shown rewarded ad: a() closed, b(code) failed to show, d() opened, e(reward) earned. */
public abstract class c_2 {
    public void a() {
    }

    public void b(int errorCode) {
    }

    public void d() {
    }

    public void e(a_2 reward) {
    }
}
