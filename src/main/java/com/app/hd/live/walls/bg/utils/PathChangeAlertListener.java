package com.app.hd.live.walls.bg.utils;

import android.content.Context;
import android.content.DialogInterface;

import app.db.AppSettings;

/**
 * OK of the "save folder has moved" notice: remembers that the notice was shown, so it is not
 * shown again, and closes it.
 */
public class PathChangeAlertListener implements DialogInterface.OnClickListener {
    public final Context context;

    public PathChangeAlertListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppSettings.getInstance(context).putString("path_change_alert_displayed", "1");
        dialog.dismiss();
    }
}
