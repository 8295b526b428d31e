/*
 * Shows a paged grid of wallpapers for one tab (popular, trending, 4K, pro, live, for-you) or for
 * the favorites screen, and fetches each page from a server endpoint. loadData resets paging when
 * a refresh is flagged, then calls fetchWallpapers, which picks the URL and feed type and sends
 * the request with this fragment as callback. onSuccess2 merges the reply into the shared
 * wallpapers list, with header placeholders, sorting and native ads, then hands it to
 * showWallpapers on the UI thread. showWallpapers builds the adapter and grid once and only swaps
 * data after that. Scrolling to the bottom raises page and fetches again. setupFilterMenu sets
 * sortOrder, and filterByType narrows the favorites list locally.
 */
package app.home.support;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator;

import app.ads.model.AdModel;
import app.ads.model.NativeAdManager;
import app.category.adapter.HomeAdapter;
import app.db.AppSettings;
import app.network.request.ApiRequest;
import app.network.request.RequestError;
import app.network.request2.CategoryRequest;
import app.network.request2.WallpaperRequestService;
import app.utils.AppUtils;
import app.utils.Constants;
import app.util.GridSpacingDecoration;
import app.utils.WallpaperType;
import app.utils.listener.CategoryClickListener;

import com.app.HDWallpaper.Live.Walls.Background.Models.CustomAds;
import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCatInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivityFavorite;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Search.ActivitySearchWallpaper;
import com.app.hdwallpaper.live.walls.background.R;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.MenuBaseAdapter;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import es.dmoral.toasty.Toasty;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.config.PointerType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeFragment extends BaseTabFragment implements CategoryClickListener, ApiRequest.Callback {
    public Activity activity;
    public AppSettings prefsCache;
    /**
     * Read from the "wallpaperType" argument in onCreate; it decides the endpoint, the feed type
     * and whether the popular-only header rows and categories are used.
     */
    public WallpaperType wallpaperType;
    public boolean favScreen;
    public RecyclerView recyclerView;
    public GridLayoutManager gridLayoutManager;
    /**
     * Shared list behind the adapter; on the popular tab it starts with the two placeholder
     * entries, and it is set to null in onDestroy, so callers check it for null.
     */
    public List<PkgHDWall> wallpapers = new ArrayList<>();
    public String feedType = "1";
    public HomeAdapter adapter;
    public int pageLimit;
    /**
     * Snapshot of the favorites list taken the first time filterByType runs, so later filters are
     * applied to the full list rather than to an already filtered one.
     */
    public List<PkgHDWall> originalWallpapers = new ArrayList<>();
    public boolean firstLoad = true;
    /**
     * Sent back to the server with each page request and replaced from each successful reply; a
     * refresh or a filter change clears it.
     */
    public String availableIds = "";
    public boolean headerStyled = false;
    /**
     * Paging flags: loadingMore blocks a second request while one is running, and canLoadMore set
     * to true stops the scroll listener from asking for more pages.
     */
    public int loadCount = 0;
    public boolean canLoadMore = false;
    public int page = 1;
    public boolean isLoading;
    public boolean loadingMore = false;
    public int nextPosition = 0;
    public boolean refreshing;
    /**
     * Three-state ad flag: null until page 1 has been handled, then true or false depending on
     * whether ad insertion grew the list.
     */
    public Boolean adsLoaded = null;
    public PowerMenu powerMenu;
    public GuideView filterTooltip;
    /**
     * Index of the chosen filter-menu item: 0 for the first entry and 1 for "Newly Added"; it is
     * sent as the filter query parameter.
     */
    public int sortOrder = 0;
    public List<PkgCat> topCategories;
    public boolean topCatsAdded;
    public View rootView;
    public String eventItemsCount;
    public boolean reachedEnd;
    /**
     * Index into Constants.FILTER_TYPE_IDS for the favorites filter; -1 means no filter has been
     * chosen.
     */
    public int selectedFilterIndex = -1;
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int scrollState) {
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Paging fires when the last visible row reaches the end of the adapter. For example,
            // 6 children shown, first visible position 18 and 24 items gives 6 + 18 >= 24, so the
            // next page is requested.
            int visibleItemCount = gridLayoutManager.getChildCount();
            int totalItemCount = gridLayoutManager.getItemCount();
            int pastVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
            if (!loadingMore && !canLoadMore)
                if ((visibleItemCount + pastVisibleItem) >= totalItemCount) {
                    // findFirstVisibleItemPosition returns a negative value when nothing is laid
                    // out, so this stops a load from an empty or unmeasured list.
                    if (pastVisibleItem >= 0) {
                        // Set before the request so that further scroll callbacks during this page
                        // do not raise page again.
                        loadingMore = true;
                        page += 1;
                        View view = rootView.findViewById(R.id.progressBarLoadMore);
                        if (view != null)
                            view.setVisibility(View.VISIBLE);
                        fetchWallpapers();
                    }
                }
        }
    };

    /**
     * Static helper that applies the current wallpapers list to the screen and takes the folder
     * paths that the adapter later uses to build media locations. It always clears the refresh
     * indicator. An empty list shows the empty-message panel instead.
     */
    public static void showWallpapers(HomeFragment homeFragment, String videoFolderPath, String thumbFolderPath, String wallpaperFolderPath) {
        homeFragment.wallpapers.size();
        homeFragment.wallpapers.size();
        homeFragment.stopRefreshing();
        if (homeFragment.wallpapers != null && homeFragment.wallpapers.size() > 0) {
            homeFragment.rootView.findViewById(R.id.list).setVisibility(View.VISIBLE);
            homeFragment.rootView.findViewById(R.id.rl_no_content).setVisibility(View.GONE);
            // The first successful load builds the whole grid. The item decoration and the scroll
            // listener are added only here, so later loads do not stack duplicates of them.
            if (homeFragment.adapter == null) {
                homeFragment.adapter = new HomeAdapter(homeFragment.activity, homeFragment.wallpapers);
                if (homeFragment.topCategories != null && homeFragment.topCategories.size() > 0) {
                    // The adapter gets the top categories only when the popular tab loaded them in
                    // onCreate.
                    homeFragment.adapter.categories = homeFragment.topCategories;
                }
                homeFragment.adapter.viewState = homeFragment;
                // Records the position just past the current data, one more than the list size.
                homeFragment.nextPosition = homeFragment.wallpapers.size() + 1;
                homeFragment.gridLayoutManager = new GridLayoutManager(homeFragment.activity, Constants.GRID_SPAN_COUNT);
                homeFragment.gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                if (homeFragment.gridLayoutManager != null) {
                    // The span lookup lets some rows, such as ads or header entries, take a
                    // different width than normal cells.
                    homeFragment.gridLayoutManager.setSpanSizeLookup(new AdSpanSizeLookup(homeFragment));
                }
                homeFragment.recyclerView.setLayoutManager(homeFragment.gridLayoutManager);
                int spacing = (int) homeFragment.getResources().getDimension(R.dimen.content_padding_recycle);
                homeFragment.recyclerView.addItemDecoration(new GridSpacingDecoration(spacing));
                homeFragment.recyclerView.addOnScrollListener(homeFragment.scrollListener);
                homeFragment.recyclerView.setAdapter(homeFragment.adapter);
                homeFragment.loadingMore = false;
            } else {
                // Later pages and refreshes reuse the existing adapter and replace its data.
                homeFragment.adapter.setWalls(homeFragment.wallpapers);
                homeFragment.nextPosition = homeFragment.wallpapers.size() + 1;
                homeFragment.loadingMore = false;
            }
            homeFragment.adapter.videoFolderPath = videoFolderPath;
            homeFragment.adapter.thumbnailFolderPath = thumbFolderPath;
            homeFragment.adapter.wallpaperFolderPath = wallpaperFolderPath;
        } else {
            homeFragment.loadingMore = false;
            // Reached on an empty reply for page 1 or any page shown through this method;
            // showEmptyMessage also sets canLoadMore so scrolling stops paging.
            homeFragment.showEmptyMessage("No data available. " + "Pls try later.");
        }
    }

    /**
     * refreshing makes loadData reset paging back to page 1. Clearing firstLoad keeps
     * onRequestStart from showing the full-screen progress, so only the swipe indicator shows.
     */
    public static void resetAndLoad(HomeFragment homeFragment) {
        try {
            homeFragment.refreshing = true;
            homeFragment.firstLoad = false;
            homeFragment.availableIds = "";
            homeFragment.firstLoad = false;
            homeFragment.loadData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static boolean isGone(HomeFragment homeFragment) {
        return homeFragment.isActivityGone();
    }

    /**
     * Fades a view's background from one ARGB color to another over 250 ms. It returns at once
     * when both colors match, and if the animator cannot be built it jumps straight to the target
     * color.
     */
    public static void animateBackground(final View view, int colorFrom, int colorTo) {
        if (colorFrom == colorTo) {
            return;
        }
        try {
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            colorAnimation.setDuration(250);
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    try {
                        view.setBackgroundColor((Integer) animator.getAnimatedValue());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            colorAnimation.start();
        } catch (Exception e) {
            view.setBackgroundColor(colorTo);
        }
    }

    @Override
    public void onRequestStart() {
        // The full-screen progress is shown at most once per firstLoad cycle and only for page 1;
        // later pages rely on the small load-more spinner shown by the scroll listener.
        if (this.firstLoad) {
            this.firstLoad = false;
            if (this.rootView != null && this.page == 1) {
                this.rootView.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSuccess2(final IModel response, int requestId) {
        // Replies that arrive after onDestroy, or while the activity is finishing, are dropped,
        // because activity is null or finishing at that point.
        if (isActivityGone()) {
            return;
        }
        stopRefreshing();
        // The list is updated here on the calling thread, and only the view changes below are
        // posted to the UI thread.
        PkgHDWallInfoModel data = (PkgHDWallInfoModel) response;
        if (data != null && data.getStatus() && data.getData() != null) {
            if (this.wallpapers == null) {
                this.wallpapers = new ArrayList<>();
            }
            // Page 1 replaces the list, which covers both the first load and a refresh.
            if (this.page == 1) {
                this.wallpapers.clear();
            }
            List<PkgCat> top = null;
            // The header rows are added only once per refresh cycle; loadData clears topCatsAdded
            // when refreshing.
            if (this.page == 1 && this.topCategories != null && this.topCategories.size() > 0 && !this.topCatsAdded) {
                top = this.topCategories;
                if (this.wallpaperType != null && this.wallpaperType == WallpaperType.POPULAR) {
                    this.topCategories = top;
                    if (this.topCategories != null && this.topCategories.size() > 0) {
                        PkgCat model = this.topCategories.get(this.topCategories.size() - 1);
                        // The custom ad is added only when the last category is not already an ad,
                        // so repeated page-1 loads do not keep appending ads to the category row.
                        if (!model.isAds) {
                            try {
                                CustomAds ads = ActivityHome.getCustomAds();
                                if (ads != null) {
                                    AdModel adModel = new PkgCat();
                                    adModel.setNativeAd(ads);
                                    adModel.isAds = true;
                                    ((List) this.topCategories).add(adModel);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                    // Placeholder with image id "-1" sits at index 0 and the one with "-2" at
                    // index 1. loadYouMayLike refreshes item 1, and refreshContent starts its
                    // notify range at 2 so that these rows are left alone.
                    PkgHDWall wall = new PkgHDWall();
                    wall.setImgId("-1");
                    this.wallpapers.add(wall);
                    this.topCatsAdded = true;
                    wall = new PkgHDWall();
                    wall.setImgId("-2");
                    this.wallpapers.add(wall);
                }
            }
            List<PkgHDWall> temp = data.getData();
            // Replies of 200 items or fewer keep the server order. Larger ones are sorted with
            // WallpaperComparator when sortOrder is 1 and shuffled otherwise.
            if (temp.size() > 0 && temp.size() > 200) {
                if (this.sortOrder == 1) {
                    Collections.sort(temp, new WallpaperComparator(this));
                } else {
                    Collections.shuffle(temp);
                }
            }
            this.wallpapers.addAll(temp);
            // Size before ad insertion, so page 1 can tell whether any ads were added.
            int wallpaperSize = this.wallpapers.size();
            Log.i("AdsType", "Data Load isAdLoadedFirstTime::" + this.adsLoaded);
            // Once page 1 records false, later pages skip ad insertion until refreshContent sets
            // the flag back to true.
            if (this.adsLoaded == null || this.adsLoaded.booleanValue()) {
                this.wallpapers = NativeAdManager.insertAdsIntoHdWalls(NativeAdManager.getFrequency(), this.wallpapers);
            }
            if (this.page == 1) {
                if (this.wallpapers.size() > wallpaperSize) {
                    this.adsLoaded = Boolean.valueOf(true);
                    Log.i("AdsType", "Data Load Ads Loaded :: isAdLoadedFirstTime : " + this.adsLoaded);
                } else {
                    this.adsLoaded = Boolean.valueOf(false);
                    Log.i("AdsType", "Data Load Ads Not Loaded :: isAdLoadedFirstTime : " + this.adsLoaded);
                }
            }
        }
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (HomeFragment.isGone(HomeFragment.this)) {
                    return;
                }
                rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                try {
                    View loadMoreView = rootView.findViewById(R.id.progressBarLoadMore);
                    if (loadMoreView != null) {
                        loadMoreView.setVisibility(View.GONE);
                    }
                    PkgHDWallInfoModel data = (PkgHDWallInfoModel) response;
                    // A null reply or a false status stops paging; a false status also shows the
                    // server's message in a dialog.
                    if (data == null || !data.getStatus()) {
                        loadingMore = false;
                        if (data != null && !data.getStatus()) {
                            AppUtils.showAlertDialog(activity, getString(R.string.error_title), data.getResponseMessage(), "Ok");
                            return;
                        }
                        return;
                    }
                    // After page 1 of the POPULAR tab, the home activity schedules HomeDialogTask
                    // at 3000 ms, unless it has saved state or a forced update. pendingFlag makes
                    // the edge-light defaults run only once.
                    if (page == 1 && wallpaperType != null && wallpaperType == WallpaperType.POPULAR && ActivityHome.instance != null) {
                        ActivityHome home = ActivityHome.instance;
                        if (home.savedState == null && !home.forceUpdate) {
                            ForeverPicApplication.mainHandler.postDelayed(home.exitResetTask = new HomeDialogTask(home), 3000L);
                        }
                        home = ActivityHome.instance;
                        if (!home.pendingFlag) {
                            home.pendingFlag = true;
                            ActivityHome.refreshEdgeDefaultsStatic(home);
                        }
                    }
                    // A reply smaller than pageLimit means this is the last page. For example,
                    // with a limit of 30, a 30-item reply leaves canLoadMore false so scrolling
                    // asks for page 2, while a 12-item reply sets it true and paging stops.
                    boolean hasMore = false;
                    if (data.getData() == null || pageLimit != data.getData().size()) {
                        hasMore = true;
                    }
                    if (favScreen) {
                        if (wallpapers != null && wallpapers.size() > 0
                                && activity != null && activity instanceof ActivityFavorite) {
                            ((ActivityFavorite) activity).adOnBackEnabled = true;
                        }
                        // Favorites are fetched in a single request, so paging is always turned
                        // off on that screen.
                        hasMore = true;
                    }
                    if (!hasMore) {
                        canLoadMore = false;
                        reachedEnd = true;
                    } else {
                        canLoadMore = true;
                        reachedEnd = false;
                    }
                    eventItemsCount = data.getEvent_items_count();
                    availableIds = data.getAvailableIds();
                    // An empty page after the first only refreshes the adapter. It does not go
                    // through showWallpapers, which would replace the grid with the empty-message
                    // panel.
                    if (page > 1 && (data.getData() == null || data.getData().size() == 0)) {
                        loadingMore = false;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        showWallpapers(HomeFragment.this, data.getVideoFolderPath(), data.getThumbFolderPath(), data.getWallpaperFolderPath());
                        // The "You may like" row is filled only after the page-1 grid exists,
                        // because loadYouMayLike needs the adapter.
                        if (page == 1 && topCatsAdded) {
                            loadYouMayLike();
                        }
                    }
                    // The favorites list was just replaced, so the stale snapshot is dropped and
                    // the chosen filter is applied again to the new data.
                    if (favScreen && selectedFilterIndex != -1) {
                        if (originalWallpapers != null) {
                            originalWallpapers.clear();
                        }
                        filterByType(selectedFilterIndex);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
            }
        });
    }

    /**
     * Fills the "You may like" row (the "-2" entry) with page 1 of the For You feed; its "View all"
     * list continues that feed from page 2. A failed or empty reply leaves the row hidden.
     */
    public final void loadYouMayLike() {
        // Always asks for page 1 with feed type "1" and pageLimit items, using its own callback,
        // so this request does not touch the main paging state.
        new WallpaperRequestService(this.activity).fetchCategoryWalls(AppUtils.getBaseUrl() + "get_random_wallpaper_type_wise.php",
                "1", "1", this.pageLimit + "", "", "", new ApiRequest.Callback() {
                    @Override
                    public void onRequestStart() {
                    }

                    @Override
                    public void onSuccess2(IModel response, int requestId) {
                        final PkgHDWallInfoModel data = (PkgHDWallInfoModel) response;
                        if (isActivityGone() || data == null || !data.getStatus() || data.getData() == null || data.getData().isEmpty()) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isActivityGone() && adapter != null) {
                                    adapter.youMayLikeWalls = new ArrayList<>(data.getData());
                                    // Item 1 is the "-2" placeholder added in onSuccess2.
                                    adapter.notifyItemChanged(1);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(RequestError requestError) {
                    }
                });
    }

    @Override
    public void loadContent() {
        try {
            // The tab waits 2000 ms before loading; resetAndLoad then does a full page-1 refresh.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetAndLoad(HomeFragment.this);
                }
            }, 2000L);
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(RequestError error) {
        // A null activity means the fragment has already been destroyed, so nothing is posted.
        if (this.activity != null) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (HomeFragment.isGone(HomeFragment.this)) {
                        return;
                    }
                    HomeFragment.this.stopRefreshing();
                    View loadMoreView = rootView.findViewById(R.id.progressBarLoadMore);
                    if (loadMoreView != null) {
                        loadMoreView.setVisibility(View.GONE);
                    }
                    rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                    // Clearing loadingMore lets the next scroll to the bottom try again. page is
                    // not rolled back, so that retry asks for the page after the one that failed.
                    HomeFragment.this.loadingMore = false;
                }
            });
        }
    }

    @Override
    public void refreshContent() {
        // Runs only when a grid already exists. It inserts ads into the current list and marks ads
        // as loaded, so later pages get ads too.
        if (this.adapter != null && this.adapter.getItemCount() > 0) {
            ArrayList<PkgHDWall> withAds = NativeAdManager.insertAdsIntoHdWalls(NativeAdManager.getFrequency(), this.wallpapers);
            this.adsLoaded = Boolean.valueOf(true);
            // The list is replaced only when insertion changed its size, that is, when at least
            // one ad was actually added.
            if (withAds.size() > 0 && withAds.size() != this.wallpapers.size()) {
                this.wallpapers.clear();
                this.wallpapers.addAll(withAds);
                if (this.wallpaperType == WallpaperType.POPULAR) {
                    // On the popular tab the notify range starts at 2, which leaves the two header
                    // rows at positions 0 and 1 as they are.
                    this.adapter.walls = new ArrayList<>(this.wallpapers);
                    this.adapter.notifyItemRangeChanged(2, this.wallpapers.size() - 1);
                } else {
                    this.adapter.setWalls(this.wallpapers);
                }
            }
        }
    }

    public final void loadData() {
        // A refresh starts paging over: page 1, no ids to exclude, and the header rows allowed
        // again.
        if (this.refreshing) {
            this.availableIds = "";
            this.page = 1;
            this.loadingMore = false;
            this.canLoadMore = false;
            this.nextPosition = 0;
            this.topCatsAdded = false;
            this.refreshing = false;
        }
        if (this.prefsCache == null) {
            this.prefsCache = AppSettings.getInstance(this.activity.getApplicationContext());
        }
        // Without a network connection no request is made and the empty panel shows the no-network
        // text.
        if (AppUtils.isNetworkAvailable(this.activity)) {
            fetchWallpapers();
            return;
        }
        showEmptyMessage(this.activity.getResources().getString(R.string.error_msg_no_network));
    }

    public final void fetchWallpapers() {
        // Local TRENDING value that the comparisons below use. The trending URL is also the
        // default for any type that no branch matches.
        WallpaperType wallpaperType = WallpaperType.TRENDING;
        WallpaperRequestService requestService;
        // Both flags are set before the request so that the scroll listener and the filter button
        // see a load in progress.
        this.loadingMore = true;
        this.isLoading = true;
        requestService = new WallpaperRequestService(this.activity);
        if (this.favScreen) {
            // Favorites ignore page, sort order and feed type; the reply comes back to onSuccess2
            // like any other page.
            requestService.fetchFavorites(AppUtils.getBaseUrl() + "get_favorite_wallpaper.php",
                    this.prefsCache.getUserId(), this);
            return;
        }
        String url = AppUtils.getBaseUrl() + "get_trending_wallpaper.php?filter=" + this.sortOrder;
        if (this.wallpaperType == wallpaperType) {
            url = AppUtils.getBaseUrl() + "get_trending_wallpaper.php?filter=" + this.sortOrder;
        } else if (this.wallpaperType == WallpaperType.FOURK) {
            url = AppUtils.getBaseUrl() + "get_fourk_wallpaper.php?filter=" + this.sortOrder;
            this.feedType = "";
            // headerStyled makes the header shrink only once. Without it, every page request would
            // halve the header height again.
            if (!this.headerStyled) {
                this.rootView.findViewById(R.id.statusBarView).setBackgroundColor(this.activity.getResources().getColor(R.color.transparent));
                this.rootView.findViewById(R.id.llLbl).setVisibility(View.GONE);
                RelativeLayout rlHeader = (RelativeLayout) this.rootView.findViewById(R.id.tl_home_view);
                int height = rlHeader.getLayoutParams().height;
                rlHeader.getLayoutParams().height = height / 2;
                this.headerStyled = true;
                ((TextView) this.rootView.findViewById(R.id.tvTitle)).setText("4K Wallpaper");
            }
        }
        // feedType is a field, so types with no branch here (4K, live, for-you) keep the last
        // value, and trending pages after the first keep the "2" set on page 1.
        if (this.wallpaperType == WallpaperType.POPULAR) {
            this.feedType = "1";
        } else if (this.wallpaperType == wallpaperType && this.page == 1) {
            this.feedType = "2";
            if (!this.headerStyled) {
                this.rootView.findViewById(R.id.statusBarView).setBackgroundColor(this.activity.getResources().getColor(R.color.transparent));
                this.rootView.findViewById(R.id.llLbl).setVisibility(View.GONE);
                RelativeLayout rlHeader = (RelativeLayout) this.rootView.findViewById(R.id.tl_home_view);
                int height = rlHeader.getLayoutParams().height;
                rlHeader.getLayoutParams().height = height / 2;
                this.headerStyled = true;
            }
        } else if (this.wallpaperType == WallpaperType.PRO) {
            this.feedType = "3";
            url = AppUtils.getBaseUrl() + "get_pro_wallpaper.php?filter=" + this.sortOrder;
            if (!this.headerStyled) {
                this.rootView.findViewById(R.id.statusBarView).setBackgroundColor(this.activity.getResources().getColor(R.color.transparent));
                this.rootView.findViewById(R.id.llLbl).setVisibility(View.GONE);
                RelativeLayout rlHeader = (RelativeLayout) this.rootView.findViewById(R.id.tl_home_view);
                int height = rlHeader.getLayoutParams().height;
                rlHeader.getLayoutParams().height = height / 2;
                this.headerStyled = true;
            }
        } else if (this.wallpaperType == WallpaperType.LIVE) {
            url = AppUtils.getBaseUrl() + "get_live_wallpaper.php?filter=" + this.sortOrder;
            if (!this.headerStyled) {
                this.rootView.findViewById(R.id.statusBarView).setBackgroundColor(this.activity.getResources().getColor(R.color.transparent));
                this.rootView.findViewById(R.id.llLbl).setVisibility(View.GONE);
                RelativeLayout rlHeader = (RelativeLayout) this.rootView.findViewById(R.id.tl_home_view);
                int height = rlHeader.getLayoutParams().height;
                rlHeader.getLayoutParams().height = height / 2;
                this.headerStyled = true;
                ((TextView) this.rootView.findViewById(R.id.tvTitle)).setText("Live Wallpaper");
            }
        } else if (this.wallpaperType == WallpaperType.FORU) {
            url = AppUtils.getBaseUrl() + "get_random_wallpaper_type_wise.php";
            if (!this.headerStyled) {
                this.rootView.findViewById(R.id.statusBarView).setBackgroundColor(this.activity.getResources().getColor(R.color.transparent));
                this.rootView.findViewById(R.id.llLbl).setVisibility(View.GONE);
                RelativeLayout rlHeader = (RelativeLayout) this.rootView.findViewById(R.id.tl_home_view);
                int height = rlHeader.getLayoutParams().height;
                rlHeader.getLayoutParams().height = height / 2;
                this.headerStyled = true;
                ((TextView) this.rootView.findViewById(R.id.tvTitle)).setText("Live Wallpaper");
            }
        }
        // A null or empty event count from the previous reply is sent as an empty string.
        if (TextUtils.isEmpty(this.eventItemsCount)) {
            this.eventItemsCount = "";
        }
        // Query values go as strings. For example, page 3 with a limit of 30 sends "3" and "30",
        // together with the ids and event count echoed from the last reply.
        requestService.fetchCategoryWalls(url, this.feedType, this.page + "", this.pageLimit + "", this.availableIds, this.eventItemsCount, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
        // Without arguments, wallpaperType stays null and favScreen false, so fetchWallpapers
        // falls back to the trending URL.
        if (getArguments() != null) {
            this.wallpaperType = (WallpaperType) getArguments().getSerializable("wallpaperType");
            this.favScreen = getArguments().getBoolean("isFavScreen");
        }
        this.prefsCache = AppSettings.getInstance(this.activity.getApplicationContext());
        // pageLimit is both the requested page size and the count that onSuccess2 compares replies
        // with to detect the last page.
        this.pageLimit = ForeverPicApplication.instance.getPkgExtras().getPagination_limit();
        if (this.wallpaperType == WallpaperType.POPULAR) {
            // The popular tab reads the top categories from a cached category reply stored under
            // preference key "104"; if it cannot be parsed, topCategories stays null and no header
            // rows are added.
            PkgCatInfoModel model = CategoryRequest.parseCategory(AppSettings.getInstance(this.activity).prefs.getString("104", ""));
            if (model != null) {
                this.topCategories = model.getTop_cat();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_home, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling activity makes isActivityGone true, which stops every pending callback and
        // delayed task that checks it.
        this.activity = null;
        if (this.adapter != null) {
            // The adapter is released before its reference is cleared.
            this.adapter.release();
            this.adapter = null;
        }
        if (this.wallpapers != null) {
            this.wallpapers.clear();
            this.wallpapers = null;
        }
        this.recyclerView = null;
        this.rootView = null;
        this.gridLayoutManager = null;
        this.swipeRefresh = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.recyclerView = (RecyclerView) getView().findViewById(R.id.list);
        // The favorites screen hides the search bar and header and disables pull-to-refresh, since
        // it does not page.
        if (this.favScreen) {
            getView().findViewById(R.id.rlSearch).setVisibility(View.GONE);
            getView().findViewById(R.id.statusBarView).setVisibility(View.GONE);
            getView().findViewById(R.id.tl_home_view).setVisibility(View.GONE);
            this.swipeRefresh.setEnabled(false);
        }
        getView().findViewById(R.id.rlSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(activity, ActivitySearchWallpaper.class);
                startActivity(intent);
            }
        });

        getView().findViewById(R.id.trending_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ActivitySearchWallpaper.class);
                startActivity(intent);
            }
        });

        getView().findViewById(R.id.img_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        getView().findViewById(R.id.iv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ActivityHome.instance != null) {
                    ActivityHome.instance.openDrawer();
                }
            }
        });
        // The search bar is hidden on every screen once its click listener has been set.
        getView().findViewById(R.id.rlSearch).setVisibility(View.GONE);
        Bundle args = getArguments();
        // Only the tab at position 0, or a fragment without a position argument, loads right away;
        // other tabs wait for loadContent or reload.
        boolean loadNow = true;
        if (args != null) {
            if (args.containsKey("position")) {
                if (args.getInt("position", 0) != 0) {
                    loadNow = false;
                }

            }
        }

        if (loadNow) {
            loadData();
            setupFilterMenu();
        }
    }

    /**
     * Loads only when nothing has been shown yet and no request is running, so returning to a tab
     * does not fetch again. The filter menu is rebuilt every time.
     */
    public void reload() {


        if (this.wallpapers == null || this.wallpapers.size() == 0 || this.adapter == null) {
            if (!this.loadingMore) {
                loadData();
            }
        }

        setupFilterMenu();
    }

    public final boolean isActivityGone() {
        // Used as the guard in every callback, because the fragment keeps receiving replies after
        // its activity has gone.
        return this.activity == null || this.activity.isFinishing();
    }

    /**
     * Does nothing once onDestroy has cleared rootView.
     */
    public final void showEmptyMessage(final String msg) {
        if (this.rootView == null) {
            return;
        }
        final String[] finalMsg = {msg};
        this.rootView.findViewById(R.id.rl_no_content).setVisibility(View.VISIBLE);
        this.rootView.findViewById(R.id.list).setVisibility(View.GONE);
        ((TextView) this.rootView.findViewById(R.id.txt_no)).setText(finalMsg[0]);
        // Blocks scroll paging while the empty panel is showing.
        this.canLoadMore = true;
    }

    public final void setupFilterMenu() {
        if (isActivityGone()) {
            return;
        }
        // A new menu is built on every call, so the checked item always matches the current
        // sortOrder.
        PowerMenu.Builder builder = new PowerMenu.Builder(this.activity);
        builder.setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT);
        builder.setMenuRadius(10.0f);
        builder.setMenuShadow(10.0f);
        builder.setTextColor(getResources().getColor(R.color.placeholder_color_dark));
        builder.setMenuColor(Color.WHITE);
        builder.setSelectedTextColor(Color.WHITE);
        builder.setSelectedMenuColor(getResources().getColor(R.color.placeholder_color_dark));
        builder.setOnMenuItemClickListener(new OnMenuItemClickListener<PowerMenuItem>() {
            @Override
            public void onItemClick(int position, PowerMenuItem item) {
                powerMenu.dismiss();
                // Picking the item that is already active does nothing; any other item reloads
                // from page 1 with the new filter value.
                if (position != sortOrder) {
                    sortOrder = position;
                    try {
                        if (swipeRefresh != null) {
                            swipeRefresh.post(new ShowRefreshTask(HomeFragment.this));
                        }
                    } catch (Exception e) {

                    }
                    resetAndLoad(HomeFragment.this);
                    // Rebuilt so that the newly selected item shows as checked next time the menu
                    // opens.
                    setupFilterMenu();
                }
            }
        });
        this.powerMenu = builder.build();
        if (this.wallpaperType == WallpaperType.FOURK) {
            // Position 0 is named "Random" on the 4K tab and "Trending" elsewhere; both map to
            // sortOrder 0.
            PowerMenuItem filterItem = new PowerMenuItem("Random", sortOrder == 0 ? true : false);
            MenuBaseAdapter<PowerMenuItem> menuAdapter = this.powerMenu.getAdapter();
            if (menuAdapter != null) {
                MenuBaseAdapter<PowerMenuItem> baseAdapter = menuAdapter;
                baseAdapter.getItemList().add(filterItem);
                baseAdapter.notifyDataSetChanged();
            }
        } else {
            PowerMenuItem filterItem = new PowerMenuItem("Trending", sortOrder == 0 ? true : false);
            MenuBaseAdapter<PowerMenuItem> menuAdapter = this.powerMenu.getAdapter();
            if (menuAdapter != null) {
                MenuBaseAdapter<PowerMenuItem> baseAdapter = menuAdapter;
                baseAdapter.getItemList().add(filterItem);
                baseAdapter.notifyDataSetChanged();
            }
        }


        // Added last, so it sits at position 1, which matches sortOrder 1 and the sort in
        // onSuccess2.
        PowerMenuItem filterItem = new PowerMenuItem("Newly Added", sortOrder == 1 ? true : false);
        MenuBaseAdapter<PowerMenuItem> menuAdapter = this.powerMenu.getAdapter();
        if (menuAdapter != null) {
            MenuBaseAdapter<PowerMenuItem> baseAdapter = menuAdapter;
            baseAdapter.getItemList().add(filterItem);
            baseAdapter.notifyDataSetChanged();
        }

        ActivityHome home = ActivityHome.instance;
        if (home != null) {

            // The filter button lives in the home activity, so the listener is attached only when
            // that activity is present.
            final View ivFilter = home.ivFilter;
            ivFilter.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The menu is not offered during a load, since a filter change would reset
                    // paging while a request is still running.
                    if (loadingMore) {
                        AppUtils.showToast(activity, "Loading Wallpapers\nPlease wait...");
                    } else {
                        powerMenu.showAsDropDown(view);
                    }
                }
            });
            final AppSettings settings = AppSettings.getInstance(activity);
            // The tooltip is shown only while the preference still holds the default -1.
            if (settings.prefs.getInt("FILTER_TYPE_DISPLAYED_FIRST_TIME", -1) == -1) {
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (isGone(HomeFragment.this)) {
                                    return;
                                }
                                // The flag is saved before the tooltip is built, so a failure
                                // while showing it still prevents it from being tried again.
                                settings.prefs.edit().putInt("FILTER_TYPE_DISPLAYED_FIRST_TIME", 1).commit();
                                Context context = activity;
                                GuideView.Builder tooltip = new GuideView.Builder(context).setTargetView(ivFilter);
                                tooltip.setGravity(Gravity.auto);
                                tooltip.setDismissType(DismissType.outside);
                                tooltip.setPointerType(PointerType.circle);
                                tooltip.setTitle("Filter");
                                tooltip.setContentText("Trending and Newly Added Option available.");
                                tooltip.setTitleTextSize(16);
                                tooltip.setContentTextSize(12);
                                filterTooltip = tooltip.build();
                                filterTooltip.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            } catch (Error e) {
                                e.printStackTrace();
                            }
                        }
                    }, 700);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

        }


    }

    /** Starts the carousel's auto-scroll (ActivityHome calls it on resume). */
    public void pauseAds() {
        if (this.adapter != null) {
            this.adapter.startAutoScroll();
        }
    }

    /** Stops the carousel's auto-scroll (ActivityHome calls it on pause). */
    public void resumeAds() {
        if (this.adapter != null) {
            this.adapter.stopAutoScroll();
        }
    }

    /**
     * Filters only on the favorites screen; other tabs just record the index. The type must be a
     * valid index into Constants.FILTER_TYPE_IDS.
     */
    public void filterByType(int type) {
        String filter = "";
        this.selectedFilterIndex = type;
        filter = filter + Constants.FILTER_TYPE_IDS[type];
        if (this.favScreen) {
            // The snapshot is taken only when it is empty. onSuccess2 clears it after new data
            // arrives, so the next call takes a fresh one.
            if (this.originalWallpapers.size() == 0) {
                this.originalWallpapers = new ArrayList(this.wallpapers);
            }
            ArrayList tempWallPapers = new ArrayList();
            // Filter id "0" copies the whole snapshot, ads included. Any other id keeps only
            // non-ad entries that match that id's rule.
            if (AppUtils.isNullOrEmpty(filter) || !filter.equals("0")) {
                int i;
                for (i = 0; i < this.originalWallpapers.size(); i++) {
                    PkgHDWall wallpaper = this.originalWallpapers.get(i);
                    if (!(AppUtils.isNullOrEmpty(filter) || wallpaper.isAds)) {
                        String catID = wallpaper.getCatId();
                        String videoPath = wallpaper.getVideoPath();


                        // Example: with filter "2", a favorite with a video path is kept; with
                        // filter "1", only entries with no video path and a category id other than
                        // "-5" are kept; with "4", only category "-5" is kept.
                        if (filter.equals("4") && catID.equals("-5")) {
                            tempWallPapers.add(wallpaper);
                        } else if (filter.equals("2") && !AppUtils.isNullOrEmpty(videoPath)) {
                            tempWallPapers.add(wallpaper);
                        } else if (filter.equals("1") && AppUtils.isNullOrEmpty(videoPath) && !catID.equals("-5")) {
                            tempWallPapers.add(wallpaper);
                        }
                    }
                }
            } else {
                tempWallPapers = new ArrayList(this.originalWallpapers);
            }
            this.wallpapers.clear();
            // A new list replaces the field, so the adapter receives a different instance from the
            // one the snapshot was copied from.
            this.wallpapers = new ArrayList(tempWallPapers);
            if (this.adapter != null) {
                this.adapter.setWalls(this.wallpapers);
                // An empty result keeps the empty grid and shows an error toast naming the filter,
                // or a general message when no name exists for that index.
                if (this.wallpapers.size() == 0) {
                    String filterName = null;
                    try {
                        filterName = Constants.FILTER_TYPE_NAMES[type];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!AppUtils.isNullOrEmpty(filterName)) {
                        try {
                            Toasty.error(this.activity, "Data not available for " + filterName, Toast.LENGTH_SHORT, true).show();
                        } catch (Exception | Error e2) {
                        }
                    } else {
                        try {
                            Toasty.error(this.activity, "Data not available for your selection.", Toast.LENGTH_SHORT, true).show();
                        } catch (Exception | Error e3) {
                        }
                    }
                }
            }
        }
    }
}
