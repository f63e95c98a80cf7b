/* Stand-in for the VPN SDK (see stubs/com/anchorfree/hydrasdk/HydraSdk.java). */
package com.anchorfree.hydrasdk;

/** Builder of HydraSDKConfig. */
public class t {
    public t d(boolean value) {
        return this;
    }

    public t b(boolean value) {
        return this;
    }

    public t c(boolean value) {
        return this;
    }

    public HydraSDKConfig a() {
        return new HydraSDKConfig();
    }
}
