/*
 * Shows a paged grid of 4D wallpapers fetched from the server, with native ad entries mixed into
 * the list. Loading starts in onViewCreated or loadContent, which go through fetchWalls to
 * requestWallsPage. That sends the page number, page size, sort filter and availableIds through
 * FourDWallsRequest. Results come back through onRequestStart, onSuccess2 and onError. onSuccess2
 * merges the items into walls, inserts ads, updates the paging flags on the UI thread and then
 * calls populateWalls to build or refresh WallsAdapter. The scroll listener, the sort menu and
 * these callbacks all share page, loadingMore, reachedEnd, availableIds and sortFilter; setting
 * refreshRequested makes the next fetchWalls restart from page 1.
 */
package app.ui.fourd;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.ItemClickFromTouch;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgFourDWalls;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgFourDWallsInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.FourDWalls.ActivityFourD_Detail;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivityFavorite;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Search.ActivitySearchWallpaper;
import com.app.hdwallpaper.live.walls.background.R;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.MenuBaseAdapter;
import com.skydoves.powermenu.MenuListAdapter;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ads.model.AdsViewHelper;
import app.ads.model.NativeAdManager;
import app.category.adapter.BaseAdapter;
import app.db.AppSettings;
import app.home.support.BaseTabFragment;
import app.home.support.ShowRefreshTask;
import app.network.request.ApiRequest;
import app.network.request.RequestError;
import app.network.request2.FourDWallsRequest;
import app.network.request2.WallpaperRequestService;
import app.utils.AppUtils;
import app.utils.Constants;
import app.util.GridSpacingDecoration;
import app.utils.WallpaperType;

/**
 * Serves as a home tab and, when isFavScreen is set, as a list inside ActivityFavorite; it
 * receives request results as the ApiRequest callback.
 */
public class FourDWallsFragment extends BaseTabFragment implements ApiRequest.Callback {

    public View rootView;
    public WallsAdapter adapter;
    public RecyclerView.OnScrollListener scrollListener;
    public GridLayoutManager gridLayoutManager;

    public boolean isFavScreen;
    public boolean refreshRequested;

    public PowerMenu powerMenu;
    public boolean loadingMore;
    /**
     * Holds the wall entries with ads inserted; the adapter receives a copy of it on each refresh,
     * and WallSpanSizeLookup reads it by position.
     */
    public List<PkgFourDWalls> walls = new ArrayList<>();
    public RecyclerView recyclerView;
    public boolean firstLoad = true, isLoading;
    public boolean headerInitialized;
    /**
     * Stays null until page 1 has loaded, then records whether inserting ads grew the list; once
     * false, later pages skip ad insertion.
     */
    public Boolean isAdLoadedFirstTime = null;
    /**
     * sortFilter is the index of the chosen sort menu item and is sent as the filter query value;
     * page counts from 1 and goes up by one per load-more.
     */
    public int sortFilter = 0, wallCountWithHeader = 0, paginationLimit, page = 1;
    public boolean reachedEnd = false;
    public AppSettings dataManager;

    /**
     * Returned with each successful response and sent back on the next page request; it is emptied
     * whenever paging restarts.
     */
    public String availableIds = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the next page when the grid is scrolled to its last item and no load is running
        // and the end was not reached.
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int visibleCount = gridLayoutManager.getChildCount();
                int totalCount = gridLayoutManager.getItemCount();
                int firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();

                // For example, with 30 items, the first visible at 24 and 6 children, 24 + 6 is
                // not below 30, so loading goes on; a first position below zero means nothing has
                // been laid out yet.
                if ((visibleCount + firstVisibleItemPosition) < totalCount || firstVisibleItemPosition < 0)
                    return;

                if (!loadingMore && !reachedEnd) {
                    // Setting the flag before raising page keeps further scroll events from
                    // stacking requests until a callback clears it.
                    loadingMore = true;
                    page++;
                    View progress = rootView.findViewById(R.id.progressBarLoadMore);
                    if (progress != null)
                        progress.setVisibility(View.VISIBLE);
                    requestWallsPage();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        };
        if (getArguments() != null) {
            WallpaperType wallpaperType = (WallpaperType) getArguments().getSerializable("wallpaperType");
            isFavScreen = getArguments().getBoolean("isFavScreen");
        }
        // The page size comes from the application's extras and is compared later with the number
        // of items returned to decide whether more pages exist.
        dataManager = AppSettings.getInstance(getActivity().getApplicationContext());
        paginationLimit = ForeverPicApplication.instance.getPkgExtras().getPagination_limit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_home, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the lists and view references; the request callbacks check the activity before
        // they touch rootView.
        if (adapter != null) {
            if (adapter.wallItems != null) {
                adapter.wallItems.clear();
                adapter.wallItems = null;
            }
            adapter = null;
        }
        if (walls != null) {
            walls.clear();
            walls = null;
        }
        swipeRefresh = null;
        rootView = null;
        recyclerView = null;
        gridLayoutManager = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) getView().findViewById(R.id.list);
        if (isFavScreen) {
            getView().findViewById(R.id.tl_home_view).setVisibility(View.GONE);
            getView().findViewById(R.id.statusBarView).setVisibility(View.GONE);
            getView().findViewById(R.id.rlSearch).setVisibility(View.GONE);
        }
        // The search bar and trending search stay hidden on this screen, so their click listeners
        // only apply if something else shows them.
        getView().findViewById(R.id.trending_search).setVisibility(View.GONE);
        getView().findViewById(R.id.rlSearch).setVisibility(View.GONE);

        getView().findViewById(R.id.trending_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ActivitySearchWallpaper.class);
                startActivity(intent);
            }
        });
        getView().findViewById(R.id.rlSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ActivitySearchWallpaper.class);
                startActivity(intent);
            }
        });

        Bundle arg = getArguments();
        // Loads right away only when no "position" argument is given or it is 0; otherwise nothing
        // is fetched here and loading waits for loadContent.
        boolean isLoadLatest = (arg == null || !arg.containsKey("position")
                || arg.getInt("position", 0) == 0);
        if (isLoadLatest)
            fetchWalls();
    }

    @Override
    public void onRequestStart() {
        // Shows the full-screen progress only for the very first request, and only when it is for
        // page 1.
        if (firstLoad) {
            firstLoad = false;
            if (rootView != null && page == 1) {
                rootView.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSuccess2(IModel response, int requestPage) {
        // The response can arrive after the screen closed, so nothing is merged in that case.
        if (getActivity() == null || getActivity().isFinishing()) {
            return; // Exit if the activity is no longer valid
        }

        stopRefreshing();
        final PkgFourDWallsInfoModel info = (PkgFourDWallsInfoModel) response;

        // Null check for info object
        if (info == null || !info.getStatus() || info.get4dItems() == null) {
            // Nothing to merge from an unusable response
        } else {

            if (walls == null) {
                walls = new ArrayList<>(); // Ensure walls is initialized
            }

            // Page 1 replaces the list, so a refresh or a new filter does not append to old
            // results.
            if (page == 1) {
                walls.clear();
            }
            walls.addAll(info.get4dItems());

            // The size is taken before ads go in, so a larger size afterwards shows that ads were
            // added: for example, 20 items growing to 22 sets isAdLoadedFirstTime to true.
            int listPosition = walls.size();
            if (isAdLoadedFirstTime == null || isAdLoadedFirstTime) {
                int frequency = NativeAdManager.getFrequency();
                walls = NativeAdManager.insertAdsIntoWalls(frequency, walls);
            }
            if (page == 1) {
                if (walls.size() > listPosition) {
                    isAdLoadedFirstTime = true;
                    Log.i("AdsType", "Data Load Ads Loaded :: isAdLoadedFirstTime : " + isAdLoadedFirstTime);
                } else {
                    isAdLoadedFirstTime = false;
                    Log.i("AdsType", "Data Load Ads Not Loaded :: isAdLoadedFirstTime : " + isAdLoadedFirstTime);
                }
            }
        }

        // List views may only be changed on the main thread, so the view updates are posted there.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                try {
                    View progress = rootView.findViewById(R.id.progressBarLoadMore);
                    if (progress != null)
                        progress.setVisibility(View.GONE);

                    // A null or failed response hides the progress views and undoes the page
                    // raise, so scrolling can request the same page again.
                    if (info == null || !info.getStatus()) {
                        if (page > 1)
                            page--;
                        loadingMore = false;
                        if (info != null) {
                            Boolean status = info.getStatus();
                        }
                        return;
                    }


                    // Assumes the last page unless exactly paginationLimit items came back: with a
                    // limit of 24, 24 items keep paging open and 10 items end it.
                    boolean reachLimit = true;

                    if (info.get4dItems() != null) {
                        if (paginationLimit == info.get4dItems().size())
                            reachLimit = false;
                    }
                    // The favorites list never pages, and a non-empty list there turns on the
                    // activity's back-press ad flag.
                    if (isFavScreen) {
                        if (walls != null && walls.size() > 0 && getActivity() != null && getActivity() instanceof ActivityFavorite)
                            ((ActivityFavorite) getActivity()).adOnBackEnabled = true;
                        reachLimit = true;
                    }

                    if (!reachLimit)
                        reachedEnd = false;
                    else
                        reachedEnd = true;

                    availableIds = info.getAvailableIds();

                    // An empty later page only refreshes the adapter, because populateWalls would
                    // replace the whole grid with the empty message.
                    if (page > 1 && (info.get4dItems() == null || info.get4dItems().size() == 0)) {
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    } else {
                        populateWalls(FourDWallsFragment.this);
                    }
                    ImageView view_topcolor = (ImageView) rootView.findViewById(R.id.viewTopColor);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void loadContent() {
        // Waits two seconds, then restarts paging from page 1 with availableIds cleared through
        // the refreshRequested path of fetchWalls.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    refreshRequested = true;
                    firstLoad = false;
                    availableIds = "";
                    firstLoad = false;
                    fetchWalls();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, 2000);
    }

    @Override
    public void onError(RequestError error) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The error can arrive after onDestroy has dropped the views.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    stopRefreshing();
                    View progress = rootView.findViewById(R.id.progressBarLoadMore);
                    if (progress != null)
                        progress.setVisibility(View.GONE);
                    rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                    // Clearing loadingMore lets the scroll listener try to load again.
                    loadingMore = false;
                }
            });
        }
    }

    /**
     * Runs ad insertion again over the current list and swaps it in only when the result has a
     * different size, meaning ads were added.
     */
    @Override
    public void refreshContent() {
        if (adapter != null) {
            if (adapter.getItemCount() > 0) {
                int frequency = NativeAdManager.getFrequency();
                ArrayList<PkgFourDWalls> itemData = NativeAdManager.insertAdsIntoWalls(frequency, walls);
                if (itemData.size() > 0 && itemData.size() != walls.size()) {
                    walls.clear();
                    walls.addAll(itemData);
                    // The adapter gets its own copy, so changes to walls later do not alter what
                    // it shows until the next refresh.
                    adapter.wallItems = new ArrayList<>(walls);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Starts a load: a pending refresh first resets the page, end flag, header count and
     * availableIds. Without a network, the empty message is shown, which also stops paging.
     */
    public final void fetchWalls() {
        if (refreshRequested) {
            wallCountWithHeader = 0;
            loadingMore = true;
            availableIds = "";
            page = 1;
            reachedEnd = false;
            refreshRequested = false;
        }

        loadingMore = true;
        if (dataManager == null)
            dataManager = AppSettings.getInstance(getActivity().getApplicationContext());
        if (AppUtils.isNetworkAvailable(getActivity()))
            requestWallsPage();
        else
            showEmptyMessage(getActivity().getResources().getString(R.string.error_msg_no_network));
    }

    /**
     * Builds a request for the current page. The URL carries only the sort filter; the page, page
     * size and availableIds go to FourDWallsRequest as separate values.
     */
    public final void requestWallsPage() {
        loadingMore = true;
        isLoading = true;
        WallpaperRequestService request = new WallpaperRequestService(getActivity());

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(AppUtils.getBaseUrl()).append("get_4d_list.php").append("?filter=");
        String url = urlBuilder.append(sortFilter).toString();

        // The first request hides the label and makes the status bar transparent. It halves the
        // header height, for example 200 to 100, and sets the title; the flag keeps the height
        // from being halved again.
        if (!headerInitialized) {
            rootView.findViewById(R.id.statusBarView).setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
            rootView.findViewById(R.id.llLbl).setVisibility(View.GONE);
            RelativeLayout homeView = (RelativeLayout) rootView.findViewById(R.id.tl_home_view);
            int height = homeView.getLayoutParams().height;
            homeView.getLayoutParams().height = height / 2;
            headerInitialized = true;
            ((TextView) rootView.findViewById(R.id.tvTitle)).setText("4D Wallpaper");
        }

        String pageText = "" + page;
        String limitText = "" + paginationLimit;
        String ids = availableIds;
        // The fragment is set as the service's callback before the request is built, which is how
        // its start, success and error methods are tied to this load.
        request.callback = this;
        ApiRequest wallsRequest = new FourDWallsRequest(request.context, url, pageText, limitText, ids, request);
        wallsRequest.timeout = 120;
        wallsRequest.execute();
    }

    /**
     * Replaces the grid with a message view, and sets reachedEnd and clears loadingMore so
     * scrolling does not ask for more pages.
     */
    public final void showEmptyMessage(String msg) {
        if (rootView == null)
            return;
        String[] msgText = {msg};
        rootView.findViewById(R.id.rl_no_content).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.list).setVisibility(View.GONE);
        ((TextView) rootView.findViewById(R.id.txt_no)).setText(msgText[0]);
        reachedEnd = true;
        loadingMore = false;
    }

    /**
     * Static helper that works on the given fragment. The first call with data creates the
     * adapter, layout manager, span lookup, spacing decoration and scroll listener; later calls
     * only hand the adapter a fresh copy of walls.
     */
    public static void populateWalls(FourDWallsFragment fragment) {
        fragment.stopRefreshing();
        if (fragment.walls != null && fragment.walls.size() > 0) {
            fragment.rootView.findViewById(R.id.list).setVisibility(View.VISIBLE);
            fragment.rootView.findViewById(R.id.rl_no_content).setVisibility(View.GONE);

            if (fragment.adapter == null) {
                fragment.adapter = fragment.new WallsAdapter(fragment.getActivity(), fragment.walls);
                // wallCountWithHeader counts one slot beyond the walls, for example 25 for 24
                // walls.
                fragment.wallCountWithHeader = fragment.walls.size() + 1;
                fragment.gridLayoutManager = new GridLayoutManager(fragment.getActivity(), Constants.GRID_SPAN_COUNT);
                fragment.gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                if (fragment.gridLayoutManager != null) {
                    fragment.gridLayoutManager.setSpanSizeLookup(new WallSpanSizeLookup(fragment));
                }
                fragment.recyclerView.setLayoutManager(fragment.gridLayoutManager);
                int gridSpace = (int) fragment.getResources().getDimension(R.dimen.content_padding_recycle);
                fragment.recyclerView.addItemDecoration(new GridSpacingDecoration(gridSpace));
                // The scroll listener is attached only here, so load-more cannot start before the
                // first page has been shown.
                fragment.recyclerView.addOnScrollListener(fragment.scrollListener);
                fragment.recyclerView.setAdapter(fragment.adapter);
                fragment.loadingMore = false;
            } else {
                fragment.adapter.wallItems = new ArrayList<>(fragment.walls);
                fragment.adapter.notifyDataSetChanged();
                fragment.wallCountWithHeader = fragment.walls.size() + 1;
                fragment.loadingMore = false;
            }
        } else {
            fragment.showEmptyMessage("No data available. Pls try later.");
        }
    }

    /**
     * Builds the sort dropdown whose item index is the sortFilter value: 0 for "Random" and 1 for
     * "Newly Added". The current filter's item is marked selected, and the home screen's filter
     * button is wired to open it.
     */
    public final void showSortMenu() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        PowerMenu.Builder powerMenuBuilder = new PowerMenu.Builder(getActivity());
        powerMenuBuilder.setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT);
        powerMenuBuilder.setMenuRadius(10f);
        powerMenuBuilder.setMenuShadow(10f);
        powerMenuBuilder.setTextColor(getResources().getColor(R.color.placeholder_color_dark));
        powerMenuBuilder.setSelectedTextColor(Color.WHITE);
        powerMenuBuilder.setMenuColor(Color.WHITE);
        powerMenuBuilder.setSelectedMenuColor(getResources().getColor(R.color.placeholder_color_dark));
        powerMenuBuilder.setOnMenuItemClickListener(new OnMenuItemClickListener<PowerMenuItem>() {
            @Override
            public void onItemClick(int index, PowerMenuItem item) {
                powerMenu.dismiss();
                // Picking the item that is already active does nothing; a new choice shows the
                // refresh spinner, reloads from page 1 with the new filter and rebuilds the menu
                // so the selection follows the new filter.
                if (index != sortFilter) {
                    sortFilter = index;
                    try {
                        if (swipeRefresh != null) {
                            swipeRefresh.post(new ShowRefreshTask(FourDWallsFragment.this));
                        }
                    } catch (Exception e) {
                    }
                    // Reload right away with the new filter
                    try {
                        refreshRequested = true;
                        firstLoad = false;
                        availableIds = "";
                        firstLoad = false;
                        fetchWalls();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    showSortMenu();
                }
            }

        });
        powerMenu = powerMenuBuilder.build();
        PowerMenuItem randomItem = new PowerMenuItem("Random", sortFilter == 0);
        MenuBaseAdapter<PowerMenuItem> randomAdapter = powerMenu.getAdapter();
        if (randomAdapter != null) {
            MenuListAdapter listAdapter = (MenuListAdapter) randomAdapter;
            listAdapter.getItemList().add(randomItem);
            listAdapter.notifyDataSetChanged();
        }
        PowerMenuItem newestItem = new PowerMenuItem("Newly Added", sortFilter == 1);
        MenuBaseAdapter<PowerMenuItem> newestAdapter = powerMenu.getAdapter();
        if (newestAdapter != null) {
            MenuListAdapter listAdapter = (MenuListAdapter) newestAdapter;
            listAdapter.getItemList().add(newestItem);
            listAdapter.notifyDataSetChanged();
        }
        if (ActivityHome.instance != null) {
            ActivityHome.instance.ivFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The menu is blocked while a page is loading, so a filter change cannot
                    // overlap a running request.
                    if (loadingMore) {
                        AppUtils.showToast(getActivity(), "Loading Wallpapers\nPlease wait...");
                        return;
                    }
                    powerMenu.showAsDropDown(view);
                }
            });
        }
    }

    /**
     * Binds wall tiles and ad entries from its own wallItems list, which populateWalls replaces on
     * each refresh.
     */
    public class WallsAdapter extends BaseAdapter implements ItemClickFromTouch {

        public List<PkgFourDWalls> wallItems;
        public Context context;

        public WallsAdapter(Context context, List<PkgFourDWalls> wallItems) {
            AppSettings.getInstance(context);
            this.wallItems = wallItems;
            this.context = context;
        }

        /**
         * Opens the detail screen only with a network and when isFourKSupported allows it. The wall is
         * passed as "post" with is_locked false.
         */
        public void openDetail(final View view, PkgFourDWalls wall) {
            if (!AppUtils.isNetworkAvailable(context)) {
                AppUtils.showNoInternet(context);
                return;
            }

            if (!AppUtils.isFourKSupported(context, true)) {
                return;
            }

            Intent intent = new Intent(context, ActivityFourD_Detail.class);
            intent.putExtra("post", wall);
            intent.putExtra("is_locked", false);

            // Opens the detail screen through the application's ad-aware launcher and records the
            // click.
            ForeverPicApplication.startActivityWithAd((Activity) context, intent, false);
            ForeverPicApplication.instance.trackDataClick();
        }

        /**
         * Ad entries get the view type chosen by AdsViewHelper for their ads type; every other
         * entry is type 2, a wallpaper tile.
         */
        @Override
        public int getItemViewType(int position) {
            if (wallItems.get(position).isAds) {
                return AdsViewHelper.getAdViewType(wallItems.get(position).adsType);
            }

            return 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Types 300, 400 and 500 get ad holders and type 2 gets a wallpaper tile; any other
            // type gets no holder.
            switch (viewType) {
                case 300:
                case 400:
                case 500:
                    return AdsViewHelper.createAdViewHolder(parent, viewType);
                case 2:
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_wallpaper, parent, false);
                    return new WallViewHolder(view);
                default:
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final int itemViewType = getItemViewType(position);
            final PkgFourDWalls wall = wallItems.get(position);
            switch (itemViewType) {
                case 2:
                    WallViewHolder viewHolder = (WallViewHolder) holder;
                    viewHolder.labelText.setVisibility(View.GONE);
                    String thumbImg = wall.getThumb_img();
                    // An empty thumbnail URL leaves the image view as it is instead of loading
                    // anything.
                    if (!TextUtils.isEmpty(thumbImg))
                        AppUtils.loadImage(context, R.drawable.placeholder, thumbImg, viewHolder.bannerImage);
                    viewHolder.photosLayout.setTag(position + "");
                    viewHolder.cardView.setTag(position + "");
                    // A plain click listener is added only when bindTouchClick does not take the
                    // card; both paths end in openDetail.
                    if (!bindTouchClick(viewHolder.cardView, position, wall, this)) {
                        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openDetail(view, wall);
                            }
                        });
                    }

                    viewHolder.lockView.setVisibility(View.GONE);

                    // Premium walls show a black-and-white badge when their file already exists at
                    // the 4D folder path for their image id, and the colored badge otherwise.
                    if (wall.isPremium()) {
                        viewHolder.premiumIcon.setVisibility(View.VISIBLE);
                        String wallFilePath = AppUtils.getFourDFolderPath(wall.getImgId());
                        if (new File(wallFilePath).exists()) {
                            viewHolder.premiumIcon.setImageResource(R.mipmap.ic_premium_bw);
                        } else {
                            viewHolder.premiumIcon.setImageResource(R.mipmap.ic_premium);
                        }
                    } else {
                        viewHolder.premiumIcon.setVisibility(View.GONE);
                    }

                    viewHolder.playIcon.setVisibility(View.VISIBLE);
                    viewHolder.playIcon.setImageResource(R.mipmap.ic_fourd___);

                    if (viewHolder.agoTimeText != null) {
                        if (!AppUtils.isNullOrEmpty(wall.getAgo_time())) {
                            viewHolder.agoTimeText.setText(wall.getAgo_time());
                            viewHolder.agoTimeText.setVisibility(View.VISIBLE);
                        } else {
                            // INVISIBLE rather than GONE keeps the tile's layout the same whether
                            // or not a time label is present.
                            viewHolder.agoTimeText.setVisibility(View.INVISIBLE);
                        }
                    }
                    break;
                default:
                    // Every non-tile type is handed to AdsViewHelper to bind against the current
                    // activity.
                    AdsViewHelper.bindAdView(holder, wall, (Activity) context);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            if (wallItems == null)
                return 0;
            return wallItems.size();
        }

        @Override
        public void onItemClick(View view, int position, Object item) {
            // Only wall items open the detail screen; any other item, or a null view or item, is
            // ignored.
            if (view != null && item != null) {
                if (item instanceof PkgFourDWalls) {
                    PkgFourDWalls wall = (PkgFourDWalls) item;
                    openDetail(view, wall);
                    return;
                }
            }
        }

        public class WallViewHolder extends RecyclerView.ViewHolder {
            public View cardView;
            public TextView labelText, agoTimeText;
            public ImageView bannerImage, playIcon, premiumIcon;
            public RelativeLayout photosLayout;
            public View lockView;

            public WallViewHolder(View view) {
                super(view);
                lockView = view.findViewById(R.id.rlLock);
                cardView = view.findViewById(R.id.cardViewItem);
                agoTimeText = (TextView) view.findViewById(R.id.tvAgoTime);
                labelText = (TextView) view.findViewById(R.id.tvLbl);
                bannerImage = (ImageView) view.findViewById(R.id.img_banner);
                playIcon = (ImageView) view.findViewById(R.id.img_play);
                premiumIcon = (ImageView) view.findViewById(R.id.iv_premium);
                photosLayout = (RelativeLayout) view.findViewById(R.id.rl_photos);
                // Sizes the image for a three-column grid: a column width minus six 1dp margins,
                // divided by 0.54. For example, 1080 px wide with 3 px margins gives 360 − 18 =
                // 342, and 342 / 0.54 ≈ 633 px.
                int screenWidth = AppUtils.getScreenWidth(context);
                int spacing = context.getResources().getDimensionPixelSize(R.dimen.margin_1dp) * 6;
                int columnCount = 3;
                int height = (int) ((((screenWidth / columnCount) - spacing)) / 0.54);
                try {
                    if (bannerImage.getLayoutParams() != null) {
                        bannerImage.getLayoutParams().height = height;
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
