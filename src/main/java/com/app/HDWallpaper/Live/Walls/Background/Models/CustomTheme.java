/*
 * Serializable holder for a theme ID, with the public static strings "1" and "2" as the black and
 * white theme IDs.
 */
package com.app.HDWallpaper.Live.Walls.Background.Models;

import java.io.Serializable;

public class CustomTheme implements IModel, Serializable {
    public String themeId;

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public static String TYPE_THEME_BLACK_ID = "1";
    public static String TYPE_THEME_WHITE_ID = "2";
}
