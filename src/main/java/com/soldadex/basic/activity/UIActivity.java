/*
 * Builds the shared main screen of the VPN client: it binds the views, fills the country spinner,
 * loads ads for non-premium users, and reflects the connection state through the power button,
 * status text and a session timer. Connection state flows from the HydraSdk callback in
 * updateConnectionState into the view updates and the lastState and connectionState fields. While
 * a connection is live, updateRunnable polls the state every 10 seconds. For free users, a session
 * limit (seconds, from Firebase Remote Config) is stored in PreferenceStore, checked on each
 * sessionTimer tick, extended by rewarded ads, and warned about by a WorkManager job that can open
 * the expiry dialog. Subclasses supply connect, stopVpn, checkConnected, fetchVpnIp and
 * onTimerTick.
 */
package com.soldadex.basic.activity;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.api.response.RemainingTraffic;
import com.anchorfree.hydrasdk.g0.b_2;
import com.anchorfree.hydrasdk.i0.j_2;
import com.anchorfree.hydrasdk.vpnservice.VPNState;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.soldadex.R;
import com.soldadex.basic.MainApplication;
import com.soldadex.basic.PeriodicTimer;
import com.soldadex.basic.utils.AppUpdateChecker;
import com.soldadex.basic.utils.FeedbackDialog;
import com.soldadex.basic.utils.FormatUtils;
import com.soldadex.basic.utils.NotificationWorker;
import com.soldadex.basic.utils.PreferenceStore;
import com.soldadex.basic.utils.SessionExpiringDialog;
import com.skydoves.powerspinner.IconSpinnerAdapter;
import com.skydoves.powerspinner.IconSpinnerItem;
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener;
import com.skydoves.powerspinner.PowerSpinnerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public abstract class UIActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, AppUpdateChecker.UpdateListener {

    protected static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Static, from remote config in onCreate: how many seconds before the limit the expiry work
     * fires, and the value handed to that work as input.
     */
    public static long secondsBeforeDisconnection;

    public @BindView(R.id.premium_button)
    ImageView premiumButton;
    FormatUtils.CountrySelectionListener countrySelectListener;
    VPNState connectionState;
    @BindView(R.id.menu_button)
    ImageView menuButton;
    /**
     * Read from remote config in onCreate; each addSessionTime call adds this amount to
     * sessionTime.
     */
    long maxFreeSessionTime; // in seconds
    boolean sessionLimitEnabled;
    @BindView(R.id.spin_kit)
    SpinKitView spinKitView;
    @BindView(R.id.start_stop_tv)
    TextView startStopTv;
    @BindView(R.id.switch_iv)
    ImageView switchImage;
    @BindView(R.id.halo_ring)
    ImageView haloRing;
    @BindView(R.id.tv_timer)
    TextView timerTextView;
    @BindView(R.id.remaining_traffic_value_tv)
    TextView remainingTrafficTv;
    @BindView(R.id.connection_state)
    TextView connectionStateTextView;
    @BindView(R.id.upload_stat_tv)
    TextView uploadStats;
    @BindView(R.id.download_stat_tv)
    TextView downloadStats;
    @BindView(R.id.connect_frame)
    FrameLayout connectFrame;
    @BindView(R.id.connect_btn)
    LinearLayout connectButton;
    @BindView(R.id.vpn_logic_screen)
    LinearLayout vpnScreen;
    private TemplateView nativeAdView;
    OneTimeWorkRequest notificationWork;
    private InterstitialAd interstitialAd;
    private AdView bannerAdView;
    PreferenceStore preferenceStore;
    // variable to track event time
    long startTime;
    SessionExpiringDialog expiryDialog;
    long sessionTime; // this value will observe session time at any time from preferenceStore
    DrawerLayout drawerLayout;
    /**
     * Incremented about every 300 ms by the background loop in startConnectingAnimation while a
     * connecting state lasts.
     */
    int connectingTick = 0;
    Handler handler = new Handler();
    SharedPreferences prefs;
    IconSpinnerAdapter spinnerAdapter;
    List<IconSpinnerItem> spinnerItems;
    PowerSpinnerView countrySpinner;
    long elapsedTime = 0L;
    /**
     * Added to the millis of each sessionTimer tick to give updatedTime; no line in this class
     * sets it to anything but 0.
     */
    long baseTime = 0L;
    long elapsedSeconds;//part of session time seconds
    long updatedTime = 0L;
    /**
     * Created in onCreate with a tick handler that renders the clock and enforces the free-session
     * limit; resumeSessionTimer resumes it from startTime.
     */
    PeriodicTimer sessionTimer;
    /**
     * Set by the rewarded-ad callback's e method and checked and cleared in its a method, so
     * session time is added only when e ran first.
     */
    boolean rewardRequested = false;
    private ArrayList<Country> countries;
    private com.google.android.gms.ads.d0.b_2 rewardedAd;
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 10000 ms, so one post keeps a polling chain going until stopTimer
     * removes it; startTimer removes before posting, so repeated calls never stack two chains.
     */
    final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            updateConnectionState();
            onTimerTick();
            uiHandler.postDelayed(updateRunnable, 10000L);
        }
    };
    /**
     * Last state whose one-time transition (icons, start time, ad) already ran; the connecting
     * states never set it, so CONNECTED → CONNECTING → CONNECTED does not rerun the CONNECTED
     * transition.
     */
    VPNState lastState = VPNState.IDLE;

    /**
     * Rebuilds spinner rows from countries in the same order, so a spinner index equals an index
     * into countries, which the selection listener in setCountrySelectListener relies on.
     */
    private void refreshCountryList() {
        spinnerItems.clear();
        for (int position = 0; position < countries.size(); position++) {
            // A locale with only a region gives the country's name in the device language, e.g.
            // code "DE" shows "Germany" on an English device.
            Locale locale = new Locale("", countries.get(position).getCountry());
            String resName = countries.get(position).getCountry().toLowerCase();
            // The flag is a drawable named after the lowercased code ("DE" → "de"); getIdentifier
            // returns 0 when no such drawable exists, and getDrawable(0) then throws, so every
            // code needs a matching drawable.
            Drawable flag = getResources().getDrawable(getResources().getIdentifier
                    (resName, "drawable", getPackageName()));
            spinnerItems.add(new IconSpinnerItem(locale.getDisplayName(), flag));
        }
        countrySpinner.setItems(spinnerItems);
        spinnerAdapter.notifyDataSetChanged();

    }

    /*
     * Create Notification Channel on API 26+
     * */
    private void createNotificationChannel() {
        Log.e("notifier", "Creating Channel For Notification");
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the standard support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Sharp VPN Connect";
            String description = "Re-connect Notification";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // The channel id is the same string the builder in showReconnectNotification uses; on
            // API 26+ a notification posted to a channel that does not exist is not shown, so this
            // runs before notify. Creating a channel that already exists changes nothing.
            NotificationChannel channel = new NotificationChannel("RECONNECT_NOTIFICATION", name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the
            // importance or other notification behaviors after this
            NotificationManager notificationManager = getApplicationContext().getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Ends the session: restarts the session timer, clears the stored free-session allowance,
     * reloads startTime from the "time" preference, cancels the pending expiry work, and only then
     * asks the subclass to stop the VPN.
     */
    private void disconnect() {
        if (sessionTimer != null) {
            sessionTimer.stop();
            sessionTimer.start();
        }

        // Zero also makes showSessionExpiredDialog return early, so a late expiry result shows no
        // dialog after a disconnect.
        preferenceStore.putLong(" free_session_time", 0L);
        startTime = prefs.getLong("time", 0);
        try {
            // Matches the tag added in scheduleSessionExpiryWork; a failure here is logged and
            // does not stop the VPN from being stopped.
            WorkManager.getInstance(UIActivity.this).cancelAllWorkByTag("RECONNECT_NOTIFICATION");
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopVpn();
    }

    /**
     * On success the callback hands the data to updateRemainingTraffic; errors are ignored, so the
     * label keeps its previous text.
     */
    protected void fetchRemainingTraffic() {
        HydraSdk.m0(new b_2<RemainingTraffic>() {
            @Override
            public void b(j_2 error) {

            }

            @Override
            public void a(RemainingTraffic data) {
                updateRemainingTraffic(data);
            }
        });
    }

    /**
     * Called from onCreate only for non-premium users; the banner is added to the ad_holder
     * layout, which onResume hides for premium users.
     */
    private void loadBannerAd() {
        LinearLayout linearLayout = findViewById(R.id.ad_holder);
        String adId = ((MainApplication) getApplication()).getGoogleBannerAdKey();
        bannerAdView = new AdView(this);
        bannerAdView.setAdSize(AdSize.m);
        bannerAdView.setAdUnitId(adId);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        bannerAdView.loadAd(adRequest);
        linearLayout.addView(bannerAdView);

    }

    /**
     * Leaves interstitialAd null for premium users; the CONNECTED branch of updateConnectionState
     * checks for null before showing it.
     */
    private void loadInterstitialAd() {
        if (AppState.premium)
            return;

        String adId = ((MainApplication) getApplication()).getGoogleInterstitialAdKey();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(adId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void fetchCountries() {
        HydraSdk.F(new b_2<List<Country>>() {
            @Override
            public void b(j_2 error) {
                error.printStackTrace();
            }

            @Override
            public void a(List<Country> result) {
                // Results are appended, so a second fetch would add the countries again.
                countries.addAll(result);
                spinnerAdapter.notifyDataSetChanged();

                // Sorting by the shown name keeps countries and the rebuilt spinner rows in the
                // same order.
                Collections.sort(countries, new CountryNameComparator());
                refreshCountryList();
            }
        });
    }

    private void openFeedbackForm() {
        Intent myIntent = new Intent(UIActivity.this, WebViewActivity.class);
        myIntent.putExtra("url", "https://forms.example/feedback");
        startActivity(myIntent);
    }

    protected abstract void stopVpn();

    protected abstract void onTimerTick();

    protected abstract void fetchVpnIp(b_2<String> callback);

    /**
     * Hook for subclasses; updateConnectionState calls it only after handling IDLE or CONNECTED,
     * never for the paused or connecting states.
     */
    protected void onStateChanged() {
    }

    /**
     * Loads a native ad into nativeAdView, which onBackPressed places in the exit dialog. It is
     * skipped for premium users, and each call replaces the previous view.
     */
    private void loadNativeAd() {
        if (AppState.premium) {
            return;
        }

        String adUnitId = ((MainApplication) getApplication()).getGoogleNativeAdKey();
        AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // The callback can arrive after the activity is gone; in that case the ad is not
                // placed in any view.
                if (isDestroyed()) {
                    try {
                        unifiedNativeAd.a();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                        .build();
                //creating object of template view
                nativeAdView = (TemplateView) LayoutInflater.from(UIActivity.this)
                        .inflate(R.layout.layout_native_ad_medium, null);
                nativeAdView.setStyles(styles);
                nativeAdView.setNativeAd(unifiedNativeAd);
            }

        });
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The flags open the link in a new task that keeps no history entry; it is used by both update
     * dialogs.
     */
    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(intent);
    }

    /* Extends the free session by the maximum free session time
     * and reschedules the expiry notification.
     * */
    private void addSessionTime() {
        // Adds one more allowance to the running total, e.g. 1800 stored + 1800 max = 3600
        // seconds, which the sessionTimer tick then compares with elapsedSeconds.
        sessionTime = sessionTime + maxFreeSessionTime;
        preferenceStore.putLong(" free_session_time", sessionTime);
        updateConnectionState();
        connect();

        //Schedule The notification Worker again
        if (!AppState.premium && sessionLimitEnabled) {
            // Cancelling by tag before enqueueing keeps only one expiry job pending at a time.
            WorkManager.getInstance(UIActivity.this).cancelAllWorkByTag("RECONNECT_NOTIFICATION");
            scheduleSessionExpiryWork();
        }
    }

    /**
     * Enqueues a one-time NotificationWorker job that runs secondsBeforeDisconnection seconds
     * before one allowance of maxFreeSessionTime runs out, counted from now, and observes it for
     * an output "result" of 1.
     */
    private void scheduleSessionExpiryWork() {
        Log.e("Notifier : ", "Session Limit Feature " + sessionLimitEnabled);
        Calendar cal = Calendar.getInstance();
        Calendar current = Calendar.getInstance();
        // E.g. max 1800 and 60 seconds before disconnection give a delay of 1740 s, which is
        // 1,740,000 ms.
        cal.add(Calendar.SECOND, (int) (maxFreeSessionTime - secondsBeforeDisconnection));
        long diff = cal.getTimeInMillis() - current.getTimeInMillis();

        OneTimeWorkRequest.Builder oneTimeRequestBuilder =
                new OneTimeWorkRequest.Builder(NotificationWorker.class);
        oneTimeRequestBuilder.setInitialDelay(diff, TimeUnit.MILLISECONDS);
        oneTimeRequestBuilder.addTag("RECONNECT_NOTIFICATION");

        Data.Builder dataBuilder = new Data.Builder();
        // The worker receives the warning lead time under "worker_arg_key".
        dataBuilder.putLong("worker_arg_key", secondsBeforeDisconnection);
        oneTimeRequestBuilder.setInputData(dataBuilder.build());

        notificationWork = oneTimeRequestBuilder.build();
        WorkManager.getInstance(getApplicationContext()).enqueue(notificationWork);

        // Observing with the activity as lifecycle owner delivers updates only while the activity
        // is active and drops the observer when it is destroyed.
        WorkManager.getInstance(getApplicationContext()).getWorkInfoByIdLiveData(notificationWork.getId()).observe(UIActivity.this, new Observer<WorkInfo>() {
            @Override
            public void onChanged(WorkInfo workInfo) {
                if (workInfo != null) {
                    int result = workInfo.getOutputData().getInt("result", 0);
                    Log.e("Notifier : ", "result " + result);
                    // Only an output of 1 opens the dialog; a missing key reads as 0 and is
                    // ignored.
                    if (result == 1) {

                        showSessionExpiredDialog();
                        Log.e("Notifier : ", "showExpiryPopup() called");

                    }
                }
            }
        });
    }

    /**
     * Reloads sessionTime from storage, then either shows the rewarded ad and returns true, with
     * the reward handled in the callback, or, when rewardedAd is null or its a() check is false,
     * grants the extra time at once and returns false.
     */
    private boolean showRewardedAd() {
        sessionTime = preferenceStore.getLong(" free_session_time");

        if (rewardedAd != null && rewardedAd.a()) {
            com.google.android.gms.ads.d0.c_2 rewardedAdCallback = new com.google.android.gms.ads.d0.c_2() {
                @Override
                public void a() {
                    String sessionExtraTimeMsg;

                    // Extra time is granted only if e fired before a; otherwise a only logs and
                    // reloads the ad.
                    if (rewardRequested) {
                        addSessionTime();
                        rewardRequested = false;//reset reward request value help to count current
                        sessionExtraTimeMsg = "showRewardedAd() called with increase in session time " + sessionTime;

                    } else {
                        sessionExtraTimeMsg = "showRewardedAd() called but skipped by user";
                    }
                    Log.e("Notifier : ", sessionExtraTimeMsg);
                    // Loads a fresh instance after each show, so the next extension has an ad to
                    // show.
                    rewardedAd = loadRewardedAd();
                    if (rewardRequested) {
                        rewardRequested = false;//reset reward request to false for current reward
                        updateConnectionState();
                        connect();
                    }
                }

                @Override
                public void b(int errorCode) {

                }

                @Override
                public void d() {

                }

                @Override
                public void e(com.google.android.gms.ads.d0.a_2 rewardItem) {

                    // Only records the reward here; the session is extended later, in a.
                    rewardRequested = true;
                }
            };
            rewardedAd.c(this, rewardedAdCallback);
            return true;
        } else {
            // Without a usable ad the user still gets the extension, and addSessionTime also
            // connects.
            addSessionTime();
            Log.d("TAG", "The rewarded ad wasn't loaded yet.");
            Log.e("Notifier : ", "No Ad found so called with increase in session time " + sessionTime);
        }
        return false;
    }

    /**
     * Builds and returns a new rewarded ad for the configured unit id, passing an ad request to b
     * along with a callback whose methods do nothing; callers store the result in rewardedAd.
     */
    public com.google.android.gms.ads.d0.b_2 loadRewardedAd() {
        String adId = ((MainApplication) getApplication()).getGoogleRewardedAdKey();
        com.google.android.gms.ads.d0.b_2 rewardedAd = new com.google.android.gms.ads.d0.b_2(this, adId);
        com.google.android.gms.ads.d0.d_2 adLoadCallback = new com.google.android.gms.ads.d0.d_2() {
            @Override
            public void a(int errorCode) {

            }

            @Override
            public void c() {

            }
        };
        rewardedAd.b(new AdRequest.Builder().build(), adLoadCallback);
        return rewardedAd;
    }

    /**
     * Shown to free users before connecting: Remove Ads opens PremiumActivity, Load Video runs
     * showRewardedAd, and its fallback or reward path ends in connect; Cancel does nothing.
     */
    private void showRemoveAdsDialog() {
        new MaterialAlertDialogBuilder(this).setTitle("Help us keep this app free by watching a short video")
                .setNeutralButton("Remove Ads", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivity(new Intent(UIActivity.this, PremiumActivity.class));
                    }
                })
                .setPositiveButton("Load Video", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showRewardedAd();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * Posts the expiry notification; tapping it opens MainActivity with "session_expiring" set to
     * true and removes the notification.
     */
    private void showReconnectNotification(String msg) {

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("session_expiring", true);
        // FLAG_UPDATE_CURRENT makes an existing PendingIntent with request code 0 take this
        // intent's extras instead of keeping old ones.
        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        createNotificationChannel();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "RECONNECT_NOTIFICATION");
        builder.setSmallIcon(R.drawable.notification);
        builder.setContentTitle("Sharp VPN Session Expired");
        NotificationCompat.BigTextStyle bigtext = new NotificationCompat.BigTextStyle();
        bigtext.bigText(msg);
        builder.setStyle(bigtext);
        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);
        builder.setContentText(msg);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
        // The fixed id 100 means a new expiry notification replaces any earlier one still showing.
        notificationManager.notify(100, builder.build());
        Log.e("notifier", "Notified");
    }


    /**
     * Attaches a 2000 ms alpha fade from 0 to 1 that slows toward its end; used on connectFrame
     * when the state turns IDLE or CONNECTED.
     */
    private void fadeIn(View view) {

        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(2000);

        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeIn);
        view.setAnimation(animation);

    }

    /*******************************************************************************
     * DIALOG UTIL METHODS

     */
    protected void showDisconnectDialog() {

        // Confirming disconnects first and then offers the feedback dialog; Cancel leaves the
        // connection as it is.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Are you sure you want to disconnect?");
        builder.setPositiveButton("Disconnect", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                disconnect();
                showFeedbackDialog();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        builder.show();


    }

    /**
     * Shows FeedbackDialog only while the "feedback_done" preference is false; its click leads to
     * showRateDialog.
     */
    private void showFeedbackDialog() {
        /* Show feedback dialog if feedback not submitted yet */
        boolean feedbackSubmitted = prefs.getBoolean("feedback_done", false);
        if (!feedbackSubmitted) {
            new FeedbackDialog(this, prefs, new FeedbackDialog.FeedbackListener() {
                @Override
                public void onFeedbackClicked() {
                    showRateDialog();
                }
            })
                    .show(getSupportFragmentManager(), "FEEDBACK_DIALOG");
        }
    }

    /**
     * Needs onCreate to have run, since it uses countrySpinner and spinnerItems; it installs a
     * fresh adapter each time it is called.
     */
    public void setCountrySelectListener(FormatUtils.CountrySelectionListener countrySelectListener) {
        this.countrySelectListener = countrySelectListener;
        spinnerAdapter = new IconSpinnerAdapter(countrySpinner);
        countrySpinner.setSpinnerAdapter(spinnerAdapter);

        // Before countries arrive, the list gets a single placeholder row so the spinner is not
        // empty.
        if (spinnerItems.size() == 0) {
            spinnerItems.add(new IconSpinnerItem
                    ("India", getDrawable(R.drawable.in)));
        }

        spinnerAdapter.setItems(spinnerItems);
        // A single row, such as the placeholder, is selected at once.
        if (spinnerItems.size() == 1) {
            countrySpinner.selectItemByIndex(0);
        }
        // Passes null when the index has no matching country, e.g. index 0 of the placeholder
        // while countries is still empty.
        countrySpinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener<Object>() {
            @Override
            public void onItemSelected(int oldIndex, Object oldItem, int newIndex, Object newItem) {
                // This returns the clicked item.
                UIActivity.this.countrySelectListener.onCountrySelected
                        (countries.size() > newIndex ? countries.get(newIndex) : null);
            }
        });
    }

    protected abstract void checkConnected(b_2<Boolean> callback);

    protected void showRateDialog() {
        final String[] feedBackArray = getResources().getStringArray(R.array.feedback_array);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Feedback");
        builder.setItems(feedBackArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Items 0 and 1 open the store listing; every other index opens the in-app
                // feedback form.
                if (which == 0 || which == 1) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.soldadex"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    startActivity(intent);

                } else {
                    openFeedbackForm();
                }
            }
        });

        builder.show();
    }

    protected abstract void connect();

    /**
     * Shows the spinner and starts a new thread on each call that counts connectingTick every 300
     * ms while connectionState is CONNECTING_VPN or CONNECTING_CREDENTIALS; the loop ends once
     * updateConnectionState stores any other state.
     */
    protected void startConnectingAnimation() {

        spinKitView.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            public void run() {
                while (connectionState == VPNState.CONNECTING_VPN || connectionState == VPNState.CONNECTING_CREDENTIALS) {
                    connectingTick++;

                    handler.post(new Runnable() {
                        public void run() {
                        }
                    });

                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing when the stored allowance is 0, which disconnect writes; otherwise the dialog
     * gets the seconds left, e.g. 1800 stored − 1750 elapsed = 50.
     */
    public void showSessionExpiredDialog() {
        if (preferenceStore.getLong(" free_session_time") == 0) {
            return;
        }
        float remainingTime = preferenceStore.getLong(" free_session_time") - elapsedSeconds;
        expiryDialog = new SessionExpiringDialog(remainingTime, this, new SessionExpiringDialog.SessionExpiringListener() {
            @Override
            public void onPreventDisconnection() {
                showRewardedAd();
            }
        });
        // The check is made on a dialog just created, so it does not detect a dialog shown by an
        // earlier call.
        if (!expiryDialog.isVisible()) {
            expiryDialog.show(getSupportFragmentManager(), "SESSION_EXPIRING_DIALOG");

        }
        Log.e("Notifier : ", "showing dialog for expiry now");
    }

    /**
     * Starts the periodic connection state updates.
     */
    protected void startTimer() {
        // Removing first keeps only one updateRunnable chain; the post then runs a refresh right
        // away.
        stopTimer();
        uiHandler.post(updateRunnable);
    }

    /**
     * Blocking update prompt: the only button opens the store link, and any dismissal, including
     * one after that button, finishes the activity.
     */
    @Override
    public void onUpdateRequired(final String linkUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("New version available");
        builder.setMessage(R.string.force_update_message);
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                openUrl(linkUrl);
            }
        });
        // The builder's create() builds the dialog, so a dismiss listener can be set before showing.
        Dialog updateDialog = builder.create();
        updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        // Touches outside do not close it; closing it any other way still triggers the finish in
        // the dismiss listener.
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.show();
    }

    /**
     * Stops the 10-second polling and does one last state refresh so the views match the current
     * state.
     */
    protected void stopTimer() {
        uiHandler.removeCallbacks(updateRunnable);
        updateConnectionState();
    }

    /**
     * Each menu id opens its screen or link, the terms and privacy links come from remote config,
     * and the drawer is closed afterward; returning true marks the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        DrawerLayout drawer;
        int id = item.getItemId();

        if (id == R.id.nav_upgrade) {
            startActivity(new Intent(this, PremiumActivity.class));
        } else if (id == R.id.nav_tnc) {
            String linkUrl = FirebaseRemoteConfig.getInstance().getString("url_terms_n_conditions");
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
            startActivity(browserIntent);
        } else if (id == R.id.nav_privacy_policy) {
            String linkUrl = FirebaseRemoteConfig.getInstance().getString("url_privacy");
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
            startActivity(browserIntent);
        } else if (id == R.id.nav_support) {
            String[] TO = {"support@mail.example", ""};
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Customer Support");
            // Starts the mail app only if one can handle the SENDTO intent, which avoids
            // ActivityNotFoundException on devices without one.
            if (emailIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(emailIntent);
            }
        } else if (id == R.id.nav_rate) {
            showRateDialog();
        } else if (id == R.id.nav_share) {
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "share app");
                String shareMessage = "SoldaDex provide all server free " + "https://play.google.com/store/apps/details?id=com.soldadex";
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(shareIntent, "Choose One"));
            } catch (Exception e) {

            }
        }

        drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * startTime is set by the CONNECTED transition or by disconnect before this is called.
     */
    protected void resumeSessionTimer() {
        sessionTimer.resumeFrom(startTime);
    }

    /**
     * Optional update prompt: Update opens the link, and "No, thanks" just closes it.
     */
    @Override
    public void onUpdateAvailable(final String linkUrl) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("New version available");
        builder.setMessage(R.string.force_update_message);
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                openUrl(linkUrl);
            }
        });
        builder.setNegativeButton("No, thanks", null);

        builder.create().show();
    }

    /**
     * Unlimited plans show a fixed string; otherwise both numbers are formatted as megabytes, e.g.
     * "120Mb / 500Mb", used first.
     */
    protected void updateRemainingTraffic(RemainingTraffic data) {
        if (data.isUnlimited()) {
            remainingTrafficTv.setText(R.string.unlimited);
            return;
        }
        String total = FormatUtils.formatMegabytes(data.getTrafficUsed()) + "Mb";
        String limit = FormatUtils.formatMegabytes(data.getTrafficLimit()) + "Mb";
        remainingTrafficTv.setText(total + " / " + limit);
    }

    /**
     * Both counters are formatted by FormatUtils.formatBytes with false as the second argument.
     */
    protected void updateTrafficStats(long upload, long download) {
        String txtUploadStats = FormatUtils.formatBytes(upload, false);
        String txtDownloadStats = FormatUtils.formatBytes(download, false);
        uploadStats.setText(txtUploadStats);
        downloadStats.setText(txtDownloadStats);
    }

    /**
     * Queries the state, stores it in connectionState, and updates the views; the one-time parts
     * of the IDLE and CONNECTED branches run only when the state differs from lastState.
     */
    protected void updateConnectionState() {
        HydraSdk.N(new b_2<VPNState>() {
            @Override
            public void b(j_2 error) {

            }

            @Override
            public void a(VPNState state) {
                connectionState = state;
                switch (state) {

                    case IDLE:

                        // Resetting "time" to 0 on the move to IDLE makes the next CONNECTED
                        // transition record a fresh start time.
                        if (lastState != state) {
                            prefs.edit().putLong("time", 0).apply();

                            fadeIn(connectFrame);
                            switchImage.setImageDrawable(getDrawable(R.drawable.ic_power));
                            startStopTv.setText("START");
                            haloRing.setImageDrawable(getDrawable(R.drawable.result_drawable));
                            lastState = state;
                        }

                        connectButton.setEnabled(true);
                        // "Status: " is 8 characters and "Not Connected" is 13, so the span from 8
                        // to 21 colors just the status words pink.
                        connectionStateTextView.setText("Status: " + "Not Connected"
                                , TextView.BufferType.SPANNABLE);
                        ((Spannable) connectionStateTextView.getText()).setSpan(
                                new ForegroundColorSpan(0xFFE91E63), 8, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        timerTextView.setVisibility(View.INVISIBLE);
                        spinKitView.setVisibility(View.INVISIBLE);
                        spinKitView.setColor(getResources().getColor(R.color.mdanimblue));

                        break;
                    case PAUSED:
                        connectionStateTextView.setText(R.string.paused);
                        // Paused and connecting states return here and so skip onStateChanged.
                        return;

                    case CONNECTING_VPN:
                    case CONNECTING_CREDENTIALS:
                    case CONNECTING_PERMISSIONS:
                        connectionStateTextView.setText("Status: Connecting");
                        connectButton.setEnabled(false);
                        startStopTv.setText("WAIT");
                        timerTextView.setVisibility(View.INVISIBLE);
                        startConnectingAnimation();
                        return;
                    case CONNECTED:
                        if (lastState != state) {

                            // A stored 0 means a new session, which gets the current
                            // elapsedRealtime; a nonzero value is an earlier start that is kept,
                            // so returning to the screen does not reset the clock.
                            if (prefs.getLong("time", 0) == 0) {
                                startTime = SystemClock.elapsedRealtime();
                                prefs.edit().putLong("time", startTime).apply();
                            } else {
                                startTime = prefs.getLong("time", 0);
                            }

                            fadeIn(connectFrame);
                            switchImage.setImageDrawable(getDrawable(R.drawable.ic_lock));
                            startStopTv.setText("STOP");
                            haloRing.setImageDrawable(getDrawable(R.drawable.result_drawable_1));

                            // Must follow the startTime assignment above, since resumeSessionTimer
                            // reads startTime.
                            resumeSessionTimer();
                            lastState = state;
                            boolean isAfterConnectAdEnabled =
                                    FirebaseRemoteConfig.getInstance().getBoolean("ENABLE_AFTER_CONNECTION_AD");
                            // the interstitial ad is never loaded for premium users
                            if (interstitialAd != null && interstitialAd.b()
                                    && isAfterConnectAdEnabled && !AppState.premium) {
                                interstitialAd.show();
                                Log.e("Notifier : ", "showing after connect ad");
                            }

                        }

                        connectButton.setEnabled(true);
                        // "Connected" is 9 characters, so the span from 8 to 17 colors it green.
                        connectionStateTextView.setText("Status: " + "Connected"
                                , TextView.BufferType.SPANNABLE);
                        ((Spannable) connectionStateTextView.getText()).setSpan(
                                new ForegroundColorSpan(0xFF28882C), 8, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spinKitView.setColor(getResources().getColor(R.color.mdanimorange));
                        spinKitView.setVisibility(View.VISIBLE);
                        timerTextView.setVisibility(View.VISIBLE);

                        break;
                    default:
                        return;
                }

                // Reached only from the IDLE and CONNECTED branches, which end in break.
                onStateChanged();


            }
        });


        fetchVpnIp(new b_2<String>() {
            @Override
            public void b(j_2 error) {

            }

            @Override
            public void a(String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first; otherwise a non-cancelable Exit dialog appears, carrying
        // the native ad when the remote-config flag is set and the user is not premium.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            boolean isAppExitAdEnabled =
                    FirebaseRemoteConfig.getInstance().getBoolean("ENABLE_APP_EXIT_AD");

            MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(UIActivity.this);
            alertDialogBuilder.setTitle("Exit?")
                    .setCancelable(false)
                    .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            UIActivity.super.onBackPressed();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Cancel loads a new native ad, which replaces nativeAdView before the
                            // next exit dialog.
                            if (isAppExitAdEnabled && !AppState.premium) {

                                loadNativeAd();
                            }
                        }
                    });
            if (isAppExitAdEnabled && !AppState.premium) {

                // A view can have only one parent; detaching it from the previous dialog's layout
                // lets it be set again here without an IllegalStateException.
                if (nativeAdView != null && nativeAdView.getParent() != null) {
                    ((ViewGroup) nativeAdView.getParent()).removeView(nativeAdView);
                }
                alertDialogBuilder.setView(nativeAdView);
            }


            alertDialogBuilder.show();
        }
    }


    /**
     * Asks the subclass whether a session is live: if yes, it confirms a disconnect; if not,
     * premium users connect at once and free users see the rewarded-video dialog first. Errors
     * show as a long toast.
     */
    @OnClick
    public void onConnectBtnClick(View view) {
        checkConnected(new b_2<Boolean>() {
            @Override
            public void b(j_2 error) {
                Context context = getApplicationContext();
                Toast.makeText(context, "" + error.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void a(Boolean data) {
                if (data) {
                    showDisconnectDialog();
                } else {
                    if (AppState.premium) {
                        updateConnectionState();
                        connect();
                    } else {
                        showRemoveAdsDialog();
                    }
                }
            }
        });

    }

    /**
     * The content view must be set before the findViewById and ButterKnife.bind calls, and the
     * lists must exist before fetchCountries, whose callback adds to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        spinnerItems = new ArrayList<>();
        countries = new ArrayList<>();
        countrySpinner = findViewById(R.id.my_spinner);
        prefs = getSharedPreferences("com.soldadex", MODE_PRIVATE);

        ButterKnife.bind(this);

        preferenceStore = new PreferenceStore(this);

        fetchCountries();
        fetchRemainingTraffic();

        // Ads are loaded only for non-premium users; rewardedAd stays null for premium users, so
        // showRewardedAd takes its no-ad path.
        if (!AppState.premium) {
            rewardedAd = loadRewardedAd();
            loadInterstitialAd();
            loadBannerAd();
        }

        drawerLayout = findViewById(R.id.drawer_layout);
        // Every drawer state change runs countrySpinner.dismiss().
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                // Closes the country dropdown on every drawer state change, so it does not stay
                // open over the drawer.
                countrySpinner.dismiss();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

        });

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);

        // Session-limit settings are read once per onCreate; later remote-config changes apply on
        // the next creation.
        maxFreeSessionTime = FirebaseRemoteConfig.getInstance().getLong("MAX_FREE_SESSION_TIME");
        sessionLimitEnabled = FirebaseRemoteConfig.getInstance().getBoolean("ENABLE_SESSION_LIMIT_FEATURE");
        sessionTime = preferenceStore.getLong(" free_session_time");
        secondsBeforeDisconnection = FirebaseRemoteConfig.getInstance().getLong("SECONDS_BEFORE_DISCONNECTION");

        // Each onTick gets the milliseconds since start; the handler updates the clock text and
        // ends a free session once it reaches the stored allowance.
        sessionTimer = new PeriodicTimer(500L) {
            @Override
            public void onTick(long millisSinceStart) {

                elapsedTime = millisSinceStart;

                // E.g. 3,725,500 ms → 3725 s → 5 seconds, 62 minutes → 1 hour 2 minutes, shown as
                // "01:02:05".
                updatedTime = baseTime + millisSinceStart;
                int totalSeconds = (int) (updatedTime / 1000);
                int secs = totalSeconds % 60;
                int minutes = totalSeconds / 60;

                int hours = minutes / 60;
                minutes = minutes % 60;

                timerTextView.setText(String.format("%02d", hours) + ":"
                        + String.format("%02d", minutes) + ":" + String.format("%02d", secs));

                elapsedSeconds = updatedTime / 1000;

                Log.i("Notifier : ", "elapsedTime " + millisSinceStart + "\t timeInMilliseconds " + elapsedTime
                        + "\t updatedTime " + updatedTime);
                // The limit applies only when the feature is enabled and the user is not premium;
                // the CONNECTED check below stops the disconnect from running when no live
                // connection was recorded.
                if (sessionLimitEnabled && elapsedSeconds >= preferenceStore
                        .getLong(" free_session_time") && !AppState.premium) {
                    if (connectionState == VPNState.CONNECTED) {
                        disconnect();
                        showReconnectNotification("Click here to reconnect");
                        Log.e("Notifier : ", "Session Expired After seconds " + elapsedSeconds);
                    }
                }
            }
        };
        menuButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                if (!drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.openDrawer(GravityCompat.START);
                } else {
                    drawer.closeDrawer(GravityCompat.START);
                }
            }
        });

        premiumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(UIActivity.this, PremiumActivity.class));
            }
        });

        // Runs for every user at creation, but loadNativeAd returns at once for premium users.
        loadNativeAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the state polling while the activity is not in the foreground.
        stopTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();

        LinearLayout linearLayout = findViewById(R.id.ad_holder);
        // Hides the banner area for users who became premium while away.
        if (AppState.premium) {
            linearLayout.setVisibility(View.GONE);
        }
        // Restarts polling only when a session is live; otherwise it stays stopped from onPause.
        checkConnected(new b_2<Boolean>() {
            @Override
            public void b(j_2 error) {
            }

            @Override
            public void a(Boolean data) {
                if (data) {
                    startTimer();
                }
            }
        });
    }

    /**
     * Orders countries by their display name in the device language, the same label
     * refreshCountryList shows, so the spinner reads alphabetically.
     */
    private static class CountryNameComparator implements Comparator<Country> {

        @Override
        public int compare(Country o1, Country o2) {
            Locale first = new Locale("", o1.getCountry());
            Locale second = new Locale("", o2.getCountry());
            return first.getDisplayName().compareTo(second.getDisplayName());
        }
    }
}
