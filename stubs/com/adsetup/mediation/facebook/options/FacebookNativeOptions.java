// Stand-in for the Facebook mediation options of the ad setup: whether Facebook native ads are requested
// as native banners (the "native_banner" network extra). Set by the banner code, read by the native ads.
package com.adsetup.mediation.facebook.options;

public final class FacebookNativeOptions {
    public static boolean nativeBanner;

    private FacebookNativeOptions() {
    }
}
