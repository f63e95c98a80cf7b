/* Stand-in for the VPN SDK (see stubs/com/anchorfree/hydrasdk/HydraSdk.java). */
package com.anchorfree.hydrasdk.api.data;

/** The server a session was started on. */
public class ServerCredentials {
    final String address;
    final String country;

    public ServerCredentials(String address, String country) {
        this.address = address;
        this.country = country;
    }
}
