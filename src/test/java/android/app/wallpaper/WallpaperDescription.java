package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class, which the
 * SDK 35 android-all jar lacks; without it the first WallpaperManager call fails to load.
 */
public final class WallpaperDescription {
}
