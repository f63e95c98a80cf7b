/* Stand-in for the VPN SDK (see stubs/com/anchorfree/hydrasdk/HydraSdk.java). */
package com.anchorfree.hydrasdk.g0;

import com.anchorfree.hydrasdk.i0.j_2;
import com.anchorfree.hydrasdk.vpnservice.VPNState;

/** Hears the VPN state and the errors of the VPN service. */
public interface i_2 {
    void n0(VPNState state);

    void o0(j_2 error);
}
