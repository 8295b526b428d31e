/*
 * Settings screen that wires each row to an action: the app tour, the about screen, the privacy
 * page in ActivityTerms, a NotWorkingDialog, a background cache clear, and two notification
 * switches. Each switch is initialised from a "1"/"0" string in AppSettings, with a missing or
 * empty value read as on. Its change listener writes the new value back under the same key.
 * Tapping the row around a switch toggles it, so the listener saves the change either way. The
 * version label shows AppUtils.getVersionName, and ads are paused and resumed with the activity.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.IntroModule.MainIntroActivity;
import com.app.hdwallpaper.live.walls.background.R;

import app.ads.manager.AdsManager;
import app.db.AppSettings;
import app.ads.handlers.BaseActivity;
import com.app.hd.live.walls.bg.ui.dialog.NotWorkingDialog;
import app.utils.AppUtils;

public class ActivitySetting extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        applyTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_act);

        AppUtils.setupActivity(this);

        final ImageView ivBackArrow = (ImageView) findViewById(R.id.ivBackArrow);
        ivBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow just finishes this screen; there is no ad path here.
                finish();
            }
        });

        findViewById(R.id.llAppTour).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivitySetting.this, MainIntroActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.llPrivacyPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivitySetting.this, ActivityTerms.class);
                // privacy=true makes ActivityTerms title the page "Privacy Policy" instead of
                // "Terms of Use".
                intent.putExtra("privacy", true);
                startActivity(intent);
            }
        });

        findViewById(R.id.llWallpaperNotWorking).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Dialog notWorkingDialog = new NotWorkingDialog(ActivitySetting.this);
                // Cancelable so back dismisses it; the transparent window background lets the
                // dialog layout's own shape show instead of the default window frame.
                notWorkingDialog.setCancelable(true);
                notWorkingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                notWorkingDialog.show();
            }
        });

        findViewById(R.id.llAboutUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivitySetting.this, ActivityAboutUs.class);
                startActivity(intent);

            }
        });

        findViewById(R.id.llClearCache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Clearing caches touches the disk, so it runs off the UI thread
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // App cache first, then Glide's disk cache; Glide requires
                            // clearDiskCache to run off the main thread, which is why this work
                            // sits in its own thread.
                            AppUtils.clearCache(ActivitySetting.this);
                            com.bumptech.glide.Glide.get(ActivitySetting.this).clearDiskCache();
                            // Toasts must be shown on the UI thread, so the success message is
                            // posted back there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Skipped when the user has already left the screen while the
                                    // clear was running.
                                    if (!ActivitySetting.this.isFinishing()) {
                                        try {
                                            AppUtils.showToast(ActivitySetting.this, "Clear Cache Successfully.");
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                }).start();
            }
        });

        final AppSettings preferences = AppSettings.getInstance(this);
        String notificationEnabledDaily = preferences.getString("notification_enable_daily_wallpaper");
        // Notifications are on unless explicitly disabled
        if (AppUtils.isNullOrEmpty(notificationEnabledDaily)) {
            // Example: a stored "0" leaves the switch unchecked, while null or "" becomes "1" here
            // and gives a checked switch.
            notificationEnabledDaily = "1";
        }
        final SwitchCompat NotificationButtonDaily = (SwitchCompat) findViewById(R.id.switchNotificationDaily);
        // setChecked runs before the listener is attached, so loading the saved state does not
        // write it straight back.
        NotificationButtonDaily.setChecked(notificationEnabledDaily.equals("1"));

        findViewById(R.id.llPushNotificationDaily).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the switch fires its OnCheckedChangeListener, which saves the new
                // value; the row itself stores nothing.
                NotificationButtonDaily.setChecked(!NotificationButtonDaily.isChecked());
            }
        });

        NotificationButtonDaily.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String value;

                String key = "notification_enable_daily_wallpaper";
                if (isChecked) {
                    value = "1";
                } else {
                    value = "0";
                }
                // Written as the strings "1"/"0" to match how the value is read back above.
                preferences.putString(key, value);
            }
        });

        // Same default-on rule as the daily switch, under its own key.
        String notificationEnabledNewly = preferences.getString("notification_enable_newly_wallpaper");
        if (AppUtils.isNullOrEmpty(notificationEnabledNewly)) {
            notificationEnabledNewly = "1";
        }
        final SwitchCompat NotificationButtonNewly = (SwitchCompat) findViewById(R.id.switchNotificationNewly);
        NotificationButtonNewly.setChecked(notificationEnabledNewly.equals("1"));

        // Here the listener is attached before the row handler, which changes nothing since both
        // exist before any tap.
        NotificationButtonNewly.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String value;

                String key = "notification_enable_newly_wallpaper";
                if (isChecked) {
                    value = "1";
                } else {
                    value = "0";
                }
                preferences.putString(key, value);
            }
        });
        findViewById(R.id.llPushNotificationNewly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationButtonNewly.setChecked(!NotificationButtonNewly.isChecked());
            }
        });

        // Shown as "Version 1.0" if getVersionName throws.
        String version = "1.0";
        try {
            version = AppUtils.getVersionName(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tvVersion)).setText("Version " + version);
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
        // Keeps AdsManager in step with this activity's pause and resume.
        AdsManager.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AdsManager.onResume(this);
    }

}
