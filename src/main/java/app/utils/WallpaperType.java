package app.utils;

/**
 * The kind of wallpaper list a home tab shows.
 */
public enum WallpaperType {
    POPULAR, TRENDING, FOURK, FOURD, LIVE, PRO, FORU
}
