/*
 * Tests the helpers beneath the screens on their own: byte formatting, PeriodicTimer, the mapping
 * of VPN errors to toasts, NotificationWorker's expiry warning and AppUpdateChecker's verdicts.
 * Most tests call the helper directly. The worker runs through WorkManager and is polled by
 * runWorker, while the update checker reports to a listener that check collects. Each update case
 * installs its own remote config with useConfig before checking.
 */
package com.soldadex.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.SystemClock;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.anchorfree.hydrasdk.i0.c_2;
import com.anchorfree.hydrasdk.i0.m;
import com.anchorfree.hydrasdk.i0.q;
import com.soldadex.basic.PeriodicTimer;
import com.soldadex.basic.utils.AppUpdateChecker;
import com.soldadex.basic.utils.FormatUtils;
import com.soldadex.basic.utils.NotificationWorker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules the jobs rest on. */
public class RulesTest extends AppTestCase {
    @Test
    public void bytesAndMegabytesAreFormatted() {
        // Passing false counts in 1024s and true in 1000s: 1536 is 1.5 KiB, 1500 is 1.5 kB, and
        // 2^30 is 1.0 GiB.
        assertEquals("1023 B", FormatUtils.formatBytes(1023, false));
        assertEquals("1.5 KiB", FormatUtils.formatBytes(1536, false));
        assertEquals("1.0 GiB", FormatUtils.formatBytes(1L << 30, false));
        assertEquals("1.5 kB", FormatUtils.formatBytes(1500, true));
        // 1572864 bytes is 1.5 MiB and reads 2, while 0 reads 0.
        assertEquals("2", FormatUtils.formatMegabytes(1572864));
        assertEquals("0", FormatUtils.formatMegabytes(0));
    }

    @Test
    public void periodicTimerTicksTheTimeSinceItsBaseUntilStopped() {
        final List<Long> ticks = new ArrayList<>();
        // The timer ticks every 500 ms. start alone gives no tick within 100 ms, resumeFrom a base
        // 3000 ms back makes the ticks report 3000 then 3500, and after stop the count stops
        // growing.
        PeriodicTimer timer = new PeriodicTimer(500) {
            @Override
            public void onTick(long elapsed) {
                ticks.add(elapsed);
            }
        };
        timer.start();
        settle(100);
        assertEquals(0, ticks.size());
        timer.resumeFrom(SystemClock.elapsedRealtime() - 3000);
        settle(1000);
        assertEquals(Long.valueOf(3000), ticks.get(0));
        assertEquals(Long.valueOf(3500), ticks.get(1));
        timer.stop();
        int count = ticks.size();
        settle(1000);
        assertEquals(count, ticks.size());
    }

    @Test
    public void vpnErrorsMapToToastsAndApiErrorsStaySilent() {
        MainActivity activity = startMain();
        // Each Throwable in the table must leave its text as the latest toast. After
        // ShadowToast.reset, the c_2 values and an IllegalStateException must leave none.
        Object[][] cases = {{new m(), "Check internet connection"}, {new q(-7), "User canceled to grant vpn permissions"},
                {new q(-5), "User revoked vpn permissions"}, {new q(181), "Connection with vpn service was lost"},
                {new q(191), "Client traffic exceeded"}, {new q(1), "Error in VPN Service"}};
        for (Object[] c : cases) {
            activity.showError((Throwable) c[0]);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        activity.showError(new c_2("NOT_AUTHORIZED"));
        activity.showError(new c_2("TRAFFIC_EXCEED"));
        activity.showError(new IllegalStateException());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiryWorkerWarnsInMinutesOrSecondsOnlyInTheBackground() throws Exception {
        // The argument is the seconds left: 150 reads 2.5 minutes, 60 reads 1 minutes, 30 reads
        // 30.0 seconds, and 0 posts nothing. Once MainActivity is started, the worker returns 1
        // and posts nothing.
        assertEquals("Session about to expire in 2.5 minutes. Watch a short video to continue.", runWorker(150, 0));
        assertEquals("Session about to expire in 1 minutes. Watch a short video to continue.", runWorker(60, 0));
        assertEquals("Session about to expire in 30.0 seconds. Watch a short video to continue.", runWorker(30, 0));
        assertNull(runWorker(0, 0));
        Robolectric.buildActivity(MainActivity.class).setup();
        settle(1000);
        assertNull(runWorker(150, 1));
    }

    /** Runs the worker now and returns the expiry notification's text, checking the worker's result. */
    private static String runWorker(long seconds, int expectedResult) throws Exception {
        // cancelAll clears notification 100 from the previous run, so a run that posts nothing
        // returns null.
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        manager.cancelAll();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(NotificationWorker.class)
                .setInputData(new Data.Builder().putLong("worker_arg_key", seconds).build()).build();
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        workManager.enqueue(request);
        WorkInfo info = null;
        // Polls up to 100 times, 100 ms of app time each, until the work reaches a finished state.
        for (int i = 0; i < 100 && (info == null || !info.getState().isFinished()); i++) {
            settle(100);
            info = workManager.getWorkInfoById(request.getId()).get();
        }
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        // -1 is the default when the output holds no result key.
        assertEquals(expectedResult, info.getOutputData().getInt("result", -1));
        Notification notification = shadowOf(manager).getNotification(100);
        return notification == null ? null : notification.extras.getString(Notification.EXTRA_TEXT);
    }

    @Test
    public void updateCheckerTellsRequiredAvailableOrNothing() throws Exception {
        // The default config reports nothing, and version 2 alone is available at the default
        // store page. Adding required and a store URL makes it required at that URL. Version 1 or
        // an empty version reports nothing, required or not.
        assertEquals("[]", check());
        useConfig("force_update_current_version=2");
        assertEquals("[available https://play.google.com/store/apps/details?id=com.soldadex]", check());
        useConfig("force_update_required=true", "force_update_current_version=2", "force_update_store_url=https://store.example/app");
        assertEquals("[required https://store.example/app]", check());
        useConfig("force_update_required=true", "force_update_current_version=1");
        assertEquals("[]", check());
        useConfig("force_update_current_version=");
        assertEquals("[]", check());
        useConfig("force_update_required=true", "force_update_current_version=");
        assertEquals("[]", check());
    }

    private static String check() {
        final List<String> heard = new ArrayList<>();
        AppUpdateChecker.builder(RuntimeEnvironment.getApplication()).setListener(new AppUpdateChecker.UpdateListener() {
            @Override
            public void onUpdateRequired(String storeUrl) {
                heard.add("required " + storeUrl);
            }

            @Override
            public void onUpdateAvailable(String storeUrl) {
                heard.add("available " + storeUrl);
            }
        }).buildAndCheck();
        return heard.toString();
    }
}
