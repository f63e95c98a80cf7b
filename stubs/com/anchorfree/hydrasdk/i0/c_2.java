/* Stand-in for the VPN SDK (see stubs/com/anchorfree/hydrasdk/HydraSdk.java). */
package com.anchorfree.hydrasdk.i0;

/** An error answered by the VPN API, with its content, such as NOT_AUTHORIZED. */
public class c_2 extends j_2 {
    private final String content;

    public c_2(String content) {
        super(content);
        this.content = content;
    }

    public String f() {
        return content;
    }
}
