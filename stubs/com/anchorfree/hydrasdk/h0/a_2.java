/* Stand-in for the VPN SDK (see stubs/com/anchorfree/hydrasdk/HydraSdk.java). */
package com.anchorfree.hydrasdk.h0;

public final class a_2 {
    private a_2() {
    }

    /** The address of a server as it is shown: without a scheme or a trailing slash. */
    public static String b(String address) {
        return address.replaceFirst("^[a-z]+://", "").replaceFirst("/$", "");
    }
}
