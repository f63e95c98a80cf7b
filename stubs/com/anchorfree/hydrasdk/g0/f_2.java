/* Stand-in for the VPN SDK (see stubs/com/anchorfree/hydrasdk/HydraSdk.java). */
package com.anchorfree.hydrasdk.g0;

/** Hears the bytes sent and received in the running session. */
public interface f_2 {
    void z0(long bytesOut, long bytesIn);
}
