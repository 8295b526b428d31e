/*
 * Handles a tap on one theme row of ActivityThemeList. Tapping the theme that is already current
 * does nothing. Dark or Light stores the name under "current_theme" and restarts the home screen.
 * System Default first asks for confirmation and stores the name, then restarts only if the
 * system's dark mode differs from the theme already shown.
 */
package app.home;

import android.view.View;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivityThemeList;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivityThemeList.ThemeAdapter;

import app.utils.AppUtils;

public class ThemeClickListener implements View.OnClickListener {
    public final ThemeAdapter themeAdapter;
    public final String themeName;

    public ThemeClickListener(ThemeAdapter themeAdapter, String themeName) {
        this.themeAdapter = themeAdapter;
        this.themeName = themeName;
    }

    @Override
    public void onClick(View v) {
        if (!themeName.equals(themeAdapter.activity.currentTheme)) {
            if (themeName.equals("Dark Theme")) {
                themeAdapter.activity.preferences.putString("current_theme", themeName);
                ActivityThemeList.restartHome(themeAdapter.activity);

            } else if (themeName.equals("Light Theme")) {
                themeAdapter.activity.preferences.putString("current_theme", themeName);
                ActivityThemeList.restartHome(themeAdapter.activity);

            } else if (themeName.equals("System Default")) {

                // Nothing is stored until onConfirm runs.
                AppUtils.showConfirmDialog(themeAdapter.activity, "Alert", "Are you sure want to set System default theme?\n\nNote: App will automatically change theme as per system light/dark mode.", new AppUtils.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        themeAdapter.activity.preferences.putString("current_theme", themeName);

                        // Only refresh the list when the system mode matches the theme already shown
                        if (AppUtils.isDarkMode(themeAdapter.activity)) {
                            // Example: with currentTheme "Dark Theme" and the system in dark mode,
                            // the user sees a toast and no restart, since the look would not
                            // change.
                            if (themeAdapter.activity.currentTheme.equals("Dark Theme")) {
                                AppUtils.showToast(themeAdapter.activity, "Theme selected");
                                // Reads the stored value back, so currentTheme becomes "System
                                // Default" and the refreshed list marks that row.
                                themeAdapter.activity.currentTheme = themeAdapter.activity.preferences.getString("current_theme");
                                themeAdapter.activity.adapter.notifyDataSetChanged();
                            } else {
                                // The system mode differs from the theme shown, so a restart is
                                // needed to apply the other look.
                                ActivityThemeList.restartHome(themeAdapter.activity);
                            }
                        } else {
                            if (themeAdapter.activity.currentTheme.equals("Light Theme")) {
                                AppUtils.showToast(themeAdapter.activity, "Theme selected");
                                themeAdapter.activity.currentTheme = themeAdapter.activity.preferences.getString("current_theme");
                                themeAdapter.activity.adapter.notifyDataSetChanged();
                            } else {
                                ActivityThemeList.restartHome(themeAdapter.activity);
                            }
                        }
                    }
                });
            }
        }
    }
}
