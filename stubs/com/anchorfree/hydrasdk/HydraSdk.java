/*
 * Stand-in for the VPN SDK and its VPN service (not served by any registry here). A small working
 * replacement written from the app's calls: it logs in anonymously, lists the servers of
 * stubs/hydra-servers.properties, runs one session at a time through the states its listeners hear,
 * counts the device's traffic while connected (android.net.TrafficStats: a VPN carries it all)
 * against the account's limit, and stops. No tunnel is opened. Every result is posted to the main looper, in call order.
 */
package com.anchorfree.hydrasdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

import com.anchorfree.hydrasdk.api.ClientInfo;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.api.data.ServerCredentials;
import com.anchorfree.hydrasdk.api.response.RemainingTraffic;
import com.anchorfree.hydrasdk.api.response.User;
import com.anchorfree.hydrasdk.g0.b_2;
import com.anchorfree.hydrasdk.g0.c_2;
import com.anchorfree.hydrasdk.g0.f_2;
import com.anchorfree.hydrasdk.g0.i_2;
import com.anchorfree.hydrasdk.i0.j_2;
import com.anchorfree.hydrasdk.i0.m;
import com.anchorfree.hydrasdk.i0.q;
import com.anchorfree.hydrasdk.vpnservice.VPNState;
import com.anchorfree.hydrasdk.vpnservice.connectivity.NotificationConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public final class HydraSdk {
    static final int TRAFFIC_EXCEEDED = 191;
    private static final long TRAFFIC_INTERVAL_MS = 1000L;

    private static Context context;
    private static ClientInfo clientInfo;
    private static List<String> countries;
    private static long trafficLimit;
    private static boolean loggedIn;
    private static VPNState state = VPNState.IDLE;
    private static int session;
    private static long usedBytes;
    private static long txStart;
    private static long rxStart;
    private static final List<f_2> trafficListeners = new ArrayList<>();
    private static final List<i_2> stateListeners = new ArrayList<>();

    private HydraSdk() {
    }

    /** Initialises the SDK: a new process has no session, no login and no listeners. */
    public static void S(Context appContext, ClientInfo info, NotificationConfig notificationConfig, HydraSDKConfig config) {
        Properties servers = new Properties();
        try (InputStream in = HydraSdk.class.getResourceAsStream("/hydra-servers.properties")) {
            servers.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("hydra-servers.properties unreadable", e);
        }
        context = appContext;
        clientInfo = info;
        countries = Arrays.asList(servers.getProperty("countries").split(","));
        String limit = servers.getProperty("traffic_limit");
        trafficLimit = "unlimited".equals(limit) ? -1 : Long.parseLong(limit);
        loggedIn = false;
        state = VPNState.IDLE;
        session++;
        usedBytes = 0;
        trafficListeners.clear();
        stateListeners.clear();
    }

    /** Logs in; the device must be online. */
    public static void f0(com.anchorfree.hydrasdk.api.f_2 authMethod, final b_2<User> callback) {
        post(() -> {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                callback.b(new m());
                return;
            }
            loggedIn = true;
            callback.a(new User());
        });
    }

    public static boolean X() {
        return loggedIn;
    }

    public static void F(final b_2<List<Country>> callback) {
        post(() -> {
            List<Country> result = new ArrayList<>();
            for (String code : countries) {
                result.add(new Country(code));
            }
            callback.a(result);
        });
    }

    /** Starts a session on the config's country (any server when the code is empty). */
    public static void r0(final SessionConfig config, final b_2<ServerCredentials> callback) {
        final int id = ++session;
        post(() -> {
            String country = config.country.isEmpty() ? countries.get(0) : config.country.toLowerCase();
            if (!loggedIn || !countries.contains(country)) {
                callback.b(new com.anchorfree.hydrasdk.i0.c_2(loggedIn ? "SERVER_UNAVAILABLE" : "NOT_AUTHORIZED"));
                return;
            }
            setState(VPNState.CONNECTING_CREDENTIALS);
            post(() -> {
                if (id != session) {
                    return;
                }
                setState(VPNState.CONNECTING_VPN);
                post(() -> {
                    if (id != session) {
                        return;
                    }
                    txStart = deviceBytes(true);
                    rxStart = deviceBytes(false);
                    setState(VPNState.CONNECTED);
                    callback.a(new ServerCredentials(clientInfo.getHost(), country));
                    countTraffic(id);
                });
            });
        });
    }

    /** Stops the running session, if any. */
    public static void t0(String reason, final c_2 callback) {
        post(() -> {
            endSession();
            callback.G();
        });
    }

    public static void N(final b_2<VPNState> callback) {
        post(() -> callback.a(state));
    }

    /** The server of the connected session. */
    public static void M(final b_2<b0> callback) {
        post(() -> {
            if (state == VPNState.CONNECTED) {
                callback.a(new b0(clientInfo.getHost()));
            } else {
                callback.b(new com.anchorfree.hydrasdk.i0.c_2("NOT_CONNECTED"));
            }
        });
    }

    public static void m0(final b_2<RemainingTraffic> callback) {
        post(() -> callback.a(new RemainingTraffic(trafficLimit, used())));
    }

    public static void B(f_2 listener) {
        trafficListeners.add(listener);
    }

    public static void C(i_2 listener) {
        stateListeners.add(listener);
    }

    public static void p0(f_2 listener) {
        trafficListeners.remove(listener);
    }

    public static void o0(i_2 listener) {
        stateListeners.remove(listener);
    }

    /** Reports the session's bytes every second; past the account's limit the session ends with error 191. */
    private static void countTraffic(final int id) {
        if (id != session) {
            return;
        }
        long out = deviceBytes(true) - txStart;
        long in = deviceBytes(false) - rxStart;
        for (f_2 listener : new ArrayList<>(trafficListeners)) {
            listener.z0(out, in);
        }
        if (trafficLimit >= 0 && usedBytes + out + in >= trafficLimit) {
            endSession();
            for (i_2 listener : new ArrayList<>(stateListeners)) {
                listener.o0(new q(TRAFFIC_EXCEEDED));
            }
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> countTraffic(id), TRAFFIC_INTERVAL_MS);
    }

    private static long used() {
        return usedBytes + (state == VPNState.CONNECTED ? deviceBytes(true) - txStart + deviceBytes(false) - rxStart : 0);
    }

    private static void endSession() {
        usedBytes = used();
        session++;
        setState(VPNState.IDLE);
    }

    private static void setState(VPNState newState) {
        state = newState;
        for (i_2 listener : new ArrayList<>(stateListeners)) {
            listener.n0(newState);
        }
    }

    /** The device's bytes sent or received since boot; 0 where it does not count them. */
    private static long deviceBytes(boolean sent) {
        long bytes = sent ? TrafficStats.getTotalTxBytes() : TrafficStats.getTotalRxBytes();
        return Math.max(bytes, 0);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
