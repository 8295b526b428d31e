/*
 * Works as a pass-through screen: in a single onCreate it picks the target, copies the nested
 * extras, starts the target and finishes.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;

/**
 * Forwards to the home screen when the app is already running, otherwise to the
 * splash screen, passing on the extras stored under the "bundle" key.
 */
public class PushDeepLinkActivity extends Activity {


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        Intent intent;
        if (ForeverPicApplication.isAppRunning) {
            intent = new Intent(this, ActivityHome.class);
            // SINGLE_TOP with CLEAR_TOP reuses a home screen already in the task and drops the
            // screens above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent = new Intent(this, SplashScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        try {

            if (getIntent() != null) {
                if (getIntent().getExtras() != null) {
                    String key = "bundle";
                    if (getIntent().getExtras().containsKey(key)) {
                        // Only the nested bundle's contents become top-level extras of the new
                        // intent; other extras are not copied.
                        Bundle bundle = getIntent().getBundleExtra(key);
                        intent.putExtras(bundle);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(intent);
        // Finishing removes this screen, so back does not return to it.
        finish();
    }
}
