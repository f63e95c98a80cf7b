/*
 * Drives the main screen end to end under Robolectric. Each test starts MainActivity through the
 * AppTestCase helpers, then taps its buttons, dialogs, country spinner and drawer. It lets the
 * main looper run with settle and checks the status text, stored session time, toasts,
 * notifications and started intents. Tests that need other remote config values call useConfig
 * before the activity starts. Calling tapConnectAndConfirm twice is the shared way to reach the
 * disconnect and feedback flow.
 */
package com.soldadex.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.g0.i_2;
import com.anchorfree.hydrasdk.i0.j_2;
import com.anchorfree.hydrasdk.vpnservice.VPNState;
import com.google.android.material.navigation.NavigationView;
import com.skydoves.powerspinner.IconSpinnerAdapter;
import com.soldadex.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

/** The main screen, its dialogs, drawer and update check. */
public class MainScreenTest extends AppTestCase {
    @Test
    public void mainScreenListsTheCountriesByNameWithTheRemainingTraffic() {
        // With the default config the spinner holds six countries, with Germany at index 0 and the
        // United States at index 5. The traffic line starts at 0 of the 500Mb shown, and the
        // positive heights show that a layout pass ran.
        MainActivity activity = startMain();
        IconSpinnerAdapter adapter = activity.spinnerAdapter;
        assertEquals(6, adapter.getItemCount());
        assertEquals("Germany", activity.spinnerItems.get(0).getText());
        assertNotNull(activity.spinnerItems.get(0).getIcon());
        assertEquals("United States", activity.spinnerItems.get(5).getText());
        assertEquals("0Mb / 500Mb", activity.remainingTrafficTv.getText().toString());
        assertEquals("Status: Not Connected", status(activity));
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.ad_holder)).getChildCount());
        assertTrue(activity.connectButton.getHeight() > 0);
        assertTrue(activity.findViewById(R.id.connection_state).getHeight() > 0);
    }

    @Test
    public void freeUserConnectsAfterLoadVideoWithExtraSessionTime() {
        MainActivity activity = startMain();
        // A free user's tap opens a dialog with three buttons: positive Load Video connects,
        // neutral Remove Ads, negative Cancel.
        activity.connectButton.performClick();
        settle(500);
        AlertDialog dialog = latestDialog();
        assertEquals("Remove Ads", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Three seconds of app time let the connection finish and the timer tick at least once, so
        // the text falls between 00:00:01 and 00:00:09.
        settle(3000);
        assertEquals("Status: Connected", status(activity));
        assertEquals("STOP", activity.startStopTv.getText().toString());
        assertEquals(View.VISIBLE, activity.timerTextView.getVisibility());
        assertTrue(activity.timerTextView.getText().toString().matches("00:00:0[1-9]"));
        // Loading the video grants 1800 seconds under the key with its leading space, the same key
        // the other session tests read and write.
        assertEquals(1800, activity.preferenceStore.getLong(" free_session_time"));
    }

    @Test
    public void removeAdsOpensThePremiumScreen() {
        MainActivity activity = startMain();
        activity.connectButton.performClick();
        settle(500);
        // The neutral button starts PremiumActivity and leaves the connection idle.
        latestDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        settle(100);
        assertEquals(PremiumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Status: Not Connected", status(activity));
    }

    @Test
    public void premiumUserConnectsWithoutTheAdDialog() {
        // A premium user connects on the first tap with no ad dialog, and the ad holder is hidden.
        MainActivity activity = startPremiumMain();
        activity.connectButton.performClick();
        settle(1000);
        assertEquals("Status: Connected", status(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.ad_holder).getVisibility());
    }

    @Test
    public void disconnectStopsTheVpnAndAsksForFeedback() {
        // The controller is kept so that the activity can be recreated and a fresh instance
        // checked.
        ActivityController<MainActivity> controller = startMainController(mainIntent());
        MainActivity activity = controller.get();
        DialogFragment feedback = feedbackAfterDisconnect(activity);
        assertEquals("Status: Not Connected", status(activity));
        assertEquals("START", activity.startStopTv.getText().toString());
        // Disconnecting resets the granted session time to 0 and leaves a feedback dialog behind.
        assertEquals(0, activity.preferenceStore.getLong(" free_session_time"));
        assertNotNull(feedback);
        // After recreate the new instance still shows idle, so the disconnect is not undone by a
        // restart of the activity.
        controller.recreate();
        settle(1000);
        assertEquals("Status: Not Connected", status(controller.get()));
    }

    @Test
    public void feedbackLeadsToTheStoreOrTheFormAndNeverStopsAsking() {
        MainActivity activity = startMain();
        // The feedback_now button opens a list dialog, and item 1 starts a view of the store page
        // for the app's package.
        feedbackAfterDisconnect(activity).getDialog().findViewById(R.id.feedback_now).performClick();
        settle(100);
        latestDialog().getListView().performItemClick(null, 1, 1);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.soldadex", store.getDataString());
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_rate, 0);
        settle(100);
        // The drawer's rate item opens the same list; item 2 starts WebViewActivity with the form
        // address in its url extra.
        latestDialog().getListView().performItemClick(null, 2, 2);
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("https://forms.example/feedback", form.getStringExtra("url"));

        // Tapping later leaves feedback_done false, so the next disconnect shows the dialog again.
        // Tapping never sets it true, after which no dialog appears and the helper returns null.
        feedbackAfterDisconnect(activity).getDialog().findViewById(R.id.later).performClick();
        assertFalse(activity.prefs.getBoolean("feedback_done", false));
        feedbackAfterDisconnect(activity).getDialog().findViewById(R.id.never).performClick();
        settle(100);
        assertTrue(activity.prefs.getBoolean("feedback_done", false));
        assertNull(feedbackAfterDisconnect(activity));
    }

    /** Connects as a free user, disconnects, and returns the feedback dialog, if any. */
    private static DialogFragment feedbackAfterDisconnect(MainActivity activity) {
        // From an idle start, the first call connects through Load Video and the second confirms
        // Disconnect, so the pair ends idle. findFragmentByTag gives null when no feedback dialog
        // was added.
        tapConnectAndConfirm(activity);
        tapConnectAndConfirm(activity);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FEEDBACK_DIALOG");
    }

    @Test
    public void choosingAnotherCountryWhileConnectedReconnects() {
        MainActivity activity = startMain();
        tapConnectAndConfirm(activity);
        // selectItemByIndex sets countryCode at once, while the reconnect and its toast need the
        // settle that follows.
        activity.countrySpinner.selectItemByIndex(5);
        assertEquals("us", activity.countryCode);
        settle(1000);
        assertEquals("Reconnecting VPN", ShadowToast.getTextOfLatestToast());
        assertEquals("Status: Connected", status(activity));
    }

    @Test
    public void choosingACountryWhileIdleOnlyStoresIt() {
        MainActivity activity = startMain();
        // Picking index 0 while idle only stores de: no toast and no connection.
        activity.countrySpinner.selectItemByIndex(0);
        settle(1000);
        assertEquals("de", activity.countryCode);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("Status: Not Connected", status(activity));
    }

    @Test
    public void freeSessionEndsAtItsLimitWithANotification() throws Exception {
        // With a 5-second limit and SECONDS_BEFORE_DISCONNECTION at 1, five seconds of app time
        // end the session. Notification 100 then carries a content intent with session_expiring
        // true, the extra the notification test feeds back in.
        useConfig("MAX_FREE_SESSION_TIME=5", "SECONDS_BEFORE_DISCONNECTION=1");
        MainActivity activity = startMain();
        tapConnectAndConfirm(activity);
        assertEquals("Status: Connected", status(activity));
        settle(5000);
        assertEquals("Status: Not Connected", status(activity));
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(100);
        assertEquals("Sharp VPN Session Expired", notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(shadowOf(notification.contentIntent).getSavedIntent().getBooleanExtra("session_expiring", false));
    }

    @Test
    public void sessionLimitCutsNothingWhenDisabledOrPremium() throws Exception {
        // With the feature off, a 2-second limit cuts nothing in 4 seconds. The second half drops
        // that override and checks that a premium user also stays connected.
        useConfig("MAX_FREE_SESSION_TIME=2", "ENABLE_SESSION_LIMIT_FEATURE=false");
        MainActivity activity = startMain();
        tapConnectAndConfirm(activity);
        settle(4000);
        assertEquals("Status: Connected", status(activity));

        useConfig("MAX_FREE_SESSION_TIME=2");
        MainActivity premium = startPremiumMain();
        premium.connectButton.performClick();
        settle(4000);
        assertEquals("Status: Connected", status(premium));
    }

    @Test
    public void addedTimeSchedulesTheWarningAndTheForegroundShowsTheExpiringDialog() throws Exception {
        // With MAX_FREE_SESSION_TIME 120 and SECONDS_BEFORE_DISCONNECTION 60, connecting enqueues
        // one work item tagged RECONNECT_NOTIFICATION.
        useConfig("MAX_FREE_SESSION_TIME=120", "SECONDS_BEFORE_DISCONNECTION=60");
        MainActivity activity = startMain();
        tapConnectAndConfirm(activity);
        List<WorkInfo> work = WorkManager.getInstance(activity).getWorkInfosByTag("RECONNECT_NOTIFICATION").get();
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
        // The delay has passed: the device's job scheduler starts the work.
        WorkManagerImpl.getInstance(activity).startWork(work.get(0).getId().toString());
        // The work runs on WorkManager's own threads, so settleUntil waits for the dialog, giving
        // up after 300 rounds of 100 ms.
        settleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("SESSION_EXPIRING_DIALOG") != null);
        DialogFragment expiring = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SESSION_EXPIRING_DIALOG");
        expiring.getDialog().findViewById(R.id.prevent_disconnection).performClick();
        settle(500);
        // The prevent button adds time, so 120 granted becomes 240 and the VPN stays up.
        assertEquals(240, activity.preferenceStore.getLong(" free_session_time"));
        assertEquals("Status: Connected", status(activity));
    }

    @Test
    public void notificationOpensTheSessionExpiringDialog() {
        // A stored 1800-second session plus the session_expiring extra, as the notification's
        // content intent sends it, opens the expiring dialog on start.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putLong(" free_session_time", 1800).apply();
        ActivityController<MainActivity> controller = startMainController(mainIntent().putExtra("session_expiring", true));
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("SESSION_EXPIRING_DIALOG"));
        // After recreate the dialog fragment is found again on the new instance, and its button
        // raises 1800 to 3600.
        controller.recreate();
        settle(1000);
        DialogFragment expiring = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("SESSION_EXPIRING_DIALOG");
        expiring.getDialog().findViewById(R.id.prevent_disconnection).performClick();
        assertEquals(3600, controller.get().preferenceStore.getLong(" free_session_time"));
    }

    @Test
    public void countryFromTheIntentConnectsOnStart() throws Exception {
        // The c extra picks Germany, and the activity connects during start without any dialog
        // tap.
        useConfig("ENABLE_SESSION_LIMIT_FEATURE=false");
        ActivityController<MainActivity> controller = startMainController(mainIntent().putExtra("c", "de"));
        MainActivity activity = controller.get();
        assertEquals("de", activity.countryCode);
        assertEquals("Status: Connected", status(activity));
        List<VPNState> states = new ArrayList<>();
        // The anonymous i_2 collects every VPNState passed to its n0; o0 ignores what it gets.
        HydraSdk.C(new i_2() {
            @Override
            public void n0(VPNState state) {
                states.add(state);
            }

            @Override
            public void o0(j_2 error) {
            }
        });
        // A full pause, stop, restart, start and resume cycle must leave the list empty.
        controller.pause().stop().restart().start().resume();
        settle(1000);
        assertEquals("[]", states.toString());
    }

    @Test
    public void unknownCountryFromTheIntentStaysIdle() {
        // An unknown code, zz, neither connects nor shows a toast.
        MainActivity activity = startMain(mainIntent().putExtra("c", "zz"));
        assertEquals("Status: Not Connected", status(activity));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trafficCountersAndTheTrafficLimitReachTheScreen() {
        MainActivity activity = startMain();
        tapConnectAndConfirm(activity);
        // ShadowTrafficStats feeds fixed totals. 1536 bytes up reads 1.5 KiB, and 3 × 1024 × 1024
        // bytes down reads 3.0 MiB and 3Mb of 500Mb; ten seconds give the screen time to pick them
        // up.
        ShadowTrafficStats.setTotalTxBytes(1536);
        ShadowTrafficStats.setTotalRxBytes(3 * 1024 * 1024);
        settle(10000);
        assertEquals("1.5 KiB", activity.uploadStats.getText().toString());
        assertEquals("3.0 MiB", activity.downloadStats.getText().toString());
        assertEquals("3Mb / 500Mb", activity.remainingTrafficTv.getText().toString());

        // 600 MiB down passes the 500Mb shown, so the app toasts the traffic error and
        // disconnects.
        ShadowTrafficStats.setTotalRxBytes(600 * 1024 * 1024);
        settle(1000);
        assertEquals("Client traffic exceeded", ShadowToast.getTextOfLatestToast());
        assertEquals("Status: Not Connected", status(activity));
    }

    @Test
    public void drawerMenuOpensUpgradeLinksAndShare() {
        MainActivity activity = startMain();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The menu button toggles the drawer open, closed and open again, and drawFrames lets each
        // slide finish before isDrawerOpen is read.
        activity.menuButton.performClick();
        drawFrames(activity);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        activity.menuButton.performClick();
        drawFrames(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        activity.menuButton.performClick();
        drawFrames(activity);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Each drawer item starts one activity: upgrade opens PremiumActivity, terms and privacy
        // open their pages, and share wraps a text ending in the store details path inside
        // EXTRA_INTENT.
        nav.getMenu().performIdentifierAction(R.id.nav_upgrade, 0);
        assertEquals(PremiumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        nav.getMenu().performIdentifierAction(R.id.nav_tnc, 0);
        assertEquals("https://soldadex.example/terms", shadowOf(activity).getNextStartedActivity().getDataString());
        nav.getMenu().performIdentifierAction(R.id.nav_privacy_policy, 0);
        assertEquals("https://soldadex.example/privacy", shadowOf(activity).getNextStartedActivity().getDataString());
        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.soldadex"));
        // After the items are used the drawer ends closed.
        drawFrames(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void backClosesTheDrawerThenAsksBeforeExit() {
        MainActivity activity = startMain();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.menuButton.performClick();
        drawFrames(activity);
        // The first back only closes the open drawer and shows no dialog. The second asks before
        // exit, and its positive button finishes the activity.
        activity.onBackPressed();
        drawFrames(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowDialog.getLatestDialog());
        activity.onBackPressed();
        AlertDialog exit = latestDialog();
        assertEquals("Cancel", exit.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void requiredUpdateClosesTheAppWhenDismissed() throws Exception {
        // A required update to version 5 shows a dialog with no negative button. Its positive
        // button opens the store page, and dismissing the dialog finishes the activity.
        useConfig("force_update_required=true", "force_update_current_version=5");
        MainActivity activity = startMain();
        AlertDialog update = latestDialog();
        assertEquals(View.GONE, update.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(100);
        assertEquals("https://play.google.com/store/apps/details?id=com.soldadex", shadowOf(activity).getNextStartedActivity().getDataString());
        update.dismiss();
        assertTrue(activity.isFinishing());
    }
}
