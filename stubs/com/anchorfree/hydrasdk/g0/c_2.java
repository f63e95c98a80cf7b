/* Stand-in for the VPN SDK (see stubs/com/anchorfree/hydrasdk/HydraSdk.java). */
package com.anchorfree.hydrasdk.g0;

import com.anchorfree.hydrasdk.i0.j_2;

/** Callback of an operation without a result: G() when done, a(error) on failure. */
public interface c_2 {
    void G();

    void a(j_2 error);
}
