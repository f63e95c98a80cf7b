/*
 * Stand-in for Firebase Remote Config (not served here): a small working replacement. c() fetches
 * the parameters from a key=value file, stubs/remote-config.properties on the class path or the
 * file that the system property remote.config.file names; b() activates what was fetched; the
 * getters read the active values ("", false and 0 when a key is missing).
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    private Properties fetched;
    private Properties active = new Properties();
    private FirebaseRemoteConfigSettings settings;

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public void r(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /** Fetches the parameters; the task fails when the file can't be read. */
    public Task<Void> c() {
        String file = System.getProperty("remote.config.file");
        Properties values = new Properties();
        try (InputStream in = file != null ? new FileInputStream(file)
                : FirebaseRemoteConfig.class.getResourceAsStream("/remote-config.properties")) {
            values.load(in);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        synchronized (this) {
            fetched = values;
        }
        return Tasks.forResult(null);
    }

    /** Activates the last fetched parameters; true when there were any to activate. */
    public synchronized Task<Boolean> b() {
        if (fetched == null) {
            return Tasks.forResult(false);
        }
        active = fetched;
        fetched = null;
        return Tasks.forResult(true);
    }

    public synchronized String getString(String key) {
        return active.getProperty(key, "");
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    public long getLong(String key) {
        String value = getString(key);
        return value.isEmpty() ? 0 : Long.parseLong(value);
    }
}
