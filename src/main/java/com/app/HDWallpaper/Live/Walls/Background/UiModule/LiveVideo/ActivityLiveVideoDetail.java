/*
 * Adds the detail fragment once and routes every back action through an ad before the screen
 * closes. When the activity is recreated, the fragment manager has already restored the fragment,
 * so onCreate only looks it up instead of adding a second one. Ads pause and resume with the
 * activity, and each create is counted on the application.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.LiveVideo;

import android.os.Bundle;
import android.view.View;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;

import app.ads.handlers.BaseActivity;
import app.ads.manager.AdsManager;
import app.livevideo.ads.VideoDetailFragment;

/**
 * Detail screen of one live video wallpaper. It hosts VideoDetailFragment, which gets the
 * launching intent's extras (post, wallpaperFolderPath, thumbimagepath, videoFolderPath) as its
 * arguments and draws the blurred thumbnail into this screen's img_blurre background.
 */
public class ActivityLiveVideoDetail extends BaseActivity {
    public VideoDetailFragment detailFragment;

    @Override
    public void onBackPressed() {
        // Both the system back and the on-screen back button end here, so the ad runs before the
        // screen closes.
        ForeverPicApplication.showAdThenFinish(this, null, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_video_detail_act);
        if (savedInstanceState == null) {
            detailFragment = new VideoDetailFragment();
            detailFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, detailFragment).commit();
        } else {
            detailFragment = (VideoDetailFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        }
        findViewById(R.id.ivBackBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Counted on every create, recreations included.
        ForeverPicApplication.instance.incrementActivityCounter();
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
}
