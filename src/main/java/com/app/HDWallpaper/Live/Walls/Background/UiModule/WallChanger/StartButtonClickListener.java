/*
 * Click handler for the start button, holding the activity and WallpaperManager that the apply
 * callbacks reach through it. The category switch takes priority over the favorite switch. If
 * neither is checked, an error is shown.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.WallChanger;

import android.app.WallpaperManager;
import android.view.View;

import app.utils.AppUtils;

public class StartButtonClickListener implements View.OnClickListener {
    public final ActivityAutoWallSetting activity;
    public final WallpaperManager manager;

    public StartButtonClickListener(ActivityAutoWallSetting activityAutoWallSetting, WallpaperManager wallpaperManager) {
        activity = activityAutoWallSetting;
        manager = wallpaperManager;
    }

    @Override public void onClick(View view) {

        if(activity.categorySwitch.isChecked()) {
            // Selected category ids as a quoted, comma separated list.
            StringBuilder builder = new StringBuilder();
            if(activity.categories != null && activity.categories.size() > 0) {
                for (int j = 0; j < activity.categories.size(); j++) {
                    if (activity.categories.get(j).isSelected()) {
                        // Only entries whose selected flag is set contribute; the list order
                        // therefore decides the order of ids.
                        builder.append("'" + activity.categories.get(j).getCatId() + "'");
                        builder.append(",");
                    }
                }

            }
            String selectedValue = builder.toString();
            if (AppUtils.isNullOrEmpty(selectedValue)) {
                selectedValue = null;
            } else {
                // Drops the trailing comma: with ids 3 and 8 selected, "'3','8'," becomes
                // "'3','8'".
                selectedValue = selectedValue.substring(0, selectedValue.length() - 1);
            }
           // When no category is selected, selectedValue is null and the click does nothing, with
           // no message shown.
           if(!AppUtils.isNullOrEmpty(selectedValue)) {
                activity.checkBatteryOptimization(new CategoryApplyCallback(this,selectedValue));
           }
        }else if(activity.favoriteSwitch.isChecked()) {
            activity.checkBatteryOptimization(new FavoriteApplyCallback(this));
        } else {
            AppUtils.showError(activity,"Please select atleast one category");
        }
    }
}
