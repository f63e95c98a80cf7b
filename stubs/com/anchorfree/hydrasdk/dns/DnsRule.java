/* Stand-in for the VPN SDK (see stubs/com/anchorfree/hydrasdk/HydraSdk.java). */
package com.anchorfree.hydrasdk.dns;

import java.util.List;

/** Domains whose DNS requests bypass the tunnel. */
public class DnsRule {
    final List<String> domains;

    DnsRule(List<String> domains) {
        this.domains = domains;
    }

    public static class Builder {
        public static Builder bypass() {
            return new Builder();
        }

        public DnsRule fromDomains(List<String> domains) {
            return new DnsRule(domains);
        }
    }
}
