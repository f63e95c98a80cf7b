/* Stand-in for the VPN SDK (see stubs/com/anchorfree/hydrasdk/HydraSdk.java). */
package com.anchorfree.hydrasdk.api.response;

/** The account's traffic limit and use, in bytes; a limit below 0 means unlimited. */
public class RemainingTraffic {
    private final long limit;
    private final long used;

    public RemainingTraffic(long limit, long used) {
        this.limit = limit;
        this.used = used;
    }

    public boolean isUnlimited() {
        return limit < 0;
    }

    public long getTrafficUsed() {
        return used;
    }

    public long getTrafficLimit() {
        return limit;
    }
}
