/*
 * Shows one wallpaper listing screen. onCreate reads the launch extras to choose a header
 * thumbnail and a title, then hosts a CategoryListFragment that receives the same extras as its
 * arguments. The public fields are shared with the fragment. showSortMenu reads
 * wallpaperFragment's wall lists and adapter to reorder the grid. sortType records which of the
 * three orders is current, so the menu can mark it and skip a repeat choice. Back navigation, from
 * the system and from the header arrow, goes through the ad helper before finishing.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.Category;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;
import com.skydoves.powermenu.PowerMenu;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import app.ads.manager.AdsManager;
import app.ads.model.NativeAdManager;
import app.ads.handlers.BaseActivity;
import app.ui.category.parent.CategoryListFragment;
import app.ui.category.parent.DownloadCountComparator;
import app.ui.category.parent.ImageIdComparator;
import app.utils.AppUtils;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.MenuBaseAdapter;
import com.skydoves.powermenu.MenuListAdapter;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenuItem;

/**
 * Activity for displaying list of provided wallpaper images.
 */
public class WallpaperListActivity extends BaseActivity {

    /**
     * Kept so onDestroy can remove the fragment with the same manager that added it.
     */
    public FragmentManager fragmentManager;
    /**
     * Set from the newly_added extra only when neither category_name nor you_may_like_list is
     * present; when true it wins over any category name in the title.
     */
    public boolean isNewlyAdded = false;
    /**
     * Gate for showSortMenu: when false the sort menu is never built and no click handler is put
     * on the filter icon.
     */
    public boolean isNormalCategory = false;
    /**
     * Assigned only on a fresh start (savedInstanceState null). After the activity is recreated it
     * stays null here, so showSortMenu returns early.
     */
    public CategoryListFragment wallpaperFragment;
    public PowerMenu powerMenu;

    /**
     * Index of the current order: 0 random, 1 most downloaded, 2 newly added. These match the
     * positions of the menu items.
     */
    public int sortType = 0;

    @Override
    public void onBackPressed() {
        // Leaves through the ad helper with no follow-up intent, asking for this activity to be
        // finished.
        ForeverPicApplication.showAdThenFinish(WallpaperListActivity.this, null, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Theme and window setup run before super.onCreate and setContentView, so they take effect
        // before any view is created.
        applyTheme();
        AppUtils.configureWindow(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wall_listing_act);
        AppUtils.applyWindowInsets(this);

        //Retrieve wallpaper category name from intent passed extras and set up the title text
        String categoryName = null, sampleWallpaperUrl = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("you_may_like_list")) {
                categoryName = getResources().getString(R.string.txt_you_may_like);
                List<PkgHDWall> models = (List<PkgHDWall>) bundle.getSerializable("you_may_like_list");
                try {
                    int size = models.size();
                    Random rand = new Random();
                    // Picks a random thumbnail index from 1 to size-1, never 0. For example, size
                    // 5 gives nextInt(4)+1, which is 1..4. With one or zero items nextInt throws,
                    // and the catch leaves the URL empty.
                    int index = rand.nextInt(size - 1) + 1;
                    sampleWallpaperUrl = models.get(index).getImgPathThumbnail();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                if (bundle.containsKey("category_name")) {
                    if (bundle.containsKey("category_name")) {
                        categoryName = bundle.getString("category_name");
                    }
                    PkgCat category = null;
                    try {
                        if (bundle.containsKey("category")) {
                            category = (PkgCat) bundle.getSerializable("category");
                            try {

                                // The header URL is the folder path joined directly to the first
                                // image name. A null category or an empty image list throws into
                                // the catch and leaves the URL empty.
                                sampleWallpaperUrl = category.getFolderPath() + category.getImages().get(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {

                    }
                } else {
                    if (bundle.containsKey("newly_added")) {
                        if (bundle.containsKey("newly_added")) {
                            isNewlyAdded = bundle.getBoolean("newly_added", false);
                        }
                    }
                }
            }

            // Read on every launch path, apart from the branches above.
            if (bundle.containsKey("is_normal_cat")) {
                isNormalCategory = bundle.getBoolean("is_normal_cat", false);
            }
        }


        ImageView sampleWallpaper = findViewById(R.id.ivTop);
        try {
            // No load is attempted when no URL was found.
            if (!AppUtils.isNullOrEmpty(sampleWallpaperUrl)) {
                AppUtils.loadImage(this, -1, sampleWallpaperUrl, sampleWallpaper);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        String title = "";

        // Title precedence: newly added first, then the splash title when no category name came
        // in, otherwise the formatted category name.
        if (isNewlyAdded) {
            title = "Newly Added";
        } else if (TextUtils.isEmpty(categoryName)) {
            title = getResources().getString(R.string.splash_title_name);
        } else {
            title = AppUtils.formatTitle(categoryName);
        }


        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        findViewById(R.id.rlTitle).setVisibility(View.VISIBLE);

        View ivBack = findViewById(R.id.ivBackArrow);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        fragmentManager = getSupportFragmentManager();
        findViewById(R.id.statusBarView).setVisibility(View.VISIBLE);
        //Add fragment to activity
        if (savedInstanceState == null) {
            //Create new fragment
            wallpaperFragment = new CategoryListFragment();
            //Set arguments to fragment from intent extras
            wallpaperFragment.setArguments(getIntent().getExtras());
            // Only on a fresh start. After recreation the fragment manager restores the earlier
            // fragment itself, and adding again would stack a second copy. The fragment gets the
            // whole extras bundle, so it sees the same keys read above.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.frame_layout, wallpaperFragment);
            // The add is not put on the back stack, so back presses reach onBackPressed instead of
            // undoing the add.
            fragmentTransaction.disallowAddToBackStack();
            fragmentTransaction.commit();
        }

        // Counts each creation of this screen on the application object.
        ForeverPicApplication.instance.incrementActivityCounter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {

            //Remove attached fragment from activity
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Failures in this transaction are printed, not rethrown, so destruction carries on.
            fragmentTransaction.remove(wallpaperFragment);
            fragmentTransaction.commit();
            fragmentManager = null;
            wallpaperFragment = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemID = item.getItemId();

        // The toolbar home button behaves like back, including the ad step.
        if (itemID == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are forwarded so the ad manager follows this screen's lifecycle.
        AdsManager.onPause(WallpaperListActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AdsManager.onResume(WallpaperListActivity.this);
    }

    /**
     * Builds the sort dropdown and binds it to the filter icon. It is rebuilt after every sort so
     * the checked item follows sortType. It needs isNormalCategory set, an activity that is not
     * finishing and a fragment reference.
     */
    public void showSortMenu() {

        if (!this.isNormalCategory) {
            return;
        }

        if (WallpaperListActivity.this.isFinishing()) {
            return;
        }

        if (wallpaperFragment == null) {
            return;
        }
        // One color serves for normal text and for the selected item's background, with white used
        // for the opposite roles.
        int themeColor = getResources().getColor(R.color.placeholder_color_dark);


        final PowerMenu.Builder builder = new PowerMenu.Builder(this);
        builder.setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT);
        builder.setMenuRadius(10.0F);
        builder.setMenuShadow(10.0F);
        builder.setTextColor(themeColor);
        builder.setMenuColor(Color.WHITE);
        builder.setSelectedTextColor(Color.WHITE);
        builder.setSelectedMenuColor(themeColor);
        builder.setOnMenuItemClickListener(new OnMenuItemClickListener<PowerMenuItem>() {
            @Override
            public void onItemClick(int position, PowerMenuItem item) {
                // Dismissed first; the rebuild at the end replaces this menu instance.
                WallpaperListActivity.this.powerMenu.dismiss();

                WallpaperListActivity activity = WallpaperListActivity.this;
                CategoryListFragment fragment = activity.wallpaperFragment;
                // Picking the item that is already current only dismisses the menu.
                if (fragment != null && position != activity.sortType) {
                    activity.sortType = position;

                    // Sorting works on a copy, so fragment.allWalls keeps its original order. For
                    // example, Random after Most Downloaded reshuffles from that original list.
                    ArrayList walls = new ArrayList(fragment.allWalls);
                    // Positions follow the item order added below: 0 shuffles, 1 uses
                    // DownloadCountComparator, and anything else uses ImageIdComparator.
                    if (position == 0) {
                        Collections.shuffle(walls);
                    } else if (position == 1) {
                        Collections.sort(walls, new DownloadCountComparator(fragment));

                    } else {
                        Collections.sort(walls, new ImageIdComparator(fragment));

                    }

                    int adFrequency = NativeAdManager.getFrequency();
                    fragment.getActivity();

                    // Ads are interleaved into the sorted walls at the configured frequency,
                    // giving the list the grid shows.
                    ArrayList updatedList = NativeAdManager.insertAdsIntoHdWalls(adFrequency, walls);

                    // An empty result leaves the grid untouched, although sortType has already
                    // changed.
                    if (updatedList.size() > 0) {
                        fragment.wallItems.clear();
                        fragment.wallItems.addAll(updatedList);
                        fragment.adapter.setWalls(fragment.wallItems);
                    }
                    // Rebuilds the menu so the new sortType is the checked item.
                    showSortMenu();
                }
            }
        });
        this.powerMenu = builder.build();

        // Menu items are added straight to the menu's adapter
        PowerMenuItem randomItem = new PowerMenuItem("Random", sortType == 0);
        MenuBaseAdapter<PowerMenuItem> randomAdapter = this.powerMenu.getAdapter();
        if (randomAdapter != null) {
            MenuListAdapter menuAdapter = (MenuListAdapter) randomAdapter;
            menuAdapter.getItemList().add(randomItem);
            menuAdapter.notifyDataSetChanged();
        }
        PowerMenuItem downloadedItem = new PowerMenuItem("Most Downloaded", sortType == 1);
        MenuBaseAdapter<PowerMenuItem> downloadedAdapter = this.powerMenu.getAdapter();
        if (downloadedAdapter != null) {
            MenuListAdapter menuAdapter = (MenuListAdapter) downloadedAdapter;
            menuAdapter.getItemList().add(downloadedItem);
            menuAdapter.notifyDataSetChanged();
        }
        PowerMenuItem newlyAddedItem = new PowerMenuItem("Newly Added", sortType == 2);
        MenuBaseAdapter<PowerMenuItem> newlyAddedAdapter = this.powerMenu.getAdapter();
        if (newlyAddedAdapter != null) {
            MenuListAdapter menuAdapter = (MenuListAdapter) newlyAddedAdapter;
            menuAdapter.getItemList().add(newlyAddedItem);
            menuAdapter.notifyDataSetChanged();
        }

        // The icon reads the powerMenu field at tap time, so it always opens the most recently
        // built menu below itself.
        View filter = findViewById(R.id.ivFilter);
        filter.setVisibility(View.VISIBLE);
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                powerMenu.showAsDropDown(view);
            }
        });


    }


}
