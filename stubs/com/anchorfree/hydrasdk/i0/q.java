/* Stand-in for the VPN SDK (see stubs/com/anchorfree/hydrasdk/HydraSdk.java). */
package com.anchorfree.hydrasdk.i0;

/** An error of the VPN service, with its numeric code (191: traffic exceeded). */
public class q extends j_2 {
    private final int code;

    public q(int code) {
        super("VPN service error " + code);
        this.code = code;
    }

    public int f() {
        return code;
    }
}
