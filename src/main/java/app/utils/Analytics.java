package app.utils;

import android.content.Context;
import android.os.Bundle;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends the app's analytics events (category, action, label) to Firebase Analytics. The category
 * becomes the event name, the action and label travel as parameters.
 */
public class Analytics {

    public static void logEvent(String category, String action, String label) {
        Context context = ForeverPicApplication.appContext;
        if (context == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("action", action);
        params.putString("label", label);
        FirebaseAnalytics.getInstance(context).logEvent(eventName(category), params);
    }

    /**
     * Firebase event names allow only letters, digits and underscores, up to 40 characters.
     */
    private static String eventName(String category) {
        String name = category == null ? "event" : category.replaceAll("[^A-Za-z0-9_]", "_");
        return name.length() > 40 ? name.substring(0, 40) : name;
    }
}
