/*
 * Reacts to a tab selection by reading the tab's type string from home.tabMenus at the tab
 * position and switching on it. In each branch, when its fragment exists, it resumes ads on the
 * popular fragment (the popular branch pauses them instead) and loads or reloads the fragment's
 * data. It also makes that fragment home.currentFragment and sets the filter icon's visibility.
 * Every branch then sets the top colour and the action title, whether or not the fragment exists.
 * A type string that matches no case changes nothing.
 */
package app.home.support;

import android.os.Handler;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCatInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgFourDWalls;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.hdwallpaper.live.walls.background.R;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import app.network.request2.CategoryRequest;
import app.db.AppSettings;
import app.ui.category.parent.FilterClickListener;
import app.ui.category.parent.FilterDisplayRunnable;
import app.ui.category.parent.ParentCategoryFragment;
import app.ui.category.parent.ResponseRunnable;
import app.ui.fourd.FourDWallsFragment;
import app.utils.AppUtils;

public class HomeTabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final ActivityHome home;
    public final ViewPager viewPager;

    public HomeTabSelectedListener(ActivityHome homeActivity, ViewPager viewPager) {
        this.home = homeActivity;
        this.viewPager = viewPager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.getCurrentItem();
        // tabMenus needs an entry for every tab position, or get throws.
        String tabType = home.tabMenus.get(tab.getPosition()).type;

        switch (tabType) {
            case "NEWLY_FOURK":
                // The 4K, live and pro tabs call reload on every selection. The 4D, stock and
                // quotes tabs fetch only when they have no data yet.
                if (home.fourKFragment != null) {
                    if (home.popularFragment != null) {
                        home.popularFragment.resumeAds();
                    }
                    home.fourKFragment.reload();
                    home.currentFragment = home.fourKFragment;
                    home.ivFilter.setVisibility(View.VISIBLE);
                }

                // Non-popular tabs pass currentColor, then the theme background, then false. The
                // popular branch passes the theme background first, savedColor second, and true.
                home.updateTopColor(home.currentColor, AppUtils.themeBackground(home), false);
                home.setActionTitle(home.getResources().getString(R.string.title_fourk));
                break;
            case "NEWLY_PARALLAX":
                if (home.fourDFragment != null) {
                    if (home.popularFragment != null) {
                        home.popularFragment.resumeAds();
                    }
                    FourDWallsFragment fourD = home.fourDFragment;
                    List<PkgFourDWalls> walls = fourD.walls;
                    // Loads only when there is no data or no adapter and no load is running.
                    // During a running load, showSortMenu is not called either.
                    if (walls == null || walls.size() == 0 || fourD.adapter == null) {
                        if (!fourD.loadingMore) {
                            fourD.fetchWalls();
                            fourD.showSortMenu();
                        }
                    } else {
                        // With data and an adapter already present, nothing is fetched; only the
                        // sort menu is shown again.
                        fourD.showSortMenu();
                    }
                    home.currentFragment = home.fourDFragment;
                    home.ivFilter.setVisibility(View.VISIBLE);
                }

                home.updateTopColor(home.currentColor, AppUtils.themeBackground(home), false);
                home.setActionTitle(home.getResources().getString(R.string.title_fourd));
                break;
            case "NEWLY_LIVE":
                if (home.liveFragment != null) {
                    if (home.popularFragment != null) {
                        home.popularFragment.resumeAds();
                    }
                    home.liveFragment.reload();
                    home.currentFragment = home.liveFragment;
                    home.ivFilter.setVisibility(View.VISIBLE);
                }

                home.updateTopColor(home.currentColor, AppUtils.themeBackground(home), false);
                home.setActionTitle(home.getResources().getString(R.string.title_live));
                break;
            case "NEWLY_PRO":
                if (home.proFragment != null) {
                    if (home.popularFragment != null) {
                        home.popularFragment.resumeAds();
                    }
                    home.proFragment.reload();
                    home.currentFragment = home.proFragment;
                    home.ivFilter.setVisibility(View.VISIBLE);
                }

                home.updateTopColor(home.currentColor, AppUtils.themeBackground(home), false);
                home.setActionTitle(home.getResources().getString(R.string.title_pro));
                break;
            case "NEWLY_POPULAR":
                if (home.popularFragment != null) {
                    // The popular tab pauses its own ads and rebuilds its filter menu, while every
                    // other tab resumes the popular fragment's ads on selection.
                    home.popularFragment.pauseAds();
                    home.popularFragment.setupFilterMenu();
                    home.currentFragment = home.popularFragment;
                    home.ivFilter.setVisibility(View.VISIBLE);
                }

                home.setActionTitle(home.getResources().getString(R.string.splash_title_name));
                home.updateTopColor(AppUtils.themeBackground(home), home.savedColor, true);
                // Only the popular tab increments the application's activity counter, once per
                // selection. ForeverPicApplication.instance must be non-null here.
                ForeverPicApplication.instance.incrementActivityCounter();
                break;
            case "NEWLY_FORU":
                if (home.forYouFragment != null) {
                    if (home.popularFragment != null) {
                        home.popularFragment.resumeAds();
                    }
                    home.forYouFragment.reload();
                    home.currentFragment = home.forYouFragment;
                    // The for-you, stock and quotes tabs hide the filter icon; all other handled
                    // tabs show it.
                    home.ivFilter.setVisibility(View.GONE);
                }

                home.updateTopColor(home.currentColor, AppUtils.themeBackground(home), false);
                home.setActionTitle(home.getResources().getString(R.string.title_for_you));
                break;
            case "NEWLY_CATEGORY":
                if (home.categoryFragment != null) {
                    if (home.popularFragment != null) {
                        home.popularFragment.resumeAds();
                    }

                    ParentCategoryFragment cat = home.categoryFragment;
                    AppSettings appSettings = AppSettings.getInstance(cat.getActivity());
                    // -1 is the default when the preference has never been written, and it is
                    // treated as the filter's first display.
                    int filterType = appSettings.prefs.getInt("FILTER_TYPE_DISPLAYED_FIRST_TIME", -1);
                    // The click handler and the first-time hint are bound through the static
                    // ActivityHome.instance, not through home. When that instance is null, neither
                    // is set up.
                    if (ActivityHome.instance != null) {
                        View filterButton = ActivityHome.instance.ivFilter;
                        filterButton.setOnClickListener(new FilterClickListener(cat));
                        if (filterType == -1) { // first time
                            try {
                                // Handler() binds to the calling thread's Looper, here the UI
                                // thread that delivers tab events. The hint runs 700 ms after
                                // selection.
                                new Handler().postDelayed(new FilterDisplayRunnable(cat, appSettings, filterButton), 700L);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // With no categories loaded, the list is rebuilt from the cached response
                    // under key "104" rather than from a fresh request, and ResponseRunnable
                    // applies it on the UI thread.
                    if (cat.categories == null || cat.categories.size() <= 0) {
                        PkgCatInfoModel categoryInfo = CategoryRequest.parseCategory(appSettings.prefs.getString("104", ""));
                        cat.prepareList();
                        if (cat.getActivity() != null) {
                            cat.getActivity().runOnUiThread(new ResponseRunnable(cat, categoryInfo));
                        }
                    }
                    home.currentFragment = home.categoryFragment;
                    home.ivFilter.setVisibility(View.VISIBLE);
                }

                home.updateTopColor(home.currentColor, AppUtils.themeBackground(home), false);
                home.setActionTitle(home.getResources().getString(R.string.title_category));
                break;
            case "NEWLY_STOCK":
                if (home.stockFragment != null) {
                    if (home.popularFragment != null) {
                        home.popularFragment.resumeAds();
                    }

                    // Stock data loads only when the categories or the adapter are missing and no
                    // load is already running. Reselecting a loaded tab therefore never refetches.
                    if (home.stockFragment.categories == null || home.stockFragment.categories.size() == 0 || home.stockFragment.adapter == null) {
                        if (!home.stockFragment.loading) {
                            home.stockFragment.loadHomeData();
                        }
                    }

                    home.currentFragment = home.stockFragment;
                    home.ivFilter.setVisibility(View.GONE);
                }

                home.updateTopColor(home.currentColor, AppUtils.themeBackground(home), false);
                home.setActionTitle(home.getResources().getString(R.string.title_stock));
                break;
            case "NEWLY_QUOTES":
                if (home.quotesFragment != null) {
                    if (home.popularFragment != null) {
                        home.popularFragment.resumeAds();
                    }

                    // Same rule as the stock tab: load only when data or the adapter is missing
                    // and no load is in progress.
                    if (home.quotesFragment.categories == null || home.quotesFragment.categories.size() == 0 || home.quotesFragment.adapter == null) {
                        if (!home.quotesFragment.loading) {
                            home.quotesFragment.loadData();
                        }
                    }

                    home.currentFragment = home.quotesFragment;
                    home.ivFilter.setVisibility(View.GONE);
                }

                home.updateTopColor(home.currentColor, AppUtils.themeBackground(home), false);
                home.setActionTitle(home.getResources().getString(R.string.title_quotes));
                break;
        }
    }


    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
