/* Stand-in for the VPN SDK (see stubs/com/anchorfree/hydrasdk/HydraSdk.java). */
package com.anchorfree.hydrasdk.vpnservice.connectivity;

/** Title and small icon of the notification the VPN service shows while connected. */
public class NotificationConfig {
    final String title;
    final int icon;

    NotificationConfig(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public static b_2 newBuilder() {
        return new b_2();
    }

    public static class b_2 {
        private String title;
        private int icon;

        public b_2 n(String title) {
            this.title = title;
            return this;
        }

        public b_2 m(int icon) {
            this.icon = icon;
            return this;
        }

        public NotificationConfig k() {
            return new NotificationConfig(title, icon);
        }
    }
}
