/*
 * Fetches and shows a full-screen app-open ad for non-premium users when the app comes to the
 * foreground. The constructor registers the object for per-activity callbacks, which track the
 * activity last started or resumed, and for process lifecycle events. When the process is created
 * it fetches an ad. On each process start it schedules showAdIfAvailable after a delay taken from
 * Remote Config. Showing needs a loaded ad, no ad already on screen and a live current activity.
 * Dismissal drops the ad, and the next show attempt that finds no ad fetches a replacement.
 */
package com.soldadex.basic.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.soldadex.basic.MainApplication;
import com.soldadex.basic.activity.AppState;

public class AppOpenManager
        implements LifecycleObserver,
        Application.ActivityLifecycleCallbacks {
    private MainApplication application;
    /**
     * Set by onActivityStarted and onActivityResumed and never cleared, so it may point to an
     * activity that is already finishing; showAdIfAvailable checks for that.
     */
    private Activity currentActivity;
    private AppOpenAd appOpenAd;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Static, so the on-screen state is shared across instances; it is set when the ad appears and
     * reset only on dismissal.
     */
    private static boolean isShowingAd = false;

    public AppOpenManager(MainApplication application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        fetchAd();
        Log.d("AppOpenManager","fetch ad called");
    }

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Loads nothing for premium users, when the ENABLE_APP_LAUNCH_AD Remote Config flag is false,
     * or while an ad is already held. A load still in flight does not count as held.
     */
    public void fetchAd() {
        if(!AppState.isPremium){
            if (FirebaseRemoteConfig.getInstance().getBoolean("ENABLE_APP_LAUNCH_AD")) {
                if (isAdAvailable()) {
                    return;
                }

                loadCallback =
                        new AppOpenAd.AppOpenAdLoadCallback() {
                            @Override
                            public void onAdLoaded(AppOpenAd ad) {
                                // The loaded ad is kept until it is dismissed; a failed load
                                // leaves the field null, so the next fetchAd tries again.
                                AppOpenManager.this.appOpenAd = ad;
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                            }
                        };
                AdRequest request = buildAdRequest();
                AppOpenAd.load(
                        application,
                        "ca-app-pub-3940256099942544/3419835294",
                        request,
                        1, // portrait orientation
                        loadCallback);
            }
        }
    }


    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    public void showAdIfAvailable() {
        if (!AppState.isPremium && !isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            appOpenAd = null;
                            isShowingAd = false;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };

            // With no usable activity the method returns without showing, but the ad stays loaded
            // for the next attempt.
            if (currentActivity==null||currentActivity.isFinishing()) {
                return;
            }
            appOpenAd.show(currentActivity, fullScreenContentCallback);
        } else {
            // Reached when the user is premium, an ad is already showing or no ad is held; fetchAd
            // itself returns early for premium users or when an ad is held.
            Log.d("AppOpenManager", "Can not show ad.");
            fetchAd();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // A Remote Config value of 0, which is also what an unset key reads as, falls back to 5000
        // ms; other values are taken as milliseconds, so 3000 waits three seconds.
        int scheduledTime =  (int) FirebaseRemoteConfig.getInstance().getLong("APP_OPEN_AD_WAITING_TIME");
        if(scheduledTime==0){
            scheduledTime = 5000;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showAdIfAvailable();
            }
        },scheduledTime);
        Log.d("AppOpenManager", "onStart");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

}
