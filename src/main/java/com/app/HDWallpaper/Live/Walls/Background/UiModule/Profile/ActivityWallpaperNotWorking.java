/*
 * Helps the user exempt the app from battery optimization. onCreate hides the battery row when the
 * exemption is already granted and calls refreshOptimizationButton. That method either shows a
 * disabled "Battery Optimization Disabled" button or wires the button to
 * AppUtils.requestIgnoreBatteryOptimization with request code 1113. When the request returns,
 * onActivityResult refreshes the button at once if the exemption is now in place; otherwise it
 * shows a progress dialog and checks again after 3000 ms. While BaseActivity.ignoreBatteryResult
 * is set, one result is skipped and the flag is cleared.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile;

import VelreTra.CustomAppOpenAds.CustomAppOpenManager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;

import java.lang.ref.WeakReference;

import app.ads.manager.AdsManager;
import app.ads.handlers.BaseActivity;
import app.utils.AppUtils;

public class ActivityWallpaperNotWorking extends BaseActivity {

    /**
     * Holds the same value as the literal 1113 used in onActivityResult, refreshAfterResult and
     * the request call.
     */
    public static int batteryRequestCode = 1113;
    public Button disableOptimizationButton;
    /**
     * Weak handle on this activity, checked before the progress dialog is shown or dismissed.
     */
    public WeakReference<Activity> activityRef;
    public PowerManager powerManager;
    public ProgressDialog progressDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i("onActivityResult", "onActivityResult : Step 1");
        // Only the battery request is handled; other request codes just reach super.
        if (requestCode == 1113) {
            // When the flag is set this result is skipped, and the flag is reset at the end so the
            // next result is handled.
            if (!BaseActivity.ignoreBatteryResult) {
                // Already exempt: refresh the button straight away, with no dialog.
                if (this.powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
                    Log.i("onActivityResult", "onActivityResult : Step 6 Optimize ON");
                    refreshAfterResult(requestCode);
                    return;
                }
                if (!(this.activityRef == null || this.activityRef.get() == null)) {
                    // Example: the result arrives at t=0 and the dialog shows; at t=3000 ms the
                    // dialog is dismissed if still showing and the button is rebuilt from the
                    // state at that moment.
                    progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
                    this.progressDialog.setMessage("Checking Option...");
                    this.progressDialog.setCancelable(false);
                    this.progressDialog.show();
                }
                // Re-check the optimization state after a short delay
                ForeverPicApplication.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Dismisses only when the activity reference is alive and the dialog
                        // exists and is showing; refreshAfterResult runs in every case.
                        if (!(ActivityWallpaperNotWorking.this.activityRef == null || ActivityWallpaperNotWorking.this.activityRef.get() == null || ActivityWallpaperNotWorking.this.progressDialog == null || !ActivityWallpaperNotWorking.this.progressDialog.isShowing())) {
                            ActivityWallpaperNotWorking.this.progressDialog.dismiss();
                            progressDialog = null;
                        }
                        refreshAfterResult(requestCode);
                    }
                }, 3000);
                Log.i("onActivityResult", "onActivityResult : Step 5 Optimize OFF");
                return;
            }
            BaseActivity.ignoreBatteryResult = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        applyTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_not_working_act);

        disableOptimizationButton = (Button) findViewById(R.id.btnDisableOptimization);
        activityRef = new WeakReference<>(this);

        AppUtils.setupActivity(this);

        final ImageView ivBackArrow = (ImageView) findViewById(R.id.ivBackArrow);
        ivBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // The row is hidden only when already exempt; the button state is set just after, in
        // either case.
        if (powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
            findViewById(R.id.llBatteryOptimization).setVisibility(View.GONE);
        }
        refreshOptimizationButton();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        AdsManager.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AdsManager.onResume(this);
    }

    public final void refreshOptimizationButton() {
        if (this.powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
            Log.i("onActivityResult", "onActivityResult : Step 5 Optimize ON");
            this.disableOptimizationButton.setText("Battery Optimization Disabled");
            this.disableOptimizationButton.setEnabled(false);
            // The listener is removed as well as the button being disabled, so no request handler
            // stays attached once exempt.
            this.disableOptimizationButton.setOnClickListener(null);
            return;
        }
        Log.i("onActivityResult", "onActivityResult : Step 6 Optimize OFF");
        this.disableOptimizationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ignoreBatteryResult is cleared before asking, so the coming result is handled
                // rather than skipped; avoidToShowAds is also set to false.
                BaseActivity.ignoreBatteryResult = false;
                CustomAppOpenManager.avoidToShowAds = false;
                AppUtils.requestIgnoreBatteryOptimization(ActivityWallpaperNotWorking.this, 1113);
            }
        });
    }

    public final void refreshAfterResult(int requestCode) {
        // Limits the refresh to the battery request code.
        if (requestCode == 1113) {
            refreshOptimizationButton();
        }
    }

}
