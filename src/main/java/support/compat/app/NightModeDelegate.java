package support.compat.app;

import androidx.appcompat.app.AppCompatDelegate;

public class NightModeDelegate {

    /**
     * Lets vector drawables be used from resources (compat vector support) on all API levels.
     */
    public static void setEnabled(boolean enabled) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(enabled);
    }
}
