/* Stand-in for the VPN SDK (see stubs/com/anchorfree/hydrasdk/HydraSdk.java). */
package com.anchorfree.hydrasdk.i0;

/** The device has no network connection. */
public class m extends j_2 {
    public m() {
        super("No network connection");
    }
}
