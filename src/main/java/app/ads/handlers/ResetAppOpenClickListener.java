/*
 * Dialog button listener that dismisses the dialog, sets two static flags on BaseActivity and
 * CustomAppOpenManager to false, and then calls AppUtils.requestIgnoreBatteryOptimization for the
 * host with BaseActivity.BATTERY_REQUEST_CODE.
 */
package app.ads.handlers;

import VelreTra.CustomAppOpenAds.CustomAppOpenManager;

import android.content.DialogInterface;

import app.utils.AppUtils;

public class ResetAppOpenClickListener implements DialogInterface.OnClickListener {

    public final BaseActivity host;

    public ResetAppOpenClickListener(BaseActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();

        // Both flags are cleared before the request call is made.
        BaseActivity.ignoreBatteryResult = false;
        CustomAppOpenManager.avoidToShowAds = false;

        AppUtils.requestIgnoreBatteryOptimization(host, BaseActivity.BATTERY_REQUEST_CODE);
    }
}
