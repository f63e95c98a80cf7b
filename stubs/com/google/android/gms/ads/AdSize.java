/* Stand-in for the Google Mobile Ads SDK (not served here). No ad service is reachable, so every load ends in no fill, posted to the main looper. */
package com.google.android.gms.ads;

public class AdSize {
    /** The standard banner, 320 x 50 dp. */
    public static final AdSize m = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
