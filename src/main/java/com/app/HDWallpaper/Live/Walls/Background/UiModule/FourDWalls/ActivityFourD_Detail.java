/*
 * Hosts one 4D wallpaper detail fragment in a full-screen layout and sends every way of leaving
 * the screen through the application's ad-then-finish call. onCreate builds the fragment or reuses
 * a restored one, giving a new fragment the launching intent's extras as its arguments, and wires
 * the on-screen back button to onBackPressed. onDestroy removes the fragment again, and the pause
 * and resume callbacks are forwarded to AdsManager.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.FourDWalls;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;
import app.ads.handlers.BaseActivity;
import app.ads.manager.AdsManager;
import app.ui.fourd.FourDDetailFragment;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

public class ActivityFourD_Detail extends BaseActivity {
    public FourDDetailFragment detailFragment;
    public FragmentManager fragmentManager;

    @Override
    public void onBackPressed() {
        // The activity does not finish directly: the application shows an ad and then closes it,
        // and the on-screen back button ends up here too.
        ForeverPicApplication.showAdThenFinish(this, null, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView, because Android rejects feature
        // requests once content has been added.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        // These flags let the layout extend under the status bar while keeping the insets stable,
        // so the fragment draws edge to edge.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.wallpaper_detail_fourd_act);
        this.fragmentManager = getSupportFragmentManager();
        // A recreated activity keeps the detail fragment that the fragment manager restored.
        this.detailFragment = (FourDDetailFragment) this.fragmentManager.findFragmentById(R.id.frame_layout);
        boolean restored = this.detailFragment != null;
        if (!restored) {
            this.detailFragment = new FourDDetailFragment();
            // Only a new fragment takes the intent extras as its arguments, so whatever the caller
            // put into the intent reaches the detail screen.
            this.detailFragment.setArguments(getIntent().getExtras());
        }
        FragmentManager manager = this.fragmentManager;
        if (manager != null) {
            if (!restored) {
                FragmentTransaction transaction = manager.beginTransaction();
                // The add is committed only for a new fragment, because a restored one is already
                // attached to the frame.
                transaction.add(R.id.frame_layout, this.detailFragment);
                transaction.disallowAddToBackStack();
                transaction.commit();
            }
            // The on-screen back button calls onBackPressed so it goes through the same
            // ad-then-finish path as the system back key.
            findViewById(R.id.ivBackBtn).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ActivityFourD_Detail.this.onBackPressed();
                }
            });
            ForeverPicApplication.instance.incrementActivityCounter();
            return;
        }
        throw null;
    }

    public void onDestroy() {
        super.onDestroy();
        // The fragment is removed and both fields are cleared; any exception from the transaction
        // is swallowed so teardown still completes.
        try {
            FragmentManager manager = this.fragmentManager;
            if (manager != null) {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.remove(this.detailFragment);
                transaction.commit();
                this.detailFragment = null;
                this.fragmentManager = null;
                return;
            }
            throw null;
        } catch (Exception unused) {
        }
    }

    public void onPause() {
        super.onPause();
        // Pause and resume are forwarded to AdsManager with this activity.
        AdsManager.onPause(this);
    }

    public void onResume() {
        super.onResume();
        AdsManager.onResume(this);
    }
}
