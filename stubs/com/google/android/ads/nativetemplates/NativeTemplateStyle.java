/* Stand-in for the Google ads native templates (not served here): no native ad arrives, so the template stays empty. */
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {
    NativeTemplateStyle() {
    }

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
