/*
 * Runs the home screen of a wallpaper app: a navigation drawer, a toolbar with search, and a
 * ViewPager of wallpaper tabs that is filtered by theme, by the "disable_tabs" setting and by
 * device support. onCreate sets up the views, ads, dispatcher registrations and background
 * loaders, then calls checkVersionAndMaintenance. That method may show the update or maintenance
 * dialog, builds the tabs (binding restored fragments first) and routes launch extras to a detail
 * screen or a tab. HomePagerAdapter fills the tab-fragment fields lazily, and onBackPressed,
 * onPause, onResume and onDestroy read those fields. The static instance and several
 * ForeverPicApplication flags are shared with other screens, and onDestroy undoes the
 * registrations and clears the references.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.Home;

import VelreTra.CustomAppOpenAds.CustomAppOpenManager;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ads.CustomAdsHelper;
import app.ads2.GgInterstitialAds;
import app.ads.loader.ImageLoadTask;
import app.ads.manager.AdsManager;
import app.ads.model.NativeAdManager;

import com.app.HDWallpaper.Live.Walls.Background.AppServices.FCMService;
import com.app.HDWallpaper.Live.Walls.Background.Models.CustomAds;
import com.app.HDWallpaper.Live.Walls.Background.Models.CustomTheme;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.TabMenuPkg;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Category.WallpaperListActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.CategoryPreferenceActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.DoubleWall.DoubleWallpaperActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.EdgeLight.EdgeLightSettingsActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.EdgeLight.EdgeLightWallService;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.FourDWalls.FourDWallpaperService;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.FourKWalls.FourKLiveWallpaperService;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.LiveVideo.ActivityLiveVideoDetail;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.LiveVideo.VideoWallpaperService;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Search.ActivitySearchWallpaper;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallChanger.AutoWallService;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import app.network.request2.UserSessionManager;
import app.db.AppSettings;
import app.ads.handlers.BaseActivity;
import app.ui.category.parent.ParentCategoryFragment;
import com.app.hd.live.walls.bg.ui.dialog.NotWorkingDialog;
import app.ui.fourd.FourDWallsFragment;
import app.home.support.ApplicationWarmupTask;
import app.home.support.BaseTabFragment;
import app.home.support.CategoryCacheLoader;
import app.home.support.RefreshAdaptersTask;
import app.home.support.HomeFinishListener;
import app.home.support.HomeFragment;
import app.home.support.HomeTabSelectedListener;
import app.home.support.IntroAnimationsConfig;
import app.home.support.NavClickTask;
import app.home.support.ReviewFailureListener;
import app.home.support.ReviewSuccessListener;
import app.home.support.TabItemBinder;
import app.ui.quotes.QuotesAdapter;
import app.utils.Analytics;
import app.utils.AppUtils;
import app.utils.Constants;
import com.app.hd.live.walls.bg.utils.CustomAdsDownloadListener;
import app.utils.CustomAlertDialog;
import com.app.hd.live.walls.bg.utils.PathChangeAlertListener;
import com.app.hd.live.walls.bg.utils.PermissionHelper;
import app.utils.WallpaperType;
import com.app.hdwallpaper.live.walls.background.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.Task;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.huxq17.download.Pump;
import com.huxq17.download.config.DownloadConfig;

import events.ActionDispatcher;
import events.SplashCallback;

import androidx.fragment.app.FragmentPagerAdapter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import app.tabs.animation.TabAnimationInfoSet;
import app.tabs.animation.TabAnimationManager;
import app.tabs.animation.ViewAnimationsBuilder;

/**
 * Implements SplashCallback so that ActionDispatcher channels 3 and 4, registered in onCreate, can
 * deliver actions to onAction. It also acts as the click listener for the drawer-header menu
 * items.
 */
public class ActivityHome extends BaseActivity implements View.OnClickListener, SplashCallback {
    /**
     * Assigned only in onCreate and never cleared here. applyPopularColor uses it to reach
     * updateTopColor.
     */
    public static ActivityHome instance;
    /**
     * Set by checkVersionAndMaintenance when the server demands a forced update. That method then
     * also sets skipStartup, so launch extras and the rate prompt are suppressed.
     */
    public boolean forceUpdate = false;
    /**
     * Reset to false at the start of every version check. It becomes true only when the server
     * version is higher and the update is not forced.
     */
    public boolean updateAvailable = false;
    public boolean skipStartup = false;
    public Runnable exitResetTask;
    /**
     * Built in setupTabs only after tabMenus is filled. handleLaunchExtras checks its tabCount
     * before switching tabs.
     */
    public HomePagerAdapter pagerAdapter;
    /**
     * True during the 2000 ms window after the first back press at the exit point. A second press
     * inside that window finishes the activity.
     */
    public boolean exitPending = false;
    public boolean pendingFlag = false;
    /**
     * Each tab-fragment field is filled lazily by HomePagerAdapter.getItem, or rebound from the
     * FragmentManager after a restore. onDestroy removes each non-null one and then nulls it.
     */
    public ParentCategoryFragment categoryFragment;
    public FourDWallsFragment fourDFragment;
    public HomeFragment forYouFragment;
    public HomeFragment proFragment;
    public HomeFragment liveFragment;
    public HomeFragment fourKFragment;
    public HomeFragment popularFragment;
    public app.ui.home.HomeFragment stockFragment;
    public QuotesAdapter quotesFragment;
    /**
     * getItem sets this to the popular fragment the first time that fragment is created.
     * onBackPressed, onPause and onResume compare against it to decide tab-specific behavior.
     */
    public Fragment currentFragment;
    public FragmentManager fragmentManager;
    public Toolbar toolbar;
    public AppSettings prefsHelper;
    public ViewPager viewPager;
    /**
     * Static across activity instances. onCreate runs the ad-loading block only while it is false
     * and there is no saved state, and then sets it back to false near the end of onCreate.
     */
    public static boolean adsShown;
    public PermissionHelper permissionHelper;
    public ImageView ivFilter;
    public NavigationView navigationView;
    /**
     * Visible tabs in display order. The index in this list is the ViewPager position, which
     * getItem and handleLaunchExtras both rely on.
     */
    public ArrayList<TabMenuPkg> tabMenus;
    /**
     * The Bundle passed to onCreate. checkVersionAndMaintenance uses null to mean a fresh start
     * and non-null to mean a restore.
     */
    public Bundle savedState;

    /**
     * Copies the five custom-ad fields from the application's package extras into a new CustomAds,
     * but only when custom ads are enabled. Returns null when the application or its extras are
     * absent, when the flag is off, or when any Exception or Error is thrown while reading.
     */
    public static CustomAds getCustomAds() {
        try {
            // The application instance and its extras are checked before the enable flag, so a
            // cold process with no extras yields null rather than throwing.
            if (ForeverPicApplication.instance != null && ForeverPicApplication.instance.getPkgExtras() != null
                    && ForeverPicApplication.instance.getPkgExtras().isCustom_ad_enable()) {
                String custom_ad_img_url = ForeverPicApplication.instance.getPkgExtras().getCustom_ad_img_url();
                String custom_ad_redirect = ForeverPicApplication.instance.getPkgExtras().getCustom_ad_redirect();
                String custom_ad_title = ForeverPicApplication.instance.getPkgExtras().getCustom_ad_title();
                String custom_ad_video_url = ForeverPicApplication.instance.getPkgExtras().getCustom_ad_video_url();
                String custom_ad_icon_url = ForeverPicApplication.instance.getPkgExtras().getCustom_ad_icon_url();
                CustomAds ads = new CustomAds();
                ads.setAd_img_url(custom_ad_img_url);
                ads.setAd_title(custom_ad_title);
                ads.setAd_icon(custom_ad_icon_url);
                ads.setAd_redirect(custom_ad_redirect);
                ads.setAd_video_url(custom_ad_video_url);
                return ads;
            }
        } catch (Exception e) {

        } catch (Error e) {

        }
        return null;
    }

    /**
     * Uses the same enable checks as getCustomAds and additionally requires a non-empty video URL.
     * Any exception yields false.
     */
    public static boolean isCustomAdVideoAvailable() {
        try {
            if (ForeverPicApplication.instance != null && ForeverPicApplication.instance.getPkgExtras() != null
                    && ForeverPicApplication.instance.getPkgExtras().isCustom_ad_enable()
                    && !AppUtils.isNullOrEmpty(ForeverPicApplication.instance.getPkgExtras().getCustom_ad_video_url()))
                return true;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Handles two extras keys. "post" opens a detail screen after 250 ms. "newly_added_tag" opens
     * a list screen or switches tab after 1000 ms. When both keys are present, "post" wins because
     * its branch is tested first.
     */
    public final void handleLaunchExtras(final Bundle bundle) {
        try {
            if (bundle != null && bundle.containsKey("post")) {
                final PkgHDWall post = (PkgHDWall) bundle.getSerializable("post");
                if (post != null) {
                    ForeverPicApplication.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Intent intent;
                                // A non-empty video path selects the live-video detail screen.
                                // Otherwise the static wallpaper detail screen opens with the same
                                // extras.
                                if (post != null && !TextUtils.isEmpty(post.getVideoPath())) {
                                    intent = new Intent(ActivityHome.this, ActivityLiveVideoDetail.class);
                                } else {
                                    intent = new Intent(ActivityHome.this, ActivityWallpaperDetail.class);
                                }
                                intent.putExtra("post", post);
                                // The three folder-path extras are always sent as empty strings
                                // from this entry point.
                                intent.putExtra("wallpaperFolderPath", "");
                                intent.putExtra("thumbimagepath", "");
                                intent.putExtra("videoFolderPath", "");
                                startActivity(intent);
                            } catch (Exception e) {

                            }
                        }
                    }, 250);
                }
            } else if (bundle != null && bundle.containsKey("newly_added_tag")) {
                // The toast is shown before the 1000 ms delay, so the user sees feedback while the
                // routing waits.
                AppUtils.showToast(ActivityHome.this, "Please wait...");
                ForeverPicApplication.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A missing or empty tag ends the task with no navigation.
                            String tag = bundle.getString("newly_added_tag", "");
                            if (AppUtils.isNullOrEmpty(tag))
                                return;
                            // NEWLY_STATIC and NEWLY_DOUBLE open their own list activities with
                            // "newly_added" set to true. The six tab tags in the following branch
                            // switch the pager instead, and any other tag does nothing.
                            if (tag.equals("NEWLY_STATIC")) {
                                Intent intent = new Intent(ActivityHome.this, WallpaperListActivity.class);
                                intent.putExtra("newly_added", true);
                                startActivity(intent);
                            } else if (tag.equals("NEWLY_DOUBLE")) {
                                Intent intent = new Intent(ActivityHome.this, DoubleWallpaperActivity.class);
                                intent.putExtra("newly_added", true);
                                startActivity(intent);
                            } else if (tag.equals("NEWLY_FOURK") || tag.equals("NEWLY_PARALLAX") || tag.equals("NEWLY_STOCK") || tag.equals("NEWLY_CATEGORY") || tag.equals("NEWLY_FORU") || tag.equals("NEWLY_LIVE")) {
                                // Tab switching needs tabs already built by setupTabs and an
                                // adapter with at least one page. Otherwise the request is
                                // silently dropped.
                                if (tabMenus != null && tabMenus.size() > 0 && viewPager != null && pagerAdapter != null && pagerAdapter.tabCount > 0) {
                                    // If no tab type equals the tag, pos stays 0 and the pager
                                    // moves to the first tab. For example, with tabs
                                    // [NEWLY_POPULAR, NEWLY_LIVE] and tag NEWLY_LIVE, pos becomes
                                    // 1.
                                    int pos = 0;
                                    for (int i = 0; i < tabMenus.size(); i++) {
                                        if (tabMenus.get(i).type.equals(tag)) {
                                            pos = i;
                                            break;
                                        }
                                    }
                                    viewPager.setCurrentItem(pos, true);
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }, 1000);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Compares the installed version code with the server's version code and checks the
     * maintenance message. It then builds the tabs and, unless a forced update was triggered,
     * handles launch extras and the rate prompt. Both onCreate and dispatcher action 3 call it.
     */
    public final void checkVersionAndMaintenance() {
        try {
            updateAvailable = false;
            // Both version codes are parsed as integers. A missing or non-numeric value throws,
            // the catch logs it, and the update dialog is skipped.
            int versionCode = Integer.parseInt(AppUtils.getVersionCode(ActivityHome.this));
            if (versionCode < Integer.parseInt(UserSessionManager.getInstance(getApplicationContext()).userInfo.getExtra().getVersionCode())) {
                if (!TextUtils.isEmpty(UserSessionManager.getInstance(getApplicationContext()).userInfo.getExtra().getNeedToForceUpdate())) {
                    // Only the exact string "1" forces an update. For example, installed 41 with
                    // server "42" and force "1" shows the blocking dialog, while force "0" or an
                    // empty value only sets updateAvailable.
                    if (UserSessionManager.getInstance(ActivityHome.this).userInfo.getExtra().getNeedToForceUpdate().equals("1")) {
                        showUpdateDialog(true);
                        forceUpdate = true;
                        skipStartup = true;
                        updateAvailable = false;
                    } else {
                        updateAvailable = true;
                    }
                } else {
                    updateAvailable = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Any non-empty maintenance value other than "0" (compared case-insensitively) is
            // shown as the dialog text, and HomeFinishListener handles its Ok button.
            if (!TextUtils.isEmpty(UserSessionManager.getInstance(getApplicationContext()).userInfo.getExtra().getUnderMaintenance()) && !UserSessionManager.getInstance(getApplicationContext()).userInfo.getExtra().getUnderMaintenance().equalsIgnoreCase("0")) {
                AppUtils.showMessageDialog(this, getResources().getString(R.string.error_title), UserSessionManager.getInstance(getApplicationContext()).userInfo.getExtra().getUnderMaintenance(), "Ok", new HomeFinishListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ForeverPicApplication.shouldUninstallPreviousApp();

        // Fresh start: the tabs are built from scratch. Restored start: the FragmentManager has
        // already re-created the tab fragments. They are bound back to their fields first, so the
        // adapter's getItem reuses them instead of making a second copy of each tab.
        if (savedState == null) {
            setupTabs();
        } else {
            // Every HomeFragment with a wallpaperType of POPULAR, LIVE, FORU or PRO is bound to
            // its own field. Any other HomeFragment reaches the final catch-all branch and becomes
            // fourKFragment, so that branch must stay last.
            List<Fragment> fragments = fragmentManager.getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) instanceof HomeFragment && (((HomeFragment) fragments.get(i)).wallpaperType == WallpaperType.POPULAR)) {
                    popularFragment = (HomeFragment) fragments.get(i);
                } else if (fragments.get(i) instanceof HomeFragment && (((HomeFragment) fragments.get(i)).wallpaperType == WallpaperType.LIVE)) {
                    liveFragment = (HomeFragment) fragments.get(i);
                } else if (fragments.get(i) instanceof HomeFragment && (((HomeFragment) fragments.get(i)).wallpaperType == WallpaperType.FORU)) {
                    forYouFragment = (HomeFragment) fragments.get(i);
                } else if (fragments.get(i) instanceof HomeFragment && (((HomeFragment) fragments.get(i)).wallpaperType == WallpaperType.PRO)) {
                    proFragment = (HomeFragment) fragments.get(i);
                } else if (fragments.get(i) instanceof FourDWallsFragment) {
                    fourDFragment = (FourDWallsFragment) fragments.get(i);
                } else if (fragments.get(i) instanceof ParentCategoryFragment) {
                    categoryFragment = (ParentCategoryFragment) fragments.get(i);
                } else if (fragments.get(i) instanceof app.ui.home.HomeFragment) {
                    stockFragment = (app.ui.home.HomeFragment) fragments.get(i);
                } else if (fragments.get(i) instanceof QuotesAdapter) {
                    quotesFragment = (QuotesAdapter) fragments.get(i);
                } else if (fragments.get(i) instanceof HomeFragment) {
                    fourKFragment = (HomeFragment) fragments.get(i);
                }
            }
            setupTabs();

        }

        // After a forced update, skipStartup stays true, so neither deep-link routing nor the rate
        // prompt runs behind the blocking dialog.
        if (!skipStartup) {
            handleLaunchExtras(getIntent().getExtras());

            boolean isFromFmr = false;
            // Reads the singleton directly instead of calling getInstance, so a missing session
            // leaves the flag false without creating one.
            try {
                if (UserSessionManager.instance != null && UserSessionManager.instance.userInfo != null)
                    isFromFmr = UserSessionManager.instance.userInfo.is_from_fmr();
            } catch (Exception e) {

            }
            if (isFromFmr)
                AppUtils.showRateDialog(this, false);

        }
    }

    @Override
    public int onAction(int actionId, Object object) {
        // Each handled id is re-posted to the UI thread, so dispatcher callbacks may arrive from
        // any thread. Returns 2 for ids 3, 5 and 7 and 3 for any other id.
        switch (actionId) {
            case 3:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Action 3 reruns the whole version check, which also rebuilds the tabs
                        // through setupTabs.
                        checkVersionStatic(ActivityHome.this);
                    }
                });
                break;
            case 5:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Action 5 runs RefreshAdaptersTask with type 200 on the UI thread.
                        runOnUiWith(ActivityHome.this, 200);
                    }
                });
                break;
            case 7:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Integer.parseInt((String) object);
                    }
                });
                break;
            default:
                return 3;
        }
        return 2;
    }

    /**
     * Each press is consumed by the first matching step: close the open drawer, dismiss the
     * category power menu, dismiss the home power menu, return to tab 0, dismiss the popular
     * filter tooltip, and finally the double-press exit.
     */
    @Override
    public void onBackPressed() {
        try {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean actionHandled = false;
        if (currentFragment != null && currentFragment instanceof ParentCategoryFragment) {
            // The power menu is dismissed only when it exists and is showing. Otherwise the press
            // falls through to the next step.
            actionHandled = ((ParentCategoryFragment) currentFragment).powerMenu != null && ((ParentCategoryFragment) currentFragment).powerMenu.isShowing();
            if (actionHandled) {
                ((ParentCategoryFragment) currentFragment).powerMenu.dismiss();
            }
        }
        if (actionHandled) {
            return;
        }

        if (currentFragment != null && currentFragment instanceof HomeFragment) {
            actionHandled = ((HomeFragment) currentFragment).powerMenu != null && ((HomeFragment) currentFragment).powerMenu.isShowing();
            if (actionHandled) {
                ((HomeFragment) currentFragment).powerMenu.dismiss();
            }
        }
        if (actionHandled) {
            return;
        }

        // From any tab other than the first, back returns to tab 0 with animation instead of
        // starting the exit countdown.
        if (viewPager != null && viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0, true);
            return;
        }
        // The tooltip step applies only while the popular tab is current. Failures while checking
        // it are ignored and treated as not dismissed.
        if (popularFragment != null && popularFragment == currentFragment) {
            boolean balloonHidden = false;
            try {
                if (popularFragment.filterTooltip != null && popularFragment.filterTooltip.isShowing()) {
                    popularFragment.filterTooltip.dismiss();
                    balloonHidden = true;
                }
            } catch (Exception e) {

            }
            if (balloonHidden) {
                return;
            }
        }

        // On the first press, exitPending is set and a toast is shown. The posted task clears the
        // flag after 2000 ms, so a second press inside that window logs the event and finishes.
        if (exitPending) {
            Analytics.logEvent("Home_Screen", "Destroy", "Backpress");
            finish();
        } else {
            exitPending = true;
            AppUtils.showToast(this, "Please click BACK again to exit");
            ForeverPicApplication.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    /**
     * Handles drawer-header item clicks registered in onCreate. It closes the drawer first, then
     * runs NavClickTask for the clicked view after 500 ms so the action starts once the drawer has
     * begun closing.
     */
    @Override
    public void onClick(View view) {
        try {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ForeverPicApplication.mainHandler.postDelayed(new NavClickTask(this, view), 500);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, so whatever it applies is in place
        // before the layout is inflated.
        applyTheme();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home_act);

        // A CategoryPreferenceActivity that is still open is finished once the home screen starts.
        if (CategoryPreferenceActivity.instance != null && !CategoryPreferenceActivity.instance.isFinishing()) {
            CategoryPreferenceActivity.instance.finish();
        }

        AppUtils.initSettings(this);
        AppUtils.initAppState();

        // A missing flag is treated as "0". The alert appears only while the old folder at the
        // storage root exists, lists at least one entry, and the flag is not "1".
        String isShownPathAlert = AppSettings.getInstance(this).getString("path_change_alert_displayed");
        if (AppUtils.isNullOrEmpty(isShownPathAlert)) {
            isShownPathAlert = "0";
        }
        File folder = new File(Environment.getExternalStorageDirectory(), AppUtils.DEFAULT_FOLDER_NAME);
        if (folder.exists() && !isShownPathAlert.equals("1") && folder.list() != null && folder.list().length > 0) {
            // Both paths are display strings built from the folder name for the alert message, not
            // paths used for any file access.
            String newPath = "/Storage/" + Environment.DIRECTORY_PICTURES + "/" + AppUtils.DEFAULT_FOLDER_NAME;
            String oldPath = "/Storage/" + AppUtils.DEFAULT_FOLDER_NAME;

            CustomAlertDialog pathChangeDialog = new CustomAlertDialog(this);
            pathChangeDialog.setTitle("Alert");
            pathChangeDialog.setMessage("We are informing to you that Wallpaper Save directory has been changed.\n\nNew Directory path is '" + newPath + "/'\n\nPlease take a note and delete old Directory, If it's available.\n\nOld Directory path was '" + oldPath + "/'");
            pathChangeDialog.setPositiveButton("OK", new PathChangeAlertListener(this));
            pathChangeDialog.setCancelable(false);
            pathChangeDialog.setCanceledOnTouchOutside(false);
            pathChangeDialog.setView(null);
            pathChangeDialog.show();
        }

        final View rlRoundsAds = findViewById(R.id.rlMainRoundAds);
        final ImageView ivBubble = findViewById(R.id.ivBubbleAds);
        // Queued with View.post so the image task runs on the UI thread once the bubble view is
        // attached.
        ivBubble.post(new ImageLoadTask(this, null, ivBubble, rlRoundsAds, "APP_LISTING"));

        // Fills in a missing application on the app-open manager, registers it for activity and
        // process lifecycle events, and starts loading an open ad. This runs on every onCreate
        // while a manager exists.
        if (ForeverPicApplication.appOpenManager != null) {
            if (ForeverPicApplication.appOpenManager.application == null)
                ForeverPicApplication.appOpenManager.application = ForeverPicApplication.instance;

            if (ForeverPicApplication.appOpenManager.application != null) {
                ForeverPicApplication.appOpenManager.application.registerActivityLifecycleCallbacks(ForeverPicApplication.appOpenManager);
                ProcessLifecycleOwner.get().getLifecycle().addObserver(ForeverPicApplication.appOpenManager);
            }

            ForeverPicApplication.appOpenManager.loadOpenAd();
        }

        // Set after the early view and ad setup, so code reached through instance before this
        // point would see a previous or null activity.
        instance = this;
        ForeverPicApplication.isAppRunning = true;

        ivFilter = findViewById(R.id.ivFilter);

        prefsHelper = AppSettings.getInstance(this);

        // savedState and fragmentManager must be assigned before checkVersionAndMaintenance runs
        // below, because its restore branch and the adapter's getItem read both.
        savedState = savedInstanceState;
        fragmentManager = getSupportFragmentManager();
        navigationView = findViewById(R.id.left_nav_view);
        toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_launcher_new);
        getSupportActionBar().setTitle("");

        ForeverPicApplication.instance.firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Every drawer label and menu item below is looked up inside header view 0.
        View llHeader = navigationView.getHeaderView(0);
        if (!AppUtils.isNullOrEmpty("")) {
            llHeader.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(ActivityHome.this, Class.forName(""));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // The label switches to "Rate us" only when the rating threshold is above 0. A missing
        // extras object is swallowed and leaves the layout text unchanged.
        TextView tvRateUsMenu = llHeader.findViewById(R.id.tvRateUsMenu);
        try {
            if (ForeverPicApplication.instance.getPkgExtras().getRatingThreshold() > 0)
                tvRateUsMenu.setText("Rate us");
        } catch (Exception e) {

        } catch (Error e) {

        }

        TextView tvVersion = llHeader.findViewById(R.id.tvVersion);
        try {
            // If package info cannot be read, the version label is hidden instead of showing an
            // incomplete value.
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            tvVersion.setText("Version " + pinfo.versionName);
        } catch (Exception e) {
            e.printStackTrace();
            tvVersion.setVisibility(View.GONE);
        }

        findViewById(R.id.iv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDrawer();
            }
        });


        findViewById(R.id.trending_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent search_intent = new Intent(ActivityHome.this, ActivitySearchWallpaper.class);
                startActivity(search_intent);
            }
        });

        findViewById(R.id.rlSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent search_intent = new Intent(ActivityHome.this, ActivitySearchWallpaper.class);
                startActivity(search_intent);
            }
        });

        // permissionHelper must exist before requestStoragePermission, which reads its activity
        // field.
        permissionHelper = new PermissionHelper(this);
        ForeverPicApplication application = ForeverPicApplication.instance;
        // Resets the shared activity counter and rating flag, then increments the counter to 1.
        // onResume compares this counter with application.counter to decide whether to prompt for
        // a rating.
        application.activityCounter = 0;
        application.flag = false;
        application.incrementActivityCounter();
        requestStoragePermission();

        // Registered for channels 3 and 4, which deliver onAction. onDestroy unregisters both, so
        // the registrations do not outlive this instance.
        ActionDispatcher.getInstance().getChannel(3).
                register(this, 1000);
        ActionDispatcher.getInstance().getChannel(4).
                register(this, 1000);
        // Must run after prefsHelper, savedState and fragmentManager are set, because setupTabs
        // reads prefsHelper and the restore branch reads the fragment manager.
        checkVersionAndMaintenance();

        FCMService.syncFcmToken(this);

        try {
            // The category cache is filled on a separate thread. A failure to start the thread is
            // ignored.
            new Thread(new CategoryCacheLoader(this)).start();
        } catch (Exception e) {

        } catch (Error e) {

        }

        // Ads and the custom-ad video are prepared only on a fresh start, never on a restore, and
        // only while adsShown is false.
        if (!adsShown && savedInstanceState == null) {
            NativeAdManager.loadAds();
            CustomAds customAds = getCustomAds();
            if (customAds != null) {
                String customAdVideoUrl = customAds.getAd_Video_url();
                if (!AppUtils.isNullOrEmpty(customAdVideoUrl)) {
                    String fileName = AppUtils.getFileNameFromUrl(customAdVideoUrl);

                    // The save path is the download directory plus the URL's file name, so an
                    // existing file under that name skips the download entirely.
                    String savePath = AppUtils.getDownloadDir() + "/" + fileName;
                    try {
                        File file = new File(savePath);
                        if (!file.exists()) {
                            // Sets the download library's global config, limiting concurrent tasks
                            // to 2, before submitting the request that uses it.
                            DownloadConfig.newBuilder()
                                    .setMaxRunningTaskNum(2)//max download tasks can run concurrently.
                                    //set the min usable storage space to prevent the disk from being filled.
                                    .setMinUsableStorageSpace(10 * 1024)
                                    .build();
                            // Forced re-download with 3 threads and 3 retries, reported to
                            // CustomAdsDownloadListener under the given log tag and URL.
                            Pump.newRequest(customAdVideoUrl, savePath)
                                    .listener(new CustomAdsDownloadListener("DownloadCustomAds ", customAdVideoUrl))
                                    .forceReDownload(true)
                                    .threadNum(3)
                                    .setRetry(3, 200)
                                    .submit();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            CustomAdsHelper.clearObjects();
            // The interstitial ad type comes from the "interstitial_ads_type" setting after the
            // helper's objects are cleared.
            CustomAdsHelper.getInstance(this).adsTypeConfig = prefsHelper.getString("interstitial_ads_type");
            // When the splash screen has loaded, the click counter is just reset. Otherwise a
            // positive "default_start_click_for_ads" value replaces it. For example, "3" resets
            // the counter and sets clickCount to 3, while a missing or non-numeric value leaves 0
            // and changes nothing.
            if (ForeverPicApplication.isSplashLoaded) {
                CustomAdsHelper.resetAdClick();
            } else {
                int clickCount = 0;
                try {
                    clickCount = Integer.parseInt(ForeverPicApplication.instance.getPkgExtras().getDefault_start_click_for_ads());
                } catch (Exception e) {

                }
                if (clickCount > 0) {
                    CustomAdsHelper.resetAdClick();
                    CustomAdsHelper.clickCount = clickCount;
                }
            }
            CustomAdsHelper.getInstance(this).loadAds(this);
        }

        llHeader.findViewById(R.id.llEdgeLighting).setOnClickListener(this);
        llHeader.findViewById(R.id.llDoubleWallpaper).setOnClickListener(this);
        llHeader.findViewById(R.id.llAutoWallpaperChanger).setOnClickListener(this);
        llHeader.findViewById(R.id.llMyFavorite).setOnClickListener(this);
        llHeader.findViewById(R.id.llThemes).setOnClickListener(this);
        llHeader.findViewById(R.id.llMyDownloads).setOnClickListener(this);
        // The quiz menu item is shown and clickable only when the "custom_ads" setting is
        // non-empty.
        if (AppUtils.isNullOrEmpty(prefsHelper.getString("custom_ads"))) {
            llHeader.findViewById(R.id.llPlayQuiz).setVisibility(View.GONE);
        } else {
            llHeader.findViewById(R.id.llPlayQuiz).setVisibility(View.VISIBLE);
            llHeader.findViewById(R.id.llPlayQuiz).setOnClickListener(this);
        }
        llHeader.findViewById(R.id.llSettings).setOnClickListener(this);
        llHeader.findViewById(R.id.llWallpaperNotWorking).setOnClickListener(this);
        llHeader.findViewById(R.id.llShareApp).setOnClickListener(this);
        llHeader.findViewById(R.id.llRateUs).setOnClickListener(this);

        ImageView ivPlayQuizMenu = llHeader.findViewById(R.id.ivPlayQuizMenu);
        Glide.with(this).load(R.drawable.quiz_round_icon).transition(DrawableTransitionOptions.withCrossFade()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivPlayQuizMenu);

        // On a worker thread, the defaults are written with commit before the copy runs, so on the
        // first run the "_temp" keys receive the defaults rather than zeros.
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ActivityHome.refreshEdgeDefaultsStatic(ActivityHome.this);
                        copyEdgeSettingsToTemp();
                    } catch (Exception e) {

                    }
                }
            }).start();
        } catch (Exception e) {

        }
        adsShown = false;


        // Decides whether to show the not-working dialog. The saved set type is paired with one
        // service: home with VideoWallpaperService, both with FourKLiveWallpaperService, lock with
        // FourDWallpaperService, live with AutoWallService, custom with EdgeLightWallService.
        boolean needToShow = false;
        // Read once here. The dialog is shown at most once across launches because the flag is
        // committed before showDialog is called.
        boolean alreadyShown = prefsHelper.prefs.getBoolean("Wallpaper_NotWorkingDialog_Displayed", false);
        if (ForeverPicApplication.instance != null) {
            try {
                WallpaperInfo wpInfo = WallpaperManager.getInstance(ForeverPicApplication.instance).getWallpaperInfo();

                // A missing key reads as -1. A value that matches none of the types leaves
                // needToShow false.
                int set_type_value = AppSettings.getInstance(ForeverPicApplication.instance).prefs.getInt("current_wallpaper_set_type", -1);

                if (set_type_value == ForeverPicApplication.typeNone) {
                    needToShow = false;
                } else {
                    if (set_type_value == ForeverPicApplication.typeHomeScreen) {
                        // A null wallpaperInfo, meaning no live wallpaper is active, counts as a
                        // mismatch and sets needToShow to true. Any exception in this block leaves
                        // needToShow false.
                        if (wpInfo != null && wpInfo.getComponent().getClassName().equals(VideoWallpaperService.class.getCanonicalName())) {
                            needToShow = false;
                        } else {
                            needToShow = true;
                        }
                    } else if (set_type_value == ForeverPicApplication.typeBoth) {
                        if (wpInfo != null && wpInfo.getComponent().getClassName().equals(FourKLiveWallpaperService.class.getCanonicalName())) {
                            needToShow = false;
                        } else {
                            needToShow = true;
                        }
                    } else if (set_type_value == ForeverPicApplication.typeLockScreen) {
                        if (wpInfo != null && wpInfo.getComponent().getClassName().equals(FourDWallpaperService.class.getCanonicalName())) {
                            needToShow = false;
                        } else {
                            needToShow = true;
                        }
                    } else if (set_type_value == ForeverPicApplication.typeLive) {
                        if (wpInfo != null && wpInfo.getComponent().getClassName().equals(AutoWallService.class.getCanonicalName())) {
                            needToShow = false;
                        } else {
                            needToShow = true;
                        }
                    } else if (set_type_value == ForeverPicApplication.typeCustom) {
                        if (wpInfo != null && wpInfo.getComponent().getClassName().equals(EdgeLightWallService.class.getCanonicalName())) {
                            needToShow = false;
                        } else {
                            needToShow = true;
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
        // commit is synchronous, so the flag is saved before the dialog appears.
        if (needToShow && !alreadyShown) {
            SharedPreferences.Editor editor = prefsHelper.prefs.edit();
            editor.putBoolean("Wallpaper_NotWorkingDialog_Displayed", true);
            editor.commit();
            showNotWorkingDialog();
        }
    }

    /**
     * Routes extras delivered to an already-running instance. Unlike the path from onCreate, this
     * is not gated by skipStartup.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            handleLaunchExtras(intent.getExtras());
        }
    }

    /**
     * Teardown order: ads and the pending exit task, resource release and a warmup thread,
     * dispatcher unregistration, application flags, pending data, fragment removal, native-ad
     * destruction, and finally nulled references and a cleared Glide memory cache.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        AdsManager.destroy();
        Analytics.logEvent("Home_Screen", "Destroy", "Destroyed");

        // Removes the exit-reset callback only when both the handler and the task reference exist.
        if (ForeverPicApplication.mainHandler != null && exitResetTask != null)
            ForeverPicApplication.mainHandler.removeCallbacks(exitResetTask);
        if (ForeverPicApplication.instance != null && ForeverPicApplication.instance.getApplicationContext() != null) {
            try {
                AppUtils.releaseResources(ForeverPicApplication.instance);
                new Thread(new ApplicationWarmupTask(this)).start();
            } catch (Exception e) {

            } catch (Error e) {

            }
        }

        // Matches the two register calls in onCreate, so the dispatcher no longer calls onAction
        // on this destroyed instance.
        ActionDispatcher.getInstance().getChannel(3).unregister(this);
        ActionDispatcher.getInstance().getChannel(4).unregister(this);

        // Clears the shared running and rating flags on the application, which onCreate set for
        // this session.
        ForeverPicApplication.isAppRunning = false;
        ForeverPicApplication.instance.flag = false;
        GgInterstitialAds.destroy();
        ForeverPicApplication.instance.submitPendingData();
        try {
            // Each tab fragment is removed in its own transaction with commitAllowingStateLoss,
            // which is permitted after the activity state has been saved. One catch covers all of
            // them, so a failure stops the remaining removals.
            if (popularFragment != null) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(popularFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }

            if (fourDFragment != null) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(fourDFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }

            if (forYouFragment != null) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(forYouFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
            if (liveFragment != null) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(liveFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
            if (categoryFragment != null) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(categoryFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
            if (stockFragment != null) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(stockFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
            if (quotesFragment != null) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(quotesFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
            if (fourKFragment != null) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(fourKFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
            if (proFragment != null) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(proFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        NativeAdManager nativeAdManager = NativeAdManager.instance;
        if (nativeAdManager != null) {
            try {
                // Walks the multi-ad and single-ad lists, destroys each NativeAd, then empties the
                // list. A null list is skipped, and any Exception or Error ends the loop.
                for (List<NativeAd> nativeAds : new List[]{nativeAdManager.admobMultiAds, nativeAdManager.admobSingleAds}) if (nativeAds != null) {
                    for (int i = 0; i < nativeAds.size(); i++) {
                        nativeAds.get(i).destroy();
                    }
                    nativeAds.clear();
                }
            } catch (Exception e) {

            } catch (Error e) {

            }
        }


        // Nulling the fields, including fragmentManager and permissionHelper, drops this
        // activity's references, so any later use of them on this instance sees null.
        popularFragment = null;
        fourDFragment = null;
        categoryFragment = null;
        stockFragment = null;
        quotesFragment = null;
        fourKFragment = null;
        proFragment = null;
        liveFragment = null;
        forYouFragment = null;
        currentFragment = null;
        fragmentManager = null;
        permissionHelper = null;
        savedState = null;
        toolbar = null;
        // Glide's in-memory cache is cleared through the application context because the activity
        // is being destroyed.
        Glide.get(ForeverPicApplication.appContext).clearMemory();

        AppUtils.clearMemory(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        AdsManager.onPause(this);
        // Acts only when the popular tab is current, calling resumeAds on it. onResume calls
        // pauseAds under the same condition.
        if (currentFragment != null && popularFragment != null && currentFragment == popularFragment) {
            popularFragment.resumeAds();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdsManager.onResume(this);
        try {
            // The rating check is posted to the main handler so it runs after onResume returns. A
            // stored "User_Already_Rated" value sets the flag, which blocks the prompt.
            ForeverPicApplication.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ForeverPicApplication application = ForeverPicApplication.instance;
                        boolean show_rating = false;
                        if (!AppUtils.isNullOrEmpty(application.prefManager.getString("User_Already_Rated")))
                            application.flag = true;
                        // Prompts once the counter reaches the threshold and no prompt has been
                        // shown. For example, with counter 5 and activityCounter 5, it sets the
                        // flag, resets the counter to 0 and shows the dialog.
                        if (application.activityCounter >= application.counter && !application.flag) {
                            application.flag = true;
                            application.activityCounter = 0;
                            show_rating = true;
                        }
                        if (show_rating) {
                            AppUtils.showRateDialog(ActivityHome.this, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {

        }

        if (currentFragment != null && popularFragment != null && currentFragment == popularFragment) {
            popularFragment.pauseAds();
        }
        // After a wallpaper is set elsewhere, the popular tab's recent carousel is reloaded and
        // redrawn. The flag is cleared only when popularFragment exists, so it waits for that
        // fragment otherwise.
        if (ForeverPicApplication.isWallpaperSet) {
            if (popularFragment != null) {
                if (popularFragment.adapter != null && popularFragment.adapter.carouselHolder != null) {
                    try {
                        popularFragment.adapter.carouselHolder.loadRecentWalls();
                        popularFragment.adapter.carouselHolder.updateRecentView();
                    } catch (Exception e) {

                    }
                }
                ForeverPicApplication.isWallpaperSet = false;
            }
        }
    }

    /**
     * When the first result is granted, requestStoragePermission runs again, and with the
     * permission now held it returns true without requesting.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestStoragePermission();
            }
        }
    }

    /**
     * Returns true if WRITE_EXTERNAL_STORAGE is granted. Otherwise it starts the system request
     * with code 2 and returns false, and the result arrives in onRequestPermissionsResult.
     */
    public final boolean requestStoragePermission() {
        boolean isStorage = ContextCompat.checkSelfPermission(permissionHelper.activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!isStorage) {
            ActivityCompat.requestPermissions(permissionHelper.activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Static forwarders let Runnables and dispatcher callbacks call instance methods on a given
     * activity.
     */
    public static void refreshEdgeDefaultsStatic(final ActivityHome activity) {
        activity.initEdgeLightDefaults();
    }

    public static void showNotWorkingDialogStatic(final ActivityHome activity) {
        activity.showNotWorkingDialog();
    }

    public static void checkVersionStatic(final ActivityHome activity) {
        activity.checkVersionAndMaintenance();
    }

    /**
     * Queues RefreshAdaptersTask on the given activity's UI thread. The type value is passed
     * through unchanged, and onAction uses 200.
     */
    public static void runOnUiWith(final ActivityHome activity, final int type) {
        activity.runOnUiThread(new RefreshAdaptersTask(activity, type));
    }

    /**
     * Opens the start drawer with animation only if it is closed. Lookup failures are ignored.
     */
    public void openDrawer() {
        try {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (!drawer.isDrawerOpen(Gravity.START)) {
                drawer.openDrawer(Gravity.START, true);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Writes the edge-light defaults on the calling thread before opening the settings screen
     * through the application's ad-aware launcher, with false as its last argument.
     */
    public static void openEdgeLightSettings(ActivityHome activity) {
        activity.initEdgeLightDefaults();
        Intent intent = new Intent(activity, EdgeLightSettingsActivity.class);
        ForeverPicApplication.startActivityWithAd(activity, intent, false);
    }

    /**
     * Tints the popular tab's top bar with the dark color of the carousel's current category.
     * loadCount holds the previously applied color, so a later call animates from it. For example,
     * with loadCount 0 the color is set directly, and with loadCount red the bar fades from red to
     * the new color.
     */
    public void applyPopularColor() {
        if (popularFragment != null && popularFragment.adapter != null) {
            if (popularFragment.topCategories != null && popularFragment.topCategories.size() > 0) {
                int position = 0;
                try {
                    // A failure to read the carousel position falls back to index 0.
                    position = popularFragment.adapter.carouselPager.getCurrentPosition();
                } catch (Exception e) {

                }
                int newColor = popularFragment.topCategories.get(position).getDarkColor();

                View topColor = popularFragment.rootView.findViewById(R.id.viewTopColor);
                if (topColor != null)
                    topColor.setBackgroundColor(newColor);

                if (newColor != 0) {
                    if (popularFragment.loadCount != 0) {
                        HomeFragment.animateBackground(topColor, popularFragment.loadCount, newColor);
                    } else {
                        topColor.setBackgroundColor(newColor);
                    }
                }
                // The activity-level top bar is updated as well, passing true so that savedColor
                // records the new color.
                if (instance != null) {
                    instance.updateTopColor(popularFragment.loadCount, newColor, true);
                }
                // Stores the applied color so the next call animates from it.
                popularFragment.loadCount = newColor;
            }
        }
    }

    /**
     * Reads the redirect link into the field before the dialog is built, because the Update button
     * reads it when clicked. Forced mode makes the dialog non-cancelable and omits the Later
     * button.
     */
    public final void showUpdateDialog(final boolean forced) {
        try {
            updateRedirectLink = UserSessionManager.getInstance(getApplicationContext()).userInfo.getExtra().getUpdate_redirect_link();
        } catch (Exception e) {
            e.printStackTrace();
        }
        final CustomAlertDialog alertDialog = new CustomAlertDialog(this);
        alertDialog.setTitle("Update Available");
        if (!forced)
            alertDialog.setMessage("There is a new Update of " + getString(R.string.splash_title_name) + " available on the Store.");
        else {
            String force_update_msg = "";
            try {
                force_update_msg = UserSessionManager.getInstance(getApplicationContext()).userInfo.getExtra().getForce_update_msg();
            } catch (Exception e) {

            }
            // A non-empty server message replaces the default forced-update text.
            alertDialog.setMessage(AppUtils.isNullOrEmpty(force_update_msg) ? ("There is a new Update of " + getResources().getString(R.string.splash_title_name) + " available on the Store. Please update to continue using the application.") : force_update_msg);
        }
        alertDialog.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Finishes the activity only when the update is forced and openStoreLink reports
                // success. If the store cannot be opened, the blocking dialog's activity stays
                // open.
                if (BaseActivity.openStoreLink(ActivityHome.this, updateRedirectLink) && forced) {
                    finish();
                }
            }
        });

        if (forced) {
            alertDialog.setCancelable(false);
        } else {
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Later", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        // Both modes ignore outside touches. Only the forced mode also blocks the back key through
        // setCancelable(false).
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setView(null);
        alertDialog.show();
    }

    /**
     * Written only by updateTopColor, and only when its update argument is true and the new color
     * is non-zero.
     */
    public int savedColor;

    /**
     * The last non-zero color applied while color changing is enabled.
     */
    public int currentColor;

    /**
     * A newColor of 0 changes nothing. currentColor always tracks the last non-zero color, while
     * savedColor changes only when update is true. When color changing is off or its setting
     * cannot be read, the bar takes the theme's background. Any failure also falls back to it.
     */
    public void updateTopColor(int fromColor, final int newColor, boolean update) {
        final View topColor = findViewById(R.id.viewTopColor);
        boolean needToChangeColor = false;
        try {
            // An unreadable session setting leaves needToChangeColor false, which selects the
            // theme background.
            needToChangeColor = UserSessionManager.getInstance(getApplication()).userInfo.getExtra().needToChangeColorOnCarousal();
        } catch (Exception e) {

        }
        try {

            if (!needToChangeColor) {
                topColor.setBackgroundColor(AppUtils.themeBackground(this));
            } else {
                if (topColor != null && newColor != 0) {
                    currentColor = newColor;
                    if (update) {
                        savedColor = newColor;
                    }
                    // A fromColor of 0 sets the new color immediately. Any other value animates
                    // from it, as applyPopularColor does with the popular fragment's loadCount.
                    if (fromColor != 0) {
                        HomeFragment.animateBackground(topColor, fromColor, newColor);
                    } else {
                        topColor.setBackgroundColor(newColor);
                    }
                }
                AppUtils.applyStatusBarColor(this);
            }

        } catch (Exception e) {
            topColor.setBackgroundColor(AppUtils.themeBackground(this));
        }
    }

    /**
     * An inner class because getItem reads the activity's tab list and fragment fields. Page count
     * and order come from tabMenus.
     */
    public class HomePagerAdapter extends FragmentPagerAdapter {
        /**
         * Captured once when the adapter is constructed, so tabMenus must already be filled.
         * setupTabs creates the adapter only after building the list.
         */
        public int tabCount = tabMenus.size();

        public HomePagerAdapter(FragmentManager fm) {
            // Behavior 0 is the library's BEHAVIOR_SET_USER_VISIBLE_HINT mode.
            super(fm, 0);
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        /**
         * For each tab type, it reuses the fragment field if set, then tries the FragmentManager
         * by a fixed tag, and finally creates a new fragment whose arguments hold the position
         * and, for wallpaper lists, the WallpaperType. A type that no case handles returns null.
         */
        @Override
        public Fragment getItem(int position) {
            BaseTabFragment fragment = null;
            switch (ActivityHome.this.tabMenus.get(position).type) {
                case "NEWLY_POPULAR":
                    if (popularFragment == null) {
                        try {
                            Fragment f = fragmentManager.findFragmentByTag("HomeFragment");
                            if (f != null && f instanceof HomeFragment) {
                                popularFragment = (HomeFragment) f;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (popularFragment == null) {
                            popularFragment = new HomeFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", position);
                            bundle.putSerializable("wallpaperType", WallpaperType.POPULAR);
                            popularFragment.setArguments(bundle);
                        }
                        // The first popular fragment created becomes currentFragment, so back and
                        // pause handling treat it as the visible tab until something else changes
                        // it.
                        if (currentFragment == null) {
                            currentFragment = popularFragment;
                        }
                    } else {
                        // A popular fragment that is requested again has its ads paused before it
                        // is returned.
                        popularFragment.pauseAds();
                    }
                    fragment = popularFragment;
                    break;

                case "NEWLY_PARALLAX":
                    if (fourDFragment == null) {

                        try {
                            Fragment f = fragmentManager.findFragmentByTag("FourDListFragment");
                            if (f != null && f instanceof FourDWallsFragment) {
                                fourDFragment = (FourDWallsFragment) f;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (fourDFragment == null) {
                            fourDFragment = new FourDWallsFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", position);
                            bundle.putSerializable("wallpaperType", WallpaperType.FOURD);
                            fourDFragment.setArguments(bundle);
                        }
                    }
                    fragment = fourDFragment;
                    break;

                case "NEWLY_CATEGORY":
                    if (categoryFragment == null) {

                        try {
                            Fragment f = fragmentManager.findFragmentByTag("CategoryHomeFragment");
                            if (f != null && f instanceof ParentCategoryFragment) {
                                categoryFragment = (ParentCategoryFragment) f;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (categoryFragment == null) {
                            categoryFragment = new ParentCategoryFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", position);
                            // The category, stock and quotes tabs receive only a position
                            // argument, without a wallpaperType.
                            categoryFragment.setArguments(bundle);
                        }
                    }
                    fragment = categoryFragment;
                    break;

                case "NEWLY_STOCK":
                    if (stockFragment == null) {

                        try {
                            Fragment f = fragmentManager.findFragmentByTag("StockWallpaperListFragment");
                            if (f != null && f instanceof app.ui.home.HomeFragment) {
                                stockFragment = (app.ui.home.HomeFragment) f;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (stockFragment == null) {
                            stockFragment = new app.ui.home.HomeFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", position);
                            stockFragment.setArguments(bundle);
                        }
                    }
                    fragment = stockFragment;
                    break;

                case "NEWLY_QUOTES":
                    if (quotesFragment == null) {

                        try {
                            Fragment f = fragmentManager.findFragmentByTag("QuotesCatListFragment");
                            if (f != null && f instanceof QuotesAdapter) {
                                quotesFragment = (QuotesAdapter) f;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (quotesFragment == null) {
                            quotesFragment = new QuotesAdapter();
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", position);
                            quotesFragment.setArguments(bundle);
                        }
                    }
                    fragment = quotesFragment;
                    break;

                case "NEWLY_FOURK":
                    if (fourKFragment == null) {
                        try {
                            Fragment f = fragmentManager.findFragmentByTag("4KFragment");
                            if (f != null && f instanceof HomeFragment) {
                                fourKFragment = (HomeFragment) f;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (fourKFragment == null) {
                            fourKFragment = new HomeFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", position);
                            bundle.putSerializable("wallpaperType", WallpaperType.FOURK);
                            fourKFragment.setArguments(bundle);
                        }
                    }
                    fragment = fourKFragment;
                    break;

                case "NEWLY_PRO":
                    if (proFragment == null) {
                        try {
                            Fragment f = fragmentManager.findFragmentByTag("ProWallFragment");
                            if (f != null && f instanceof HomeFragment) {
                                proFragment = (HomeFragment) f;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (proFragment == null) {
                            proFragment = new HomeFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", position);
                            bundle.putSerializable("wallpaperType", WallpaperType.PRO);
                            proFragment.setArguments(bundle);
                        }
                    }
                    fragment = proFragment;
                    break;

                case "NEWLY_FORU":
                    if (forYouFragment == null) {
                        try {
                            Fragment f = fragmentManager.findFragmentByTag("ForYouWallFragment");
                            if (f != null && f instanceof HomeFragment) {
                                forYouFragment = (HomeFragment) f;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (forYouFragment == null) {
                            forYouFragment = new HomeFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", position);
                            bundle.putSerializable("wallpaperType", WallpaperType.FORU);
                            forYouFragment.setArguments(bundle);
                        }
                    }
                    fragment = forYouFragment;
                    break;

                case "NEWLY_LIVE":
                    if (liveFragment == null) {
                        try {
                            Fragment f = fragmentManager.findFragmentByTag("LiveWallFragment");
                            if (f != null && f instanceof HomeFragment) {
                                liveFragment = (HomeFragment) f;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (liveFragment == null) {
                            liveFragment = new HomeFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", position);
                            bundle.putSerializable("wallpaperType", WallpaperType.LIVE);
                            liveFragment.setArguments(bundle);
                        }
                    }
                    fragment = liveFragment;
                    break;
            }
            return fragment;
        }
    }

    /**
     * Builds tabMenus from the theme's tab map, binds the animated tab indicator to the pager,
     * then attaches a new HomePagerAdapter. Restore, fresh start and action 3 all call it, and
     * each call rebuilds the list and the adapter.
     */
    public final void setupTabs() {
        viewPager = findViewById(R.id.viewpager);
        TabLayout tab_indicator = findViewById(R.id.tab_indicator);

        // "disable_tabs" holds '#'-separated tab keys. For example, "NEWLY_STOCK#NEWLY_QUOTES"
        // drops those two tabs, and an empty value drops none.
        String disabledTabs = prefsHelper.getString("disable_tabs");

        tabMenus = new ArrayList<>();
        // The black theme selects its own tab map, and every other theme uses the default map.
        LinkedHashMap<String, TabMenuPkg> menuPkgs = AppUtils.getSelectedTheme(this).getThemeId().equals(CustomTheme.TYPE_THEME_BLACK_ID) ? Constants.blackThemeTabs : Constants.defaultTabs;
        // Copied into a new LinkedHashMap so that removals do not change the shared constant maps
        // while the insertion order is preserved.
        LinkedHashMap<String, TabMenuPkg> allTabs = new LinkedHashMap<>(menuPkgs);
        if (!AppUtils.isNullOrEmpty(disabledTabs)) {
            String[] disabledKeys = disabledTabs.split("#");
            for (int i = 0; i < disabledKeys.length; i++) {
                allTabs.remove(disabledKeys[i]);
            }
        }
        // Devices without 4K support lose both the parallax and 4K tabs, whatever the settings
        // say.
        if (!AppUtils.isFourKSupported(this, false)) {
            allTabs.remove("NEWLY_PARALLAX");
            allTabs.remove("NEWLY_FOURK");
        }

        for (String key : allTabs.keySet()) {
            System.out.println("key : " + key);
            System.out.println("value : " + allTabs.get(key));
            TabMenuPkg tabMenuPkg = allTabs.get(key);
            tabMenus.add(tabMenuPkg);
        }
        // An offscreen limit equal to the tab count keeps every tab's fragment alive once created.
        viewPager.setOffscreenPageLimit(tabMenus.size());

        // Bind the animated tab indicator to the view pager
        ViewAnimationsBuilder animationBuilder = new ViewAnimationsBuilder();
        IntroAnimationsConfig.INSTANCE.invoke(animationBuilder);
        TabAnimationInfoSet animationInfoSet = new TabAnimationInfoSet(animationBuilder.animationInfos, animationBuilder.durationMillis, animationBuilder.interpolator);
        TabItemBinder binder = new TabItemBinder(tabMenus, ActivityHome.this);
        // Each call builds a new mediator from the tab list and this activity, with the
        // bottom-navigation item layout for each tab.
        TabAnimationManager tabMediator = new TabAnimationManager(animationInfoSet, R.layout.layout_bottom_navigation_item, binder);

        // Detach from any previously bound tab layout and view pager
        WeakReference<TabLayout> oldTabLayoutRef = tabMediator.tabLayout;
        if (oldTabLayoutRef != null) {
            TabLayout oldTabLayout = oldTabLayoutRef.get();
            if (oldTabLayout != null) {
                oldTabLayout.removeOnTabSelectedListener(tabMediator.tabSelectionListener);
                oldTabLayout.setupWithViewPager(null);
            }
        }
        WeakReference<ViewPager> oldViewPagerRef = tabMediator.viewPager;
        if (oldViewPagerRef != null) {
            ViewPager oldViewPager = oldViewPagerRef.get();
            if (oldViewPager != null) {
                oldViewPager.removeOnAdapterChangeListener(tabMediator.adapterRefresher);
                oldViewPager.removeOnAdapterChangeListener(tabMediator.adapterRegistrar);
                oldViewPager.removeOnPageChangeListener(tabMediator.pageChangeListener);
                PagerAdapter oldAdapter = oldViewPager.getAdapter();
                if (oldAdapter != null) {
                    oldAdapter.unregisterDataSetObserver(tabMediator.dataSetObserver);
                }
            }
        }
        if (tabMediator.tabLayout != null) {
            tabMediator.tabLayout.clear();
        }
        tabMediator.tabLayout = null;
        if (tabMediator.viewPager != null) {
            tabMediator.viewPager.clear();
        }
        tabMediator.viewPager = null;
        tabMediator.animationGroups = (List) kotlin.collections.EmptyList.INSTANCE;

        // The mediator holds the tab layout and pager through weak references. Its adapter-change
        // listener is registered before setAdapter below, so it is notified of the new adapter.
        tabMediator.tabLayout = new WeakReference<>(tab_indicator);
        tabMediator.viewPager = new WeakReference<>(viewPager);
        viewPager.addOnAdapterChangeListener(tabMediator.adapterRegistrar);
        PagerAdapter currentAdapter = viewPager.getAdapter();
        if (currentAdapter != null) {
            currentAdapter.registerDataSetObserver(tabMediator.dataSetObserver);
        }
        // setupWithViewPager creates tabs from the pager, then the mediator's listeners are
        // attached and setUpCustomViews applies the item layout.
        tab_indicator.setupWithViewPager(viewPager);
        tab_indicator.addOnTabSelectedListener(tabMediator.tabSelectionListener);
        viewPager.addOnAdapterChangeListener(tabMediator.adapterRefresher);
        viewPager.addOnPageChangeListener(tabMediator.pageChangeListener);
        tabMediator.setUpCustomViews();

        // Created after tabMenus is complete because tabCount is read in the adapter's
        // constructor.
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Added after the mediator's listener, so both react to each tab selection.
        tab_indicator.addOnTabSelectedListener(new HomeTabSelectedListener(this, viewPager));


        setActionTitle(getResources().getString(R.string.splash_title_name));
    }

    /**
     * Splits the title on single spaces. The first word goes to tvTitle, the second is shown in
     * tvTitle1, and any further words are dropped. For example, "HD Wallpapers Live" shows "HD"
     * and "Wallpapers", while a one-word title hides tvTitle1.
     */
    public final void setActionTitle(String title) {
        String parts[] = title.split(" ");
        ((TextView) findViewById(R.id.tvTitle)).setText(parts[0]);
        TextView tvTitle1 = (TextView) findViewById(R.id.tvTitle1);
        if (parts.length > 1) {
            tvTitle1.setText(parts[1]);
            tvTitle1.setVisibility(View.VISIBLE);
        } else {
            tvTitle1.setVisibility(View.GONE);
        }
    }

    /**
     * Filled by showUpdateDialog and read by its Update button.
     */
    public String updateRedirectLink;

    /**
     * Shows the cancelable not-working dialog over a transparent window background so only the
     * dialog's own layout is drawn.
     */
    public final void showNotWorkingDialog() {
        final NotWorkingDialog dialog = new NotWorkingDialog(this);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }


    /**
     * Writes the edge-light defaults once, guarded by "default_edge_value_set". If the edge-light
     * service is already the active wallpaper, only the guard is set and the user's values are
     * kept. Exits early when the activity is finishing, and any exception is ignored.
     */
    public final void initEdgeLightDefaults() {
        try {
            if (ActivityHome.this.isFinishing())
                return;


            final AppSettings settings = AppSettings.getInstance(ActivityHome.this);
            if (settings.prefs.getInt("default_edge_value_set", 0) == 0) {
                boolean edge_running = false;
                try {
                    WallpaperInfo wpInfo = WallpaperManager.getInstance(ActivityHome.this).getWallpaperInfo();
                    if (wpInfo != null && wpInfo.getComponent().getClassName().equals(EdgeLightWallService.class.getCanonicalName())) {
                        edge_running = true;
                    }
                } catch (Exception e) {

                }
                // Marking the guard here also means later calls skip writing defaults, even if the
                // edge service stops being the wallpaper.
                if (edge_running) {
                    SharedPreferences.Editor editor = settings.prefs.edit();
                    editor.putInt("default_edge_value_set", 1);
                    editor.commit();
                    return;
                }

                // Every default plus the guard key is committed together in one synchronous write,
                // so copyEdgeSettingsToTemp on the same thread reads them immediately afterwards.
                SharedPreferences.Editor editor = settings.prefs.edit();
                editor.putInt("cyclespeed", 10);

                editor.putInt("bordersize", 50);
                editor.putInt("bordersizelockscreen", 50);

                editor.putInt("radiusbottom", 76);

                editor.putInt("radiustop", 76);

                editor.putBoolean("enablenotch", false);
                editor.putBoolean("enableimage", false);

                editor.putInt("notchwidth", 158);
                editor.putInt("notchheight", 80);

                editor.putInt("notchradiustop", 28);
                editor.putInt("notchradiusbottom", 50);

                editor.putInt("notchfullnessbottom", 82);

                editor.putInt("imagevisibilitylocked", 50);
                editor.putInt("imagevisibilityunlocked", 100);

                editor.putInt("imagedesaturationlocked", 0);
                editor.putInt("imagedesaturationunlocked", 50);

                editor.putInt("selected_color", 0);

                editor.putInt("default_edge_value_set", 1);
                editor.commit();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Copies each edge-light setting into its "_temp" twin so the settings screen can start from
     * the stored values. Missing keys default to 0 or false, except imagedesaturationunlocked,
     * which defaults to 50.
     */
    public void copyEdgeSettingsToTemp() {

        try {
            final SharedPreferences pref = AppSettings.getInstance(ActivityHome.this).prefs;

            final SharedPreferences.Editor editor = pref.edit();

            editor.putInt("bordersize_temp", pref.getInt("bordersize", 0));

            editor.putInt("bordersizelockscreen_temp", pref.getInt("bordersizelockscreen", 0));

            editor.putInt("notchradiusbottom_temp", pref.getInt("notchradiusbottom", 0));


            editor.putInt("cyclespeed_temp", pref.getInt("cyclespeed", 0));

            editor.putInt("imagevisibilitylocked_temp", pref.getInt("imagevisibilitylocked", 0));

            editor.putInt("radiusbottom_temp", pref.getInt("radiusbottom", 0));

            editor.putInt("selected_color_temp", pref.getInt("selected_color", 0));

            editor.putInt("imagedesaturationlocked_temp", pref.getInt("imagedesaturationlocked", 0));
            editor.putInt("imagedesaturationunlocked_temp", pref.getInt("imagedesaturationunlocked", 0));

            editor.putBoolean("enablenotch_temp", pref.getBoolean("enablenotch", false));

            editor.putInt("notchwidth_temp", pref.getInt("notchwidth", 0));
            editor.putInt("notchheight_temp", pref.getInt("notchheight", 0));

            editor.putInt("notchradiustop_temp", pref.getInt("notchradiustop", 0));

            editor.putInt("radiustop_temp", pref.getInt("radiustop", 0));

            editor.putInt("notchfullnessbottom_temp", pref.getInt("notchfullnessbottom", 0));

            editor.putInt("imagevisibilityunlocked_temp", pref.getInt("imagevisibilityunlocked", 0));

            editor.putBoolean("enableimage_temp", pref.getBoolean("enableimage", false));

            editor.putInt("imagedesaturationunlocked_temp", pref.getInt("imagedesaturationunlocked", 50));

            editor.putInt("selected_color_temp", pref.getInt("selected_color", 0));

            // apply writes asynchronously, unlike the commit used for the defaults, so this call
            // returns before the values reach disk.
            editor.apply();
        } catch (Exception e) {

        }
    }

    /**
     * When the review-info request succeeds, it launches the in-app review flow and attaches
     * completion, success and failure listeners. A failed request is only logged.
     */
    public void onReviewFlowComplete(ReviewManager manager, Task task) {
        if (task.isSuccessful()) {
            Log.i("ReviewManager", "ReviewManager :: onSuccess");
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            Task<Void> flow = manager.launchReviewFlow(ActivityHome.this, reviewInfo);
            flow.addOnCompleteListener(completedTask -> Log.i("ReviewManager", "ReviewManager :: addOnCompleteListener"));
            flow.addOnSuccessListener(new ReviewSuccessListener(this));
            flow.addOnFailureListener(new ReviewFailureListener(this));
        } else {
            Log.i("ReviewManager", "ReviewManager :: onFail");
        }
    }
}
