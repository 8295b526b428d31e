/*
 * Shows one 4K wallpaper detail screen by hosting a FourKDetailFragment in frame_layout and
 * passing it the launching intent's extras as arguments. The on-screen back button calls
 * onBackPressed, so both back paths go through ForeverPicApplication.showAdThenFinish rather than
 * a plain finish, and the fragment is removed again in onDestroy.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.FourKWalls;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.ads.handlers.BaseActivity;
import app.ui.fourk.detail.FourKDetailFragment;

public class ActivityFourKDetail extends BaseActivity {

    public FourKDetailFragment detailFragment;
    public FragmentManager fragmentManager;

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so finishing the activity is left to
        // showAdThenFinish.
        ForeverPicApplication.showAdThenFinish(ActivityFourKDetail.this, null, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this comes ahead of the
        // layout. The flags let content draw under the system bars.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        setContentView(R.layout.wallpaper_detail_act);

        fragmentManager = getSupportFragmentManager();

        // After a configuration change the fragment manager restores the fragment itself. A new
        // one is created and added only when none is found, which avoids stacking two copies.
        detailFragment = (FourKDetailFragment) fragmentManager.findFragmentById(R.id.frame_layout);
        if (detailFragment == null) {
            detailFragment = new FourKDetailFragment();
            detailFragment.setArguments(getIntent().getExtras());

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.frame_layout, detailFragment);
            transaction.disallowAddToBackStack();
            transaction.commit();
        }


        // Runs once per onCreate, including every recreation of the activity.
        ForeverPicApplication.instance.incrementActivityCounter();

        findViewById(R.id.ivBackBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityFourKDetail.this.onBackPressed();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Committing after the state has been saved can throw, so the removal is wrapped and any
        // failure is only logged.
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(detailFragment);
            transaction.commit();
            detailFragment = null;
            fragmentManager = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
