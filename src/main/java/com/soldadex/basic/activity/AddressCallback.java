/*
 * Last step of the VPN address lookup. A successful response passes a value derived from it to the
 * waiting string callback, and a failure reports the activity's country code.
 */
package com.soldadex.basic.activity;

import com.anchorfree.hydrasdk.b0;
import com.anchorfree.hydrasdk.g0.b_2;
import com.anchorfree.hydrasdk.i0.j_2;

class AddressCallback implements b_2<b0> {

    final ConnectCallback connectCallback;

    AddressCallback(ConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    @Override
    public void b(j_2 throwable) {
        connectCallback.callback.a(connectCallback.activity.countryCode);
    }

    @Override
    public void a(b0 response) {
        connectCallback.callback.a(com.anchorfree.hydrasdk.h0.a_2.b(response.b()));
    }

}
