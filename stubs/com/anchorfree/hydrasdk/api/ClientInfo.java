/* Stand-in for the VPN SDK (see stubs/com/anchorfree/hydrasdk/HydraSdk.java). */
package com.anchorfree.hydrasdk.api;

/** The host of the VPN backend and the carrier id this app is registered under. */
public class ClientInfo {
    private final String host;
    private final String carrierId;

    ClientInfo(String host, String carrierId) {
        this.host = host;
        this.carrierId = carrierId;
    }

    public static b_2 newBuilder() {
        return new b_2();
    }

    public String getHost() {
        return host;
    }

    public static class b_2 {
        private String host;
        private String carrierId;

        public b_2 d(String host) {
            this.host = host;
            return this;
        }

        public b_2 f(String carrierId) {
            this.carrierId = carrierId;
            return this;
        }

        public ClientInfo e() {
            return new ClientInfo(host, carrierId);
        }
    }
}
