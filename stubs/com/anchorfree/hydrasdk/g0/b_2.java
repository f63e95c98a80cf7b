/* Stand-in for the VPN SDK (see stubs/com/anchorfree/hydrasdk/HydraSdk.java). */
package com.anchorfree.hydrasdk.g0;

import com.anchorfree.hydrasdk.i0.j_2;

/** Result callback: a(result) on success, b(error) on failure. */
public interface b_2<T> {
    void a(T result);

    void b(j_2 error);
}
