/*
 * Application singleton that loads native-lib, whose native getters supply the VPN host, carrier
 * id, billing public key and ad unit keys. The constructor records the instance for getInstance,
 * and the Billing field gets its public key through the native getter. onCreate sets up the Hydra
 * VPN SDK first, then Mobile Ads with a fixed test device, then observes process lifecycle events
 * and creates an AppOpenManager.
 */
package com.soldadex.basic;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.anchorfree.hydrasdk.HydraSDKConfig;
import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.api.ClientInfo;
import com.anchorfree.hydrasdk.t;
import com.anchorfree.hydrasdk.vpnservice.connectivity.NotificationConfig;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.soldadex.R;
import com.soldadex.basic.utils.AppOpenManager;

import org.solovyev.android.checkout.Billing;

import java.util.Arrays;

public class MainApplication extends Application implements LifecycleObserver {
    static {
        // The static initializer runs when the class loads, so the library is in place before the
        // constructor or any native getter can run.
        System.loadLibrary("native-lib");

    }

    public MainApplication() {
        super();
        // Set in the constructor, before onCreate, so activities that call getInstance see this
        // object.
        instance = this;
    }

    /**
     * The configuration does not store the key; it calls the native getter each time it is asked
     * for one.
     */
    private final Billing billing = new Billing(this, new Billing.DefaultConfiguration() {
        @Override
        public String getPublicKey() {
            return MainApplication.this.getPublicKey();
        }
    });

    private static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    public native String getHost();
    public native String getCarrierId();
    public native String getPublicKey();
    public native String getGoogleBannerAdKey();
    public native String getGoogleInterstitialAdKey();
    public native String getGoogleRewardedAdKey();
    public native String getGoogleNativeAdKey();

    public Billing getBilling() {
        return billing;
    }

    public void initHydraSdk() {
        // The client info carries the host and carrier id from native code; both are read at each
        // call of initHydraSdk.
        ClientInfo.b_2 clientInfoBuilder = ClientInfo.newBuilder();
        clientInfoBuilder.d(getHost());
        clientInfoBuilder.f(getCarrierId());
        ClientInfo clientInfo = clientInfoBuilder.e();

        NotificationConfig.b_2 builder = NotificationConfig.newBuilder();
        // The notification shows the connection_status string with the notification drawable as
        // its icon.
        builder.n(getResources().getString(R.string.connection_status));
        builder.m(R.drawable.notification);
        NotificationConfig ntConfig = builder.k();
        t sdkConfigBuilder = HydraSDKConfig.newBuilder();
        sdkConfigBuilder.d(true);
        sdkConfigBuilder.b(true);
        sdkConfigBuilder.c(false);
        HydraSDKConfig sdkConfig = sdkConfigBuilder.a();
        // The client info, notification config and SDK config are built first because this call
        // takes all three.
        HydraSdk.S(this, clientInfo, ntConfig, sdkConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Application.onCreate runs before any activity is created, so the SDK is initialized
        // before MainActivity calls into HydraSdk.
        initHydraSdk();

        MobileAds.initialize(this);
        RequestConfiguration.Builder requestConfiguration = new RequestConfiguration.Builder();
        // Registering a device id makes that device receive test ads instead of live ones.
        requestConfiguration.setTestDeviceIds(Arrays.asList("FDC44E4E52133D670D800D5B34376268"));
        MobileAds.setRequestConfiguration(requestConfiguration.build());

        // Observing the process lifecycle delivers ON_START and ON_STOP for the whole app to the
        // two annotated methods below.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        new AppOpenManager(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
    }
}
