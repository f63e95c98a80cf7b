/* Stand-in for the VPN SDK (see stubs/com/anchorfree/hydrasdk/HydraSdk.java). */
package com.anchorfree.hydrasdk;

import com.anchorfree.hydrasdk.dns.DnsRule;

/** What a session is started with: the reason (a tag), the country code and the DNS rule. */
public class SessionConfig {
    final String reason;
    final String country;
    final DnsRule dnsRule;

    SessionConfig(String reason, String country, DnsRule dnsRule) {
        this.reason = reason;
        this.country = country;
        this.dnsRule = dnsRule;
    }

    public static class b_2 {
        private String reason;
        private String country;
        private DnsRule dnsRule;

        public b_2 i(String reason) {
            this.reason = reason;
            return this;
        }

        public b_2 j(String country) {
            this.country = country;
            return this;
        }

        public b_2 f(DnsRule dnsRule) {
            this.dnsRule = dnsRule;
            return this;
        }

        public SessionConfig g() {
            return new SessionConfig(reason, country, dnsRule);
        }
    }
}
