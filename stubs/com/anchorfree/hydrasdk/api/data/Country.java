/* Stand-in for the VPN SDK (see stubs/com/anchorfree/hydrasdk/HydraSdk.java). */
package com.anchorfree.hydrasdk.api.data;

public class Country {
    private final String country;

    public Country(String country) {
        this.country = country;
    }

    /** The country's ISO code, as in the servers' data file. */
    public String getCountry() {
        return country;
    }
}
