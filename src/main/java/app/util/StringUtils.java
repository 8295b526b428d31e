/*
 * Static helpers for joining strings, reading the clock and writing one SharedPreferences value.
 */
package app.util;

import android.content.SharedPreferences;

public class StringUtils {

    public static String concat(String first, String second) {
        // A null part becomes the text "null" under Java string concatenation.
        return first + second;
    }

    /**
     * Appends both parts to the builder and returns the builder's whole text.
     */
    public static String concat(StringBuilder builder, String first, String second) {
        // The builder keeps its earlier text, so the result starts with whatever it already held.
        return builder.append(first).append(second).toString();
    }

    public static String join(String first, String second, String third) {
        return first + second + third;
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static void saveString(SharedPreferences prefs, String key, String value) {
        // commit writes at once on the calling thread; its success flag is dropped.
        prefs.edit().putString(key, value).commit();
    }

    public static void putInt(SharedPreferences prefs, String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }
}
