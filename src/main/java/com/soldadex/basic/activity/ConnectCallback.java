/*
 * Handles the VPN state query for MainActivity.fetchVpnIp. When connected, AddressCallback asks
 * the SDK for the address; in any other state the activity's country code is reported. Errors go
 * straight through.
 */
package com.soldadex.basic.activity;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.g0.b_2;
import com.anchorfree.hydrasdk.i0.j_2;
import com.anchorfree.hydrasdk.vpnservice.VPNState;

class ConnectCallback implements b_2<VPNState> {
    final b_2<String> callback;
    final MainActivity activity;


    ConnectCallback(MainActivity activity, b_2<String> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void b(j_2 throwable) {
        callback.b(throwable);
    }


    @Override
    public void a(VPNState response) {
        if (response == VPNState.CONNECTED) {
            HydraSdk.M(new AddressCallback(this));
        } else {
            callback.a(activity.countryCode);
        }
    }
}
