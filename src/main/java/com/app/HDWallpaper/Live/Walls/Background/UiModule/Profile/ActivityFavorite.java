/*
 * Shows either the user's favorites or downloads list on one screen, chosen by the "isDownload"
 * boolean extra read in onCreate. onCreate drops any fragment restored into frame_layout, then
 * adds a fresh list fragment. In download mode that is an app.home.HomeFragment with the filter
 * spinner hidden. Otherwise it is a favorites HomeFragment with isFavScreen set, plus a spinner
 * whose selection calls filterByType. onResume reloads the favorites list once while
 * pendingRefresh is true, and onDestroy removes whichever fragment was added and clears the
 * references.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;

import app.network.request2.UserSessionManager;
import app.ads.handlers.BaseActivity;
import app.home.support.HomeFragment;
import app.utils.AppUtils;
import app.utils.Constants;

public class ActivityFavorite extends BaseActivity {

    /**
     * Assigned in onCreate and set back to null in onDestroy.
     */
    public static ActivityFavorite instance;
    public boolean adOnBackEnabled = false;
    /**
     * Read from the "isDownload" extra; it stays false when the intent has no extras, which gives
     * the favorites layout.
     */
    public boolean downloadMode;
    /**
     * Only one of favoriteFragment and downloadFragment is created in onCreate, depending on
     * downloadMode; they are different HomeFragment classes.
     */
    public HomeFragment favoriteFragment;
    /**
     * Checked in onResume: when true in favorites mode it triggers one reload and is reset to
     * false.
     */
    public boolean pendingRefresh = false;
    public app.home.HomeFragment downloadFragment;
    public FragmentManager fragmentManager;
    public Spinner frameDurationSpinner;
    /**
     * Last position passed to filterByType; starting at 0 means the spinner's initial selection of
     * position 0 does not trigger a reload.
     */
    public int selectedPosition = 0;

    @Override
    public void onBackPressed() {
        // Only one path runs: with adOnBackEnabled the ad helper takes over and
        // super.onBackPressed is not called.
        if (adOnBackEnabled) {
            ForeverPicApplication.showAdThenFinish(this, null, true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // applyTheme runs before super.onCreate and setContentView, so the layout inflates under
        // whatever theme it sets.
        applyTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_act);
        instance = this;

        AppUtils.setupActivity(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.downloadMode = extras.getBoolean("isDownload");
        }

        // The returned session object is discarded; the call is made only for what getInstance
        // does with the application context.
        UserSessionManager.getInstance(getApplicationContext());

        final TextView title = (TextView) findViewById(R.id.tvTitle);
        if (this.downloadMode) {
            title.setText("My Download");
        } else {
            title.setText("My Favorite");
        }

        final ImageView backArrow = (ImageView) findViewById(R.id.ivBackArrow);
        backArrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Kept in a field because onDestroy and onResume paths rely on it to reach the added
        // fragment later.
        fragmentManager = getSupportFragmentManager();
        // After a configuration change the fragment manager restores the old list fragment; it is
        // dropped, so only the one added below shows.
        Fragment restored = fragmentManager.findFragmentById(R.id.frame_layout);
        if (restored != null) {
            // commitNow applies the removal synchronously, so it finishes before the new fragment
            // is added to the same container below.
            fragmentManager.beginTransaction().remove(restored).commitNow();
        }
        frameDurationSpinner = (Spinner) findViewById(R.id.spinner_frame_duration);

        // Download mode hides the dropdown arrow and spinner, since filtering is wired only for
        // the favorites fragment.
        if (downloadMode) {
            findViewById(R.id.ivDropDown).setVisibility(View.GONE);
            frameDurationSpinner.setVisibility(View.GONE);
            this.downloadFragment = new app.home.HomeFragment();
            FragmentManager fragmentManager = this.fragmentManager;
            if (fragmentManager == null) {
                throw null;
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.frame_layout, this.downloadFragment);
            // The fragment is never placed on the back stack, so back leaves the activity instead
            // of popping the list.
            transaction.disallowAddToBackStack();
            transaction.commit();
        } else {
            this.favoriteFragment = new HomeFragment();

            Bundle bundle = new Bundle();
            // The fragment reads this argument; it is the only setup that differs from a default
            // HomeFragment here.
            bundle.putBoolean("isFavScreen", true);
            this.favoriteFragment.setArguments(bundle);

            FragmentManager fragmentManager = this.fragmentManager;
            if (fragmentManager == null) {
                throw null;
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.frame_layout, this.favoriteFragment);
            transaction.disallowAddToBackStack();
            transaction.commit();

            frameDurationSpinner.setVisibility(View.VISIBLE);
        frameDurationSpinner = (Spinner) findViewById(R.id.spinner_frame_duration);

            // Spinner positions index Constants.FILTER_TYPE_NAMES, and the same position is passed
            // to filterByType.
            ArrayAdapter<String> frameDurationAdapter = new ArrayAdapter<>(this, R.layout.item_spinner_fav, Constants.FILTER_TYPE_NAMES);
            frameDurationAdapter.setDropDownViewResource(R.layout.item_filter_spinner_dropdown_item);
            frameDurationSpinner.setAdapter(frameDurationAdapter);

            frameDurationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // Only reload the list when the filter actually changes
                    if (selectedPosition != position) {
                        selectedPosition = position;
                        // Example: choosing position 2 while at 0 stores 2 and calls
                        // filterByType(2); choosing 2 again does nothing.
                        favoriteFragment.filterByType(position);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }

        // Runs in both modes, after the fragment transaction has been queued.
        ForeverPicApplication.instance.incrementActivityCounter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;

        try {
            // In download mode favoriteFragment is null, so the else branch removes
            // downloadFragment instead.
            if (this.favoriteFragment != null) {
                FragmentManager fragmentManager = this.fragmentManager;
                if (fragmentManager == null) {
                    throw null;
                }
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(this.favoriteFragment);
                transaction.commit();
            } else {
                FragmentManager fragmentManager = this.fragmentManager;
                if (fragmentManager == null) {
                    throw null;
                }
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(this.downloadFragment);
                transaction.commit();
            }

            this.favoriteFragment = null;
            this.fragmentManager = null;
            this.downloadFragment = null;
        } catch (Exception e) {
            // If the removal throws, the trace is printed and the three fields above keep their
            // values.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action bar up button. It behaves like back, including
        // the ad path.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Favorites only, since download mode never creates favoriteFragment.
        if (!this.downloadMode && this.pendingRefresh) {
            HomeFragment favoriteFragment = this.favoriteFragment;
            if (favoriteFragment != null) {
                // The flag is cleared before loading, so each time it is set yields exactly one
                // reload.
                this.pendingRefresh = false;
                favoriteFragment.firstLoad = true;
                favoriteFragment.refreshing = true;
                favoriteFragment.firstLoad = false;
                // loadData runs with refreshing true and firstLoad false.
                favoriteFragment.loadData();
            }
        }
    }
}
