/*
 * Main VPN screen. It connects, disconnects and switches countries through HydraSdk, and keeps the
 * UI in step with state, traffic and error callbacks. countryCode is shared state. onStart reads
 * it from the intent's "c" extra, onCountrySelected changes it, and connect passes it to the
 * session config. A successful connect starts the timer, each tick polls remaining traffic, and a
 * successful stop ends it. onStart also loads the billing inventory to set AppState.premium and
 * swap the premium icon.
 */
package com.soldadex.basic.activity;

import android.util.Log;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.SessionConfig;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.api.data.ServerCredentials;
import com.anchorfree.hydrasdk.api.response.RemainingTraffic;
import com.anchorfree.hydrasdk.api.response.User;
import com.anchorfree.hydrasdk.dns.DnsRule;
import com.anchorfree.hydrasdk.g0.b_2;
import com.anchorfree.hydrasdk.g0.c_2;
import com.anchorfree.hydrasdk.g0.f_2;
import com.anchorfree.hydrasdk.g0.i_2;
import com.anchorfree.hydrasdk.i0.j_2;
import com.anchorfree.hydrasdk.i0.m;
import com.anchorfree.hydrasdk.i0.q;
import com.anchorfree.hydrasdk.vpnservice.VPNState;
import com.soldadex.R;
import com.soldadex.basic.MainApplication;
import com.soldadex.basic.utils.AppUpdateChecker;
import com.soldadex.basic.utils.FormatUtils.CountrySelectionListener;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;

import java.util.LinkedList;
import java.util.List;

public class MainActivity extends UIActivity implements f_2, i_2, CountrySelectionListener {

    /**
     * Sets the shared AppState.premium flag from the loaded subscriptions. The crown icon is set
     * only when "premium" is purchased, so a false result leaves the button image unchanged.
     */
    private class SubscriptionListener implements Inventory.Callback {
        @Override
        public void onLoaded(Inventory.Products result) {
            AppState.premium = result.get("subs").isPurchased("premium");
            if (AppState.premium) {
                premiumButton.setImageResource(R.drawable.ic_crown);
            }
        }
    }

    private ActivityCheckout client;

    /**
     * Used by connect as the session country and reported by ConnectCallback and AddressCallback
     * as the fallback address. onStart may set it to null, which connect turns into "in".
     */
    String countryCode = "";

    @Override
    protected void stopVpn() {
        // The stop call uses the same "m_ui" tag that connect gives the session builder. Success
        // stops the traffic timer; failure refreshes the state and shows the error.
        startConnectingAnimation();
        HydraSdk.t0("m_ui", new c_2() {
            @Override
            public void G() {
                onStateChanged();
                stopTimer();
            }

            @Override
            public void a(j_2 throwable) {
                onStateChanged();
                updateConnectionState();
                showError(throwable);
            }
        });
    }

    @Override
    protected void fetchVpnIp(final b_2<String> callback) {
        // ConnectCallback either resolves the address or falls back to countryCode.
        HydraSdk.N(new ConnectCallback(this, callback));
    }

    @Override
    protected void checkConnected(final b_2<Boolean> callback) {
        HydraSdk.N(new b_2<VPNState>() {
            @Override
            public void b(j_2 throwable) {
                // A failed state query is reported as not connected, so onStart's check goes on to
                // connect.
                callback.a(false);
            }

            @Override
            public void a(VPNState response) {
                callback.a(response == VPNState.CONNECTED);
            }
        });
    }

    @Override
    public void onCountrySelected(Country country) {
        // A null country falls back to "in".
        countryCode = country != null ? country.getCountry() : "in";
        updateConnectionState();

        // Only an active connection is restarted. The session is stopped, then connect runs with
        // the new code; if stopping fails, the code is cleared to "" first. When not connected, or
        // the query fails, the new country waits for the next connect.
        HydraSdk.N(new b_2<VPNState>() {
            @Override
            public void b(j_2 throwable) {

            }

            @Override
            public void a(VPNState response) {
                if (response == VPNState.CONNECTED) {
                    showToast("Reconnecting VPN");
                    HydraSdk.t0("m_ui", new c_2() {

                        @Override
                        public void G() {
                            connect();
                        }

                        @Override
                        public void a(j_2 throwable) {
                            countryCode = "";
                            connect();
                        }
                    });

                }
            }
        });
    }


    public void showError(Throwable error) {
        Log.w(TAG, error);

        String message;
        // Only errors of type m and q reach the toast. For q the code from f() picks the text: for
        // example, -7 gives the permission-cancel message, and any unlisted code gives "Error in
        // VPN Service".
        if (error instanceof m) {
            message = "Check internet connection";
        } else if (error instanceof q) {
            switch (((q) error)
                    .f()) {
                case -7:
                    message = "User canceled to grant vpn permissions";
                    break;
                case -5:
                    message = "User revoked vpn permissions";
                    break;
                case 181:
                    message = "Connection with vpn service was lost";
                    break;
                case 191:
                    message =
                            "Client traffic exceeded";
                    break;
                default:
                    message =
                            "Error in VPN Service";
            }
        } else if (error instanceof com.anchorfree.hydrasdk.i0.c_2) {
            // For i0.c_2 errors and any other type, the method returns without a toast, whatever
            // f() holds.
            try {
                switch (((com.anchorfree.hydrasdk.i0.c_2) error).f()) {
                    case "NOT_AUTHORIZED":

                        break;
                    case "TRAFFIC_EXCEED":

                        break;
                    default:
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else {
            // ignore
            return;
        }

        showToast(message);
    }

    /**
     * Queries the current user. Only a failure has a visible effect, through showError.
     */
    protected void fetchUser() {
        HydraSdk.f0(com.anchorfree.hydrasdk.api.f_2.a(), new b_2<User>() {
            @Override
            public void b(j_2 throwable) {
                showError(throwable);
            }

            @Override
            public void a(User response) {
            }
        });
    }

    /***
     * VPN State Change callback
     * @param state {@link VPNState}
     */
    @Override
    public void n0(VPNState state) {
        // The state argument is not read. The UI refreshes through updateConnectionState on every
        // change.
        updateConnectionState();
    }

    /**
     * VPN Error callback
     *
     * @param throwable {@link j_2}
     */
    @Override
    public void o0(j_2 throwable) {
        updateConnectionState();
        showError(throwable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The update check runs on every resume, with this activity as its listener.
        AppUpdateChecker.Builder builder = AppUpdateChecker.builder(this);
        builder.setListener(this);
        builder.buildAndCheck();
    }

    @Override
    protected void onStart() {
        super.onStart();

        fetchUser();
        setCountrySelectListener(this);
        // The activity goes to HydraSdk.B and C here and to p0 and o0 in onStop, pairing each
        // start with a stop.
        HydraSdk.B(this);
        HydraSdk.C(this);
        // getStringExtra returns null when the intent has no "c" extra, and that skips the
        // auto-connect below.
        countryCode = getIntent().getStringExtra("c");

        // From Notification
        if (getIntent().getBooleanExtra("session_expiring", false)) {
            showSessionExpiredDialog();
            Log.e("Notifier : ", "Session Popup Launched from notification");
        }
        // Auto-connects when a country came with the intent and the VPN is not connected. Because
        // checkConnected maps failures to false, a failed query also connects.
        if (countryCode != null) {
            checkConnected(new b_2<Boolean>() {
                @Override
                public void b(j_2 throwable) {
                }

                @Override
                public void a(Boolean connected) {
                    if (!connected) {
                        updateConnectionState();
                        connect();
                    }
                }
            });
        }

        // The checkout client is created and started on every onStart. The full purchase inventory
        // goes to SubscriptionListener.
        client = Checkout.forActivity(MainActivity.this, MainApplication.getInstance().getBilling());
        client.start();
        Inventory.Request request = Inventory.Request.create();
        request.loadAllPurchases();
        client.loadInventory(request, new SubscriptionListener());
    }

    @Override
    protected void onStop() {
        super.onStop();
        HydraSdk.p0(this);
        HydraSdk.o0(this);
    }

    @Override
    protected void fetchRemainingTraffic() {
        // A failure refreshes the connection state and shows the error. A success hands the
        // figures to updateRemainingTraffic.
        HydraSdk.m0(new b_2<RemainingTraffic>() {
            @Override
            public void b(j_2 throwable) {
                updateConnectionState();
                showError(throwable);
            }

            @Override
            public void a(RemainingTraffic response) {
                updateRemainingTraffic(response);
            }
        });
    }

    @Override
    protected void onTimerTick() {
        // Each tick polls remaining traffic.
        fetchRemainingTraffic();
    }

    @Override
    protected void connect() {
        // A null code becomes "in"; an empty string, as left by a failed stop in
        // onCountrySelected, is passed on unchanged.
        if (countryCode == null) {
            countryCode = "in";
        }
        SessionConfig config;
        b_2<ServerCredentials> callback;
        // Both branches build the same "m_ui" session with the current country, a DNS bypass rule
        // and identical callbacks. When HydraSdk.X() is false, the user is fetched first and
        // "*facebook.com" is bypassed along with "*wtfismyip.com".
        if (HydraSdk.X()) {
            startConnectingAnimation();
            List<String> list = new LinkedList<>();
            list.add("*wtfismyip.com");
            SessionConfig.b_2 builder = new SessionConfig.b_2();
            builder.i("m_ui");
            builder.j(countryCode);
            builder.f(DnsRule.Builder.bypass()
                    .fromDomains(list));
            config = builder.g();
            callback = new b_2<ServerCredentials>() {
                @Override
                public void b(j_2 throwable) {
                    onStateChanged();
                    updateConnectionState();
                    showError(throwable);
                }

                @Override
                public void a(ServerCredentials response) {
                    onStateChanged();
                    startTimer();
                }
            };
        } else {
            fetchUser();
            startConnectingAnimation();
            List<String> list = new LinkedList<>();
            list.add("*facebook.com");
            list.add("*wtfismyip.com");
            SessionConfig.b_2 builder = new SessionConfig.b_2();
            builder.i("m_ui");
            builder.j(countryCode);
            builder.f(DnsRule.Builder.bypass()
                    .fromDomains(list));
            config = builder.g();
            callback = new b_2<ServerCredentials>() {
                @Override
                public void b(j_2 throwable) {
                    onStateChanged();
                    updateConnectionState();
                    showError(throwable);
                }

                @Override
                public void a(ServerCredentials response) {
                    onStateChanged();
                    startTimer();
                }
            };
        }

        // Starts the session with the chosen config. Success starts the timer; failure refreshes
        // the state and shows the error.
        HydraSdk.r0(config, callback);
    }

    @Override
    public void z0(final long bytesOut, final long bytesIn) {
        // Each traffic update refreshes the connection state before the byte counters.
        updateConnectionState();
        updateTrafficStats(bytesOut, bytesIn);
    }
}
