/*
 * Reads the stored advertising id once, at class initialization, and falls back to "unknown" when
 * none is stored.
 */
package app.config;

import ads.AdsPrefs;

import org.jetbrains.annotations.NotNull;

public final class AdvertisingIdHolder {

    @NotNull
    public static final String advertisingId;

    static {
        String stored = AdsPrefs.Values.prefs.getString("advid");
        advertisingId = stored == null ? "unknown" : stored;
    }
}
