/* Stand-in for the VPN SDK (see stubs/com/anchorfree/hydrasdk/HydraSdk.java). */
package com.anchorfree.hydrasdk.api;

/** How the user logs in; a() is the anonymous login, the only one the stand-in knows. */
public class f_2 {
    private f_2() {
    }

    public static f_2 a() {
        return new f_2();
    }
}
