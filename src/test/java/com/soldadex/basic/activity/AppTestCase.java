package com.soldadex.basic.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.soldadex.ProviderInstallingRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The app as the manifest joins it, with the remote config's default file active unless a test activates its own. */
@RunWith(ProviderInstallingRunner.class)
public abstract class AppTestCase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void activateDefaultConfig() {
        System.clearProperty("remote.config.file");
        activateConfig();
        AppState.premium = false;
        AppState.isPremium = false;
    }

    @After
    public void clearConfig() {
        System.clearProperty("remote.config.file");
    }

    /** Fetches and activates the default parameters with the given key=value lines in their place. */
    void useConfig(String... lines) throws IOException {
        Properties values = new Properties();
        try (InputStream in = getClass().getResourceAsStream("/remote-config.properties")) {
            values.load(in);
        }
        for (String line : lines) {
            values.setProperty(line.substring(0, line.indexOf('=')), line.substring(line.indexOf('=') + 1));
        }
        File file = folder.newFile();
        try (FileWriter out = new FileWriter(file)) {
            values.store(out, null);
        }
        System.setProperty("remote.config.file", file.getPath());
        activateConfig();
    }

    private static void activateConfig() {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        config.c();
        config.b();
    }

    /** Lets posted and delayed work and background threads run for the given app time. */
    public static void settle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Settles until the condition holds, waiting on background threads such as the billing library's. */
    static void settleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            settle(100);
        }
    }

    /** Robolectric draws no frames: draws them for a second, so that animations such as the drawer's settle. */
    static void drawFrames(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            settle(100);
            decor.draw(canvas);
        }
    }

    static ActivityController<MainActivity> startMainController(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settle(1000);
        return controller;
    }

    static MainActivity startMain(Intent intent) {
        return startMainController(intent).get();
    }

    static Intent mainIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    static MainActivity startMain() {
        return startMain(mainIntent());
    }

    /** Starts the main screen for a premium user: the app store's answer, not purchased, is waited for and overridden. */
    static MainActivity startPremiumMain() {
        AppState.premium = true;
        MainActivity activity = startMain();
        settleUntil(() -> !AppState.premium);
        AppState.premium = true;
        return activity;
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Taps the connect button and the positive button of the dialog that follows: "Load Video" when
     * a free user connects, "Disconnect" when connected.
     */
    static void tapConnectAndConfirm(MainActivity activity) {
        activity.connectButton.performClick();
        settle(500);
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(1000);
    }

    static String status(MainActivity activity) {
        return activity.connectionStateTextView.getText().toString();
    }
}
