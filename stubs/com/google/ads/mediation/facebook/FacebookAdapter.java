// Stand-in for the Facebook Audience Network adapter of Google Mobile Ads. The app only names its class
// as the key of network extras; it does nothing.
package com.google.ads.mediation.facebook;

public final class FacebookAdapter {
    private FacebookAdapter() {
    }
}
