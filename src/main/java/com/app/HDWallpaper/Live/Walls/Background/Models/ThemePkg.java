package com.app.HDWallpaper.Live.Walls.Background.Models;

import java.io.Serializable;

/**
 * One entry of the theme list: its shown title, its type (the value stored as "current_theme")
 * and its preview image resource.
 */
public class ThemePkg implements Serializable {
    public String title;
    public String type;
    public int drawable;

    public ThemePkg(String title, String type, int drawable) {
        this.title = title;
        this.type = type;
        this.drawable = drawable;
    }
}
