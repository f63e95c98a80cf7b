/*
 * Robolectric tests of the app's start: the application object with its billing and VPN SDK, the
 * splash with and without a network, the intro's skip and done paths, the web page screen, and the
 * app-open ad manager. The VPN SDK's replacement posts each result to the main looper, so tests
 * call settle or settleUntil, inherited from AppTestCase, before they check any result. Views are
 * found by their shown text through findText, which walks the window's view tree.
 */
package com.soldadex.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;


import com.soldadex.R;
import com.soldadex.basic.MainApplication;
import com.soldadex.basic.utils.AppOpenManager;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.g0.b_2;
import com.anchorfree.hydrasdk.i0.j_2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** App start, splash, intro, web page and the app-open ad. */
public class StartTest extends AppTestCase {
    @Test
    public void appStartInitialisesTheVpnSdkAndBilling() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MainApplication.getInstance());
        assertNotNull(app.getBilling());
        final List<Country> countries = new ArrayList<>();
        // F posts its answer to the main looper, so the list stays empty until settle lets the
        // looper run.
        HydraSdk.F(new b_2<List<Country>>() {
            @Override
            public void a(List<Country> result) {
                countries.addAll(result);
            }

            @Override
            public void b(j_2 error) {
            }
        });
        settle(100);
        // The count must match the countries listed in the servers' properties file that the SDK
        // reads at initialisation.
        assertEquals(6, countries.size());
        // X reports whether a login has completed; starting the app alone leaves it false.
        assertFalse(HydraSdk.X());
    }

    @Test
    public void splashOpensTheIntroWhenNoAdArrives() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The splash starts the next activity only after its own delay, so the test waits on the
        // first started intent rather than a fixed time.
        settleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(IntroActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineSplashOnlyAsksForAConnection() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes the device look offline to both the splash and the SDK's
        // login check.
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        settleUntil(() -> splash.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        TextView message = splash.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Check internet connection", message.getText().toString());
        // The wait runs past the splash's usual hand-over, to show that an offline splash never
        // moves on.
        settle(6000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void introSkipOpensMainAndIsNotShownAgain() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        settle(100);
        View skip = findText(intro.getWindow().getDecorView(), "SKIP");
        assertNotNull(findText(intro.getWindow().getDecorView(), "FAST AND RELIABLE"));
        skip.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        // Skipping stores firstTime as false, and the next check depends on that stored value.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(intro).getBoolean("firstTime", true));

        // With firstTime already false, a new intro forwards straight to MainActivity and finishes
        // without showing any slides.
        IntroActivity again = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void introDoneOnTheLastSlideOpensMain() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        View root = intro.getWindow().getDecorView();
        findText(root, "NEXT").performClick();
        // Fragment transactions commit asynchronously, so the looper must run before the next
        // slide's views exist.
        settle(100);
        findText(root, "NEXT").performClick();
        settle(100);
        // Two NEXT clicks reach the third slide, where the intro's button reads DONE because it is
        // the last slide.
        assertNotNull(findText(root, "SECURE YOURSELF"));
        findText(root, "DONE").performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webViewLoadsTheGivenPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "https://forms.example/feedback");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.web_view);
        // Robolectric's WebView shadow records each loaded URL instead of fetching it, so the
        // extra's value must arrive unchanged.
        assertEquals("https://forms.example/feedback", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void appOpenManagerFollowsTheActivitiesAndLeavesTheScreenAloneWithoutAnAd() throws Exception {
        // Application keeps its lifecycle callbacks in a private list, and reflection is the only
        // way to confirm that an AppOpenManager was registered.
        Field callbacks = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        callbacks.setAccessible(true);
        boolean registered = false;
        for (Object callback : (List<?>) callbacks.get(RuntimeEnvironment.getApplication())) {
            registered |= callback instanceof AppOpenManager;
        }
        assertTrue(registered);
        MainActivity activity = startMain();
        // No ad is ever loaded here, so after six seconds the main screen must still be open with
        // no other activity started.
        settle(6000);
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Depth-first search that returns the first view, in child order, whose whole text equals the
     * given string, or null if no view matches.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
