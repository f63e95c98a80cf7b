/* Stand-in for the VPN SDK (see stubs/com/anchorfree/hydrasdk/HydraSdk.java). */
package com.anchorfree.hydrasdk;

/** Options of the SDK; the stand-in has none to act on, so the builder only returns the config. */
public class HydraSDKConfig {
    HydraSDKConfig() {
    }

    public static t newBuilder() {
        return new t();
    }
}
