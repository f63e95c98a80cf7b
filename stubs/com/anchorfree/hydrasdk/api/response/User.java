/* Stand-in for the VPN SDK (see stubs/com/anchorfree/hydrasdk/HydraSdk.java). */
package com.anchorfree.hydrasdk.api.response;

/** The logged-in user; the anonymous login carries no details. */
public class User {
}
