package com.soldadex.basic.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * App-wide state: premium as last seen by the main screen and the premium screen, isPremium as set
 * by the splash screen's subscription query.
 */
public class AppState {
    public static boolean premium;
    public static boolean isPremium;

    /**
     * True when the active network is connected.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
