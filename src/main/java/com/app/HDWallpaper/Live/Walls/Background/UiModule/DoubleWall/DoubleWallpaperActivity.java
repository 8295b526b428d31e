/*
 * Shows a swipeable pager of paired wallpapers, where each post holds two images; the posts come
 * from the server and are reordered by a stored filter choice. onCreate either rebuilds the lists
 * from static snapshots taken in onPause or posts a request whose reply reaches onSuccess2.
 * onSuccess2 fills posts and allPosts and calls applyFilter, which rebuilds the pager through
 * setupViewPager. downloadWallpaper and downloadFile take turns, driven by downloadStage, to fetch
 * the first and then the second image of one post before handing off to LoadWallpaperBitmapsTask.
 * Page changes end every cached page's slide animation and start the selected page's animation
 * after one second through the shared handler and slideshowRunnable.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.DoubleWall;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;
import com.huxq17.download.Pump;
import com.huxq17.download.config.DownloadConfig;
import com.huxq17.download.core.DownloadListener;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.ads.CustomAdsHelper;
import ads.rewarded.AdManager;
import app.db.AppSettings;
import app.network.request.ApiRequest;
import app.network.request.RequestError;
import app.network.request2.WallpaperRequestService;
import app.ads.handlers.BaseActivity;
import app.ui.views.AdLoadingViews;
import app.wallpaper.doublewall.tasks.ActivityReloadTask;
import app.wallpaper.doublewall.tasks.ImgIdComparator;
import app.wallpaper.doublewall.tasks.LoadWallpaperBitmapsTask;
import app.wallpaper.doublewall.tasks.RewardAdListener;
import app.wallpaper.doublewall.tasks.SetWallpaperTask;
import app.wallpaper.doublewall.tasks.WallpaperErrorTask;
import app.wallpaper.doublewall.WallpaperPageFragment;
import app.utils.Analytics;
import app.utils.AppUtils;

public class DoubleWallpaperActivity extends BaseActivity implements ApiRequest.Callback {
    /**
     * Snapshot of posts taken in onPause. onCreate uses it only on a restore and only while both
     * snapshot lists are non-null, then nulls them so they are read once.
     */
    public static List<PkgHDWall> savedPosts = new ArrayList<>();
    /**
     * Reset to false on restore; onBackPressed shows its interstitial only while this is false.
     */
    public static boolean isAdShown = false;
    public static List<PkgHDWall> savedAllPosts = new ArrayList<>();
    /**
     * Snapshot of fragmentCache taken in onPause and copied back on restore.
     */
    public static HashMap<Integer, Fragment> savedFragments = new HashMap<>();
    /**
     * Post passed in the "post" extra; setupViewPager scrolls to the first loaded post with the
     * same image id.
     */
    public PkgHDWall pendingPost;
    public AppSettings appSettings;
    public boolean isRestored = false;
    /**
     * Fragments built by PostPagerAdapter.getItem, keyed by position. It is cleared whenever the
     * pager is rebuilt, because positions change after a reorder.
     */
    public HashMap<Integer, Fragment> fragmentCache = new HashMap<>();
    /**
     * Created with the activity on the main thread, so runnables posted to it from the background
     * search in setupViewPager still run on the main thread.
     */
    public Handler handler = new Handler();
    public Runnable slideshowRunnable;
    /**
     * posts is what the pager shows, in filtered order; allPosts keeps server order and is the
     * source each reorder starts from.
     */
    public List<PkgHDWall> posts = new ArrayList<>();
    public List<PkgHDWall> allPosts = new ArrayList<>();
    public ViewPager viewPager;
    public Spinner filterSpinner;
    public PostPagerAdapter pagerAdapter;
    public boolean openNewlyAdded = false;
    /**
     * Stays -1 until the search in setupViewPager finds the pending post.
     */
    public int matchedIndex = -1;
    public Bitmap firstBitmap, secondBitmap;
    public String img1Path, img2Path;
    /**
     * downloadStage is 0 while the first image is fetched and 1 for the second. wallIndex is the
     * position of the post being downloaded, and downloadProgress is the combined percent for both
     * images.
     */
    public int downloadStage, wallIndex, downloadProgress;
    public PkgHDWall currentWall;
    public boolean isFromRecent = false;
    public AdLoadingViews optionsDialog;

    /**
     * Starts the double-wallpaper list request with the activity as the callback, so the reply
     * arrives in onSuccess2 or onError.
     */
    public static void requestPosts(DoubleWallpaperActivity activity) {
        WallpaperRequestService requestService = new WallpaperRequestService(activity);
        AppUtils.getBaseUrl();
        requestService.fetchCategoryWalls(AppUtils.getBaseUrl() +
                "get_double_wallpaper.php", "", "1",
                "10", "", "", activity);
    }

    /**
     * Reorders a copy of allPosts by the stored filter: 0 shuffles, 1 sorts with ImgIdComparator,
     * and any other value, such as the default -1, keeps server order.
     */
    public static void applyFilter(DoubleWallpaperActivity activity, boolean refresh) {
        if (activity.isFinishing()) {
            return;
        }
        int filterType = activity.appSettings.prefs.getInt("SELECTED_FILTER_TYPE_DOUBLE",
                -1);
        // Working on a copy leaves allPosts in server order, so switching back to Random after
        // Newest First reshuffles from the same source.
        ArrayList temp = new ArrayList<>(activity.allPosts);
        if (filterType == 0) {
            Collections.shuffle(temp);
        } else if (filterType == 1) {
            Collections.sort(temp, new ImgIdComparator(activity));
        }
        // The activity may have started finishing during the sort, so this is checked again before
        // the list the pager reads is replaced.
        if (!refresh || activity.isFinishing()) return;
        activity.posts.clear();
        activity.posts.addAll(temp);
        // The adapter reads its page count only when it is built, so a new adapter is needed for
        // the new list.
        activity.setupViewPager();
    }

    /**
     * Runs WallpaperErrorTask on the UI thread, so callers on other threads can use it.
     */
    public static void refreshPager(DoubleWallpaperActivity activity) {
        activity.runOnUiThread(new WallpaperErrorTask(activity));
    }

    /**
     * Ends a download-and-set run, whether it succeeded or failed: closes the progress dialog and
     * resets the stage so the next pair starts again from its first image.
     */
    public void reloadScreen() {
        dismissProgress();
        downloadStage = 0;
    }

    /**
     * A run started from recent screens goes to ActivityReloadTask; otherwise the wallpapers are
     * set only when both bitmaps are loaded.
     */
    public static void applyWallpapers(DoubleWallpaperActivity activity) {
        if (activity.isFromRecent) {
            activity.runOnUiThread(new ActivityReloadTask(activity));
            return;
        }
        if (activity.firstBitmap == null || activity.secondBitmap == null) return;
        activity.runOnUiThread(new SetWallpaperTask(activity));
    }

    /**
     * Called twice per post: once at stage 0 for the first image and once at stage 1 for the
     * second. The second call comes either directly, when the first file is already on disk, or
     * from the download listener's onSuccess.
     */
    public void downloadWallpaper(int index) {
        this.wallIndex = index;

        // Show progress UI
        if (downloadStage == 0) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            showDownloadProgress("Downloading...");
            statusText.setText("0%");
        }

        PkgHDWall pkgWall = posts.get(index);
        currentWall = pkgWall;
        String url;
        String savePath;

        if (downloadStage == 0) {
            AppUtils.getBaseUrl();
            url = AppUtils.getBaseUrl() + "double_hd/" + pkgWall.getImg1();
            String fileName = pkgWall.getImg1();

            if (pkgWall.getImg1().startsWith("http")) {
                url = pkgWall.getImg1();
                fileName = url.substring(url.lastIndexOf("/") + 1);
            }
            savePath = AppUtils.getDownloadDir() + "/" + fileName;
            img1Path = savePath;

            File file = new File(img1Path);
            // A first image already on disk skips its download: the stage moves to 1 and the
            // method recurses for the second image.
            if (file.exists()) {
                // First file exists -> Go to stage 2
                downloadStage++;
                downloadWallpaper(wallIndex);
            } else {
                downloadFile(img1Path, url);
            }

        } else {
            AppUtils.getBaseUrl();
            url = AppUtils.getBaseUrl() + "double_hd/" + pkgWall.getImg2();
            String fileName = pkgWall.getImg2();
            if (pkgWall.getImg2().startsWith("http")) {
                url = pkgWall.getImg2();
                fileName = url.substring(url.lastIndexOf("/") + 1);
            }
            savePath = AppUtils.getDownloadDir() + "/" + fileName;
            img2Path = savePath;

            // Check if second file exists
            File file = new File(img2Path);
            // The bitmaps are loaded only when both files are present, by posting
            // LoadWallpaperBitmapsTask to the UI thread.
            if (file.exists()) {
                // Both files exist
                runOnUiThread(new LoadWallpaperBitmapsTask(this));
            } else {
                downloadFile(img2Path, url);
            }
        }
    }

    @Override
    public void onSuccess2(IModel model, int requestCode) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The check is repeated inside the runnable because the activity can finish
                // between posting and running.
                if (isFinishing()) {
                    return;
                }
                try {
                    findViewById(R.id.layout_loading).setVisibility(View.GONE);
                    PkgHDWallInfoModel pkgHDWallInfoModel = (PkgHDWallInfoModel) model;
                    if (pkgHDWallInfoModel == null) {
                        return;
                    }
                    if (!pkgHDWallInfoModel.getStatus()) {
                        return;
                    }
                    // Both lists get the same new data; posts is then replaced by the reordered
                    // copy in applyFilter.
                    posts.addAll(new ArrayList<>(pkgHDWallInfoModel.getData()));
                    allPosts.addAll(new ArrayList<>(pkgHDWallInfoModel.getData()));
                    // The preference is written before setSelection, so the spinner listener sees
                    // the same value and skips a second applyFilter.
                    if (openNewlyAdded) {
                        appSettings.prefs.edit().putInt("SELECTED_FILTER_TYPE_DOUBLE", 1).commit();
                        filterSpinner.setSelection(1);
                        applyFilter(DoubleWallpaperActivity.this, true);
                    } else {
                        applyFilter(DoubleWallpaperActivity.this, true);
                    }
                    // Ads load here once the list is shown. Any exception in this block, such as a
                    // failed cast, is printed and ignored.
                    CustomAdsHelper.getInstance(DoubleWallpaperActivity.this).loadAds(DoubleWallpaperActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onError(RequestError requestError) {
        // Only hides the loading view; no retry is made here.
        findViewById(R.id.layout_loading).setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        savedPosts = null;
        savedAllPosts = null;
        try {
            boolean downloadAdEnabled = ForeverPicApplication.instance != null && ForeverPicApplication.instance.getPkgExtras().isDownloadAdEnableForDouble();

            // The interstitial needs three things: no ad shown yet, getPkgExtras enabling it for
            // this screen, and an ad already loaded. In that branch super.onBackPressed is not
            // called here.
            if (!isAdShown && downloadAdEnabled && CustomAdsHelper.getInstance(DoubleWallpaperActivity.this).isAdLoaded()) {
                // The listener removes itself from the shared helper once the ad closes, so it
                // does not hold on to this activity.
                CustomAdsHelper.getInstance(DoubleWallpaperActivity.this).closeListener = new CustomAdsHelper.AdClosedListener() {
                    @Override
                    public void onAdClosed() {
                        // Ad closed
                        CustomAdsHelper.getInstance(DoubleWallpaperActivity.this).closeListener = null;
                    }
                };
                CustomAdsHelper.resetAdClick();
                CustomAdsHelper.lastAdTime = 0L;
                CustomAdsHelper.getInstance(this).showInterstitial(this, null, true, true);

            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            // Any failure in the ad path falls back to a normal back press.
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Theme and activity preparation run before super.onCreate, so they apply before the
        // layout is inflated.
        applyTheme();
        AppUtils.prepareActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.double_wallpaper_pager_act);
        AppUtils.setupActivity(this);
        appSettings = AppSettings.getInstance(this);
        // A non-null bundle means the system recreated the activity, which decides between using
        // the snapshots and fetching again.
        if (savedInstanceState != null) {
            isRestored = true;
        }
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        Bundle extras = getIntent().getExtras();

        if (extras != null && extras.containsKey("newly_added")) {
            openNewlyAdded = extras.getBoolean("newly_added", false);
        }

        if (extras != null && extras.containsKey("is_from_recent")) {
            extras.getBoolean("is_from_recent", false);
        }

        // Restore path: copies the snapshots, nulls them so they serve one restore only, and
        // builds the pager without a network request.
        if (isRestored && savedPosts != null && savedAllPosts != null) {
            posts = new ArrayList<>(savedPosts);
            allPosts = new ArrayList<>(savedAllPosts);
            fragmentCache = new HashMap<>(savedFragments);
            savedPosts = null;
            savedAllPosts = null;
            isAdShown = false;
            setupViewPager();
            CustomAdsHelper.getInstance(this).loadAds(this);
        } else {
            if (extras != null && extras.containsKey("post")) {
                pendingPost = (PkgHDWall) extras.getSerializable("post");
            }
            findViewById(R.id.layout_loading).setVisibility(View.VISIBLE);
            // Posting the request defers it until after onCreate returns.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    requestPosts(DoubleWallpaperActivity.this);
                }
            });
        }
        findViewById(R.id.ivBackArrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Analytics.logEvent("Double_Wallpaper_Screen", "Double_Wallpaper", "Open");
        ForeverPicApplication.instance.activityCounter++;
        filterSpinner = findViewById(R.id.powerSpinnerView);
        // Indexes 0 and 1 match the filter values applyFilter handles: 0 shuffles and 1 sorts.
        String[] filterNames = {"Random", "Newest First"};

        ArrayAdapter<String> filterAdapter = new ArrayAdapter<>(this, R.layout.item_filter_spinner_dropdown_item1, filterNames);
        filterAdapter.setDropDownViewResource(R.layout.item_filter_spinner_dropdown_item);
        filterSpinner.setAdapter(filterAdapter);
        // The spinner starts at the saved choice, so its first selection callback matches it.
        filterSpinner.setSelection(Math.max(0, appSettings.prefs.getInt("SELECTED_FILTER_TYPE_DOUBLE", -1)));
        filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // Only a change from the stored value is saved and applied. While the stored value
                // is still -1, a callback at position 0 differs from it, so it saves 0 and
                // shuffles.
                if (appSettings.prefs.getInt("SELECTED_FILTER_TYPE_DOUBLE", -1) != pos) {
                    appSettings.prefs.edit().putInt("SELECTED_FILTER_TYPE_DOUBLE", pos).commit();
                    applyFilter(DoubleWallpaperActivity.this, true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pagerAdapter != null) {
            fragmentCache.clear();
            pagerAdapter = null;
        }
        // Bitmaps loaded for setting the wallpaper are released with the activity.
        firstBitmap = null;
        secondBitmap = null;
        if (posts != null) {
            posts.clear();
        }
        if (allPosts != null) {
            allPosts.clear();
        }
        try {
            // The pending slide-start runnable is removed so it cannot fire after the activity is
            // destroyed.
            if (handler != null && slideshowRunnable != null) {
                handler.removeCallbacks(slideshowRunnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        slideshowRunnable = null;
        handler = null;
        viewPager = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Copies are stored, so onDestroy clearing the live lists leaves the snapshots intact for
        // a restore.
        savedPosts = new ArrayList<>(posts);
        savedAllPosts = new ArrayList<>(allPosts);
        savedFragments = new HashMap<>(fragmentCache);
    }

    /**
     * Builds a dialog whose action button loads a rewarded ad. RewardAdListener receives the post
     * so it can act once the ad reports back.
     */
    public void showOptionsDialog(PkgHDWall str) {
        optionsDialog = new AdLoadingViews(this,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdLoadingViews vvv = optionsDialog;
                // Removing the listener stops repeated taps from starting more ad loads while one
                // is in flight.
                vvv.actionButton.setOnClickListener(null);
                vvv.actionButton.setText("Loading Ads...");
                AdManager.getInstance(DoubleWallpaperActivity.this).loadRewardedAd(DoubleWallpaperActivity.this, new RewardAdListener(DoubleWallpaperActivity.this, str));
            }
        });
        optionsDialog.setCancelable(true);
        // A transparent window background means only the dialog's own layout shows.
        optionsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        optionsDialog.show();
        // The field is cleared on dismiss, so the click handler reads the dialog only while it is
        // showing.
        optionsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                optionsDialog = null;
            }
        });
    }

    /**
     * Runs after each reorder or restore. It clears the position cache, creates a new adapter
     * sized to the current posts, and adds a page-change listener that controls each page's slide
     * animation.
     */
    public void setupViewPager() {
        // Cached fragments are keyed by old positions, so if kept after a reorder they would show
        // the wrong posts.
        if (fragmentCache != null) {
            fragmentCache.clear();
        } else {
            fragmentCache = new HashMap<>();
        }
        viewPager = findViewById(R.id.viewpager);
        viewPager.setClipToPadding(false);
        // The 20 dp margin is converted to pixels, so a density of 2.75 gives 55 px between pages.
        float margin = 20.0f * getResources().getDisplayMetrics().density;
        viewPager.setPageMargin(Math.round(margin));
        pagerAdapter = new PostPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(final int position) {
                // The shared currentPage lets the delayed runnable check that the pager is still
                // on the page it was posted for.
                WallpaperPageFragment.currentPage = position;
                // Stop the slide animation on every cached page
                for (int i1 = 0; i1 < fragmentCache.size(); i1++) {
                    try {
                        WallpaperPageFragment page = (WallpaperPageFragment) fragmentCache.get(i1);
                        if (page.slideAnimator != null) {
                            page.slideAnimator.end();
                        }
                    } catch (Exception | Error ignore) {
                    }
                }


                // Any start still pending for an earlier page is removed, so rapid swipes start
                // only the last page.
                if (handler != null && slideshowRunnable != null) {
                    handler.removeCallbacks(slideshowRunnable);
                }
                // After one second, the selected page's animator starts, provided the user has not
                // moved on and the adapter still exists.
                handler.postDelayed(slideshowRunnable = new Runnable() {
                    @Override
                    public void run() {
                        WallpaperPageFragment fragment;
                        try {
                            if (WallpaperPageFragment.currentPage != position || pagerAdapter == null) {
                                return;
                            }
                            fragment = (WallpaperPageFragment) fragmentCache.get(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            if (fragment.slideAnimator != null) {
                                fragment.slideAnimator.start();
                            }
                        } catch (Exception ignore) {
                        }
                    }
                }, 1000);
            }
        });
        // A restored pager only refreshes its pages; otherwise a pending post from the extras is
        // searched for off the UI thread.
        if (isRestored) {
            pagerAdapter.notifyDataSetChanged();
        } else if (pendingPost != null) {
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    if (posts != null && posts.size() > 0) {
                        // Linear search by image id; the first match wins. No match leaves
                        // matchedIndex at -1 and the pager on page 0.
                        for (int index = 0; index < posts.size(); index++) {
                            if (posts.get(index).getImgId().equals(pendingPost.getImgId())) {
                                matchedIndex = index;
                                break;
                            }
                        }
                    }
                    if (matchedIndex >= 0) {
                        // setCurrentItem is posted to the UI thread because this code runs on the
                        // background thread.
                        runOnUiThread(() -> viewPager.setCurrentItem(matchedIndex));


                        // Unlike the page listener's runnable, this one starts the matched page's
                        // animator without checking currentPage.
                        handler.postDelayed(slideshowRunnable = new Runnable() {
                            @Override
                            public void run() {
                                WallpaperPageFragment fragment;
                                try {
                                    if (pagerAdapter == null) {
                                        return;
                                    }
                                    fragment = (WallpaperPageFragment) fragmentCache.get(matchedIndex);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }
                                try {
                                    if (fragment.slideAnimator != null) {
                                        fragment.slideAnimator.start();
                                    }
                                } catch (Exception ignore) {
                                }
                            }
                        }, 1000);

                    }
                }
            })).start();
        }
    }

    /**
     * Downloads one image to savePath and advances the two-stage flow: success at stage 0 moves on
     * to the second image, success at stage 1 loads both bitmaps, and a failure ends the run.
     */
    public final void downloadFile(String savePath, String url) {

        // Before each request, the download library is configured with at most two running tasks
        // and a minimum usable storage value.
        DownloadConfig.newBuilder().setMaxRunningTaskNum(2)
                .setMinUsableStorageSpace(10 * 1024)
                .build();

        // The request forces a fresh download, uses three threads and retries up to three times
        // before onFailed.
        Pump.newRequest(url, savePath).listener(new DownloadListener() {
            @Override
            public void onProgress(int progress) {
                try {
                    // Each of the two images counts for half of the total progress
                    downloadProgress = progress / 2;
                    if (downloadStage == 1) {
                        downloadProgress += 50;
                    }
                    if (progressBar != null) {
                        progressBar.setProgress(downloadProgress);
                        statusText.setText(downloadProgress + "%");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess() {
                try {
                    if (downloadStage == 0) {
                        // Incrementing before the recursive call makes downloadWallpaper take its
                        // second-image branch.
                        downloadStage++;
                        downloadWallpaper(wallIndex);
                    } else {
                        runOnUiThread(new LoadWallpaperBitmapsTask(DoubleWallpaperActivity.this));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed() {
                try {
                    // reloadScreen resets downloadStage, so the next attempt starts again with the
                    // first image.
                    reloadScreen();
                    Toast.makeText(DoubleWallpaperActivity.this, "Unable to download", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).forceReDownload(true).threadNum(3).setRetry(3, 200).submit();
    }

    @Override
    public void onRequestStart() {
    }


    /**
     * Pages one WallpaperPageFragment per post. It reuses fragmentCache entries, so the activity's
     * animation code reaches the same fragment objects the pager shows.
     */
    public class PostPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The initial 3 is overwritten in the constructor. The count then stays fixed at
         * posts.size() as of construction, so later list changes need a new adapter.
         */
        public int pageCount = 3;

        public PostPagerAdapter(FragmentManager fragmentManager) {
            // Behavior 0 is the FragmentStatePagerAdapter mode that sets user-visible hints
            // instead of limiting only the current page to resumed.
            super(fragmentManager, 0);
            pageCount = posts.size();
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "Page " + position;
        }

        @Override
        public Fragment getItem(int position) {
            if (fragmentCache.get(position) != null) {
                return fragmentCache.get(position);
            }

            PkgHDWall post = posts.get(position);
            Fragment wallpaperPageFragment = new WallpaperPageFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("pos", position);
            bundle.putSerializable("post", post);
            wallpaperPageFragment.setArguments(bundle);
            // Storing the new fragment lets the page listener end or start its animator by
            // position.
            fragmentCache.put(position, wallpaperPageFragment);
            return wallpaperPageFragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and re-request every page, which the
            // restore path relies on.
            return POSITION_NONE;
        }

        @Override
        public float getPageWidth(int position) {
            // Each page takes 93% of the pager width, so the edge of the next page shows beside
            // it.
            return 0.93f;
        }
    }
}
