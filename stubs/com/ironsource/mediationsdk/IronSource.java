// Stand-in for the IronSource mediation SDK: the interstitial entry points the app calls. Nothing is ever
// loaded, so no interstitial is ever ready and the interstitial listener is never called.
package com.ironsource.mediationsdk;

import android.app.Activity;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public final class IronSource {
    private IronSource() {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
    }

    public static void removeInterstitialListener() {
    }

    public static boolean isInterstitialReady() {
        return false;
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
