package com.app.HDWallpaper.Live.Walls.Background.Models;

import java.io.Serializable;

/**
 * One tab of the home pager: its type key (for example "NEWLY_POPULAR"), title string resource and
 * icon drawable resource.
 */
public class TabMenuPkg implements Serializable {
    public String type;
    public int title;
    public int icon;

    public TabMenuPkg(String type, int title, int icon) {
        this.type = type;
        this.title = title;
        this.icon = icon;
    }
}
