/* Stand-in for the VPN SDK (see stubs/com/anchorfree/hydrasdk/HydraSdk.java). */
package com.anchorfree.hydrasdk.i0;

/** Base of every error the VPN SDK reports. */
public class j_2 extends Exception {
    public j_2(String message) {
        super(message);
    }
}
