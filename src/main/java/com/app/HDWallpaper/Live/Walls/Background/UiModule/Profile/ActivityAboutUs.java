/*
 * Applies the theme before super.onCreate, so it covers the views inflated afterwards, then fills
 * the title and the version line; the back arrow only closes the screen.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.hdwallpaper.live.walls.background.R;

import app.ads.handlers.BaseActivity;
import app.utils.AppUtils;

/**
 * "About us" page of the settings screen: the app's name, version and a short description.
 */
public class ActivityAboutUs extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        applyTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_act);

        AppUtils.setupActivity(this);

        findViewById(R.id.ivBackArrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.about_us_title);

        // Shown if reading the package's version name throws.
        String version = "1.0";
        try {
            version = AppUtils.getVersionName(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tvVersion)).setText("Version " + version);
    }
}
