package com.app.hd.live.walls.bg.utils;

import android.app.Activity;

/**
 * Holds the activity that storage permission checks and requests are made for.
 */
public class PermissionHelper {

    public final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }
}
