/* Stand-in for the Google Mobile Ads SDK (not served here). No ad service is reachable, so every load ends in no fill, posted to the main looper. */
package com.google.android.gms.ads.d0;

/** The reward a watched rewarded ad earns. */
public interface a_2 {
}
