/* Stand-in for the VPN SDK (see stubs/com/anchorfree/hydrasdk/HydraSdk.java). */
package com.anchorfree.hydrasdk;

/** The server of the running session. */
public class b0 {
    private final String address;

    b0(String address) {
        this.address = address;
    }

    public String b() {
        return address;
    }
}
