/*
 * Shows a paged grid of wallpapers fetched from one of three server endpoints, chosen from the
 * fragment arguments: newly added, a category, or by default the random endpoint, which also
 * serves later pages after a preset list passed in as "you_may_like_list". loadWalls resets paging
 * when a refresh was requested and calls fetchWalls, whose answer arrives in onSuccess2 or
 * onError. onSuccess2 appends the page to wallItems and inserts native ad rows, then on the UI
 * thread updates noMoreItems and availableIds and calls showWalls, which sets up or refreshes the
 * RecyclerView. The scroll listener asks for the next page when the end of the grid is visible.
 * The shared loading and noMoreItems flags guard that request, and pageNumber, availableIds and
 * wallItems carry state between these callbacks.
 */
package app.ui.category.parent;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Category.WallpaperListActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ads.model.NativeAdManager;
import app.category.adapter.HomeAdapter;
import app.db.AppSettings;
import app.home.support.BaseTabFragment;
import app.network.request.ApiRequest;
import app.network.request.RequestError;
import app.network.request2.WallpaperRequestService;
import app.utils.AppUtils;
import app.utils.Constants;
import app.util.GridSpacingDecoration;

public class CategoryListFragment extends BaseTabFragment implements ApiRequest.Callback {
    /**
     * Only the first onRequestStart shows the full-screen progress view; loadContent also clears
     * this flag.
     */
    public boolean firstLoad = true;
    /**
     * Taken from the "newly_added" argument; it selects the trending endpoint with a fixed page
     * size of 200 and keeps large results in server order.
     */
    public boolean newlyAdded = false;
    /**
     * Holds a copy of the last page with more than 100 items, shuffled unless newlyAdded, taken
     * before any ad rows are inserted.
     */
    public List<PkgHDWall> allWalls = new ArrayList<PkgHDWall>();
    /**
     * The list the adapter shows: page 1 replaces it, later pages are appended, and ad rows are
     * mixed in. onDestroy sets it to null.
     */
    public List<PkgHDWall> wallItems = new ArrayList<PkgHDWall>();
    /**
     * Set when a page comes back shorter than the requested size or an empty message is shown;
     * while true, the scroll listener fetches nothing.
     */
    public boolean noMoreItems = false;
    /**
     * Starts at 1, and page 1 clears wallItems before adding. onCreate moves it to 2 when a preset
     * list is passed in, so the first fetch asks for the second page.
     */
    public int pageNumber = 1;

    public GridLayoutManager layoutManager;
    public HomeAdapter adapter;
    public RecyclerView recyclerView;
    public boolean loading = false;
    public View rootView;
    public PkgCat category;
    public int pageLimit;
    /**
     * Set to the item count plus one in showWalls and reset to 0 on refresh.
     */
    public int listCount = 0;

    /**
     * Sent with each request; a successful answer replaces it with the server's value, and a
     * refresh empties it.
     */
    public String availableIds = "";
    public AppSettings dataManager;
    /**
     * Set by loadContent so the next loadWalls starts again from page 1.
     */
    public boolean refreshRequested;
    /**
     * Becomes true once any page holds more than 100 items and stays true afterwards; it gates the
     * sort menu and banner on page 1.
     */
    public boolean hasLargeResult = false;

    @Override
    public void onRequestStart() {
        if (firstLoad) {
            firstLoad = false;
            // The spinner is shown only for page 1; later pages use the load-more bar that the
            // scroll listener shows.
            if (rootView != null && pageNumber == 1) {
                View progressBar = rootView.findViewById(R.id.rl_progress);
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onSuccess2(IModel requestModel, int requestCode) {
        // Skips all processing once the host activity is gone or finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            // stop loading ====================================================================================
            stopRefreshing();
            final PkgHDWallInfoModel info = (PkgHDWallInfoModel) requestModel;

            if (info != null && info.getStatus() && info.getData() != null) {
                // Page 1 replaces the old list instead of adding to it, which covers both the
                // first load and a refresh.
                if (pageNumber == 1) {
                    wallItems.clear();
                }
                List<PkgHDWall> snapWallItems = info.getData();
                if (snapWallItems.size() > 0) {
                    // Only a page of more than 100 items is shuffled and copied into allWalls;
                    // smaller pages keep the server order.
                    if (snapWallItems.size() > 100) {
                        hasLargeResult = true;
                        if (!newlyAdded)
                            Collections.shuffle(snapWallItems);
                        allWalls = new ArrayList<>();
                        allWalls.addAll(new ArrayList<>(snapWallItems));
                    }
                }

                wallItems.addAll(snapWallItems);

                // showing native ads
                int nativeAdsFrequency = NativeAdManager.getFrequency();
                // The list is replaced with the one returned by the ad inserter, so later code
                // must read the wallItems field again rather than an older reference.
                wallItems = NativeAdManager.insertAdsIntoHdWalls(nativeAdsFrequency, wallItems);
            }
            // View and flag updates are posted to the UI thread; the info object is captured as
            // final so the posted code can read it.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                        try {
                            // stop loading ====================================================================================
                            View progressBarLoadMore = rootView.findViewById(R.id.progressBarLoadMore);
                            if (progressBarLoadMore != null) {
                                progressBarLoadMore.setVisibility(View.GONE);
                            }
                            // The answer, failed or not, ends the request, so a later scroll can
                            // ask again.
                            loading = false;

                            if (info != null && info.getStatus()) {
                                // A page shorter than the requested size means there is nothing
                                // more to load. With pageLimit 30, 30 items keep noMoreItems false
                                // and 12 items set it true. For newlyAdded the size is compared
                                // with 200, the limit fetchWalls sends.
                                noMoreItems = !(info.getData() != null && (newlyAdded ? 200 : pageLimit) == info.getData().size());
                                availableIds = info.getAvailableIds();

                                // An empty later page only refreshes the adapter, so the grid
                                // already shown stays and no empty message replaces it.
                                if (pageNumber > 1 && (info.getData() == null || info.getData().size() == 0)) {
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    showWalls();
                                }
                                // The sort menu and banner are requested only on page 1, only when
                                // the host is a WallpaperListActivity showing a category.
                                if (hasLargeResult && pageNumber == 1) {
                                    if (NativeAdManager.instance != null && !getActivity().isFinishing() && category != null && getActivity() instanceof WallpaperListActivity) {
                                        ((WallpaperListActivity) getActivity()).showSortMenu();
                                        ((WallpaperListActivity) getActivity()).loadBanner(getActivity());
                                    }
                                }
                            } else if (info != null && !info.getStatus()) {
                                // A response with a false status shows the server's message in an
                                // alert; a null response changes nothing apart from hiding the
                                // progress views.
                                AppUtils.showAlertDialog(getActivity(), getString(R.string.error_title), info.getResponseMessage(), "Ok");
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void loadContent() {
        Handler handler = new Handler();
        // After 2000 ms the load restarts from page 1 with an empty availableIds.
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    refreshRequested = true;
                    firstLoad=false;
                    availableIds = "";
                    firstLoad = false;
                    loadWalls();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2000);

    }


    @Override
    public void onError(RequestError requestError) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The error can arrive after onDestroy has dropped the views.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // stop loading ====================================================================================
                    stopRefreshing();
                    // The load-more bar and spinner are hidden and loading is cleared so a later
                    // scroll can ask again.
                    View progressBarLoadMore = rootView.findViewById(R.id.progressBarLoadMore);
                    if (progressBarLoadMore != null) {
                        progressBarLoadMore.setVisibility(View.GONE);
                    }
                    View progressBar = rootView.findViewById(R.id.rl_progress);
                    progressBar.setVisibility(View.GONE);
                    loading = false;
                }
            });
        }
    }

    @Override
    public void refreshContent() {
        // Refresh Ads Content
        if (adapter != null && adapter.getItemCount() > 0) {
            int nativeAdsFrequency = NativeAdManager.getFrequency();
            ArrayList<PkgHDWall> newwallItems = NativeAdManager.insertAdsIntoHdWalls(nativeAdsFrequency, wallItems);
            // The adapter list is replaced only when the returned list is non-empty and its length
            // differs from the current one.
            if (newwallItems.size() > 0 && newwallItems.size() != wallItems.size()) {
                wallItems.clear();
                wallItems.addAll(newwallItems);
                adapter.setWalls(wallItems);
            }
        }
    }

    public final void loadWalls() {
        // A pending refresh resets paging, ids, counters and the end flag before the request, then
        // clears itself.
        if (refreshRequested) {
            availableIds = "";
            pageNumber = 1;
            loading = true;
            noMoreItems = false;
            listCount = 0;
            refreshRequested = false;
        }
        loading = true;
        if (dataManager == null) {
            dataManager = AppSettings.getInstance(getActivity().getApplicationContext());
        }

        // Without a network, the empty message is shown and noMoreItems is set, so scrolling
        // triggers no fetch.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            showEmptyMessage(getActivity().getResources().getString(R.string.error_msg_no_network));
        } else {
            fetchWalls();
        }
    }

    public final void showWalls() {
        stopRefreshing();
        // An empty or null list shows the empty message instead of the grid.
        if (wallItems != null && wallItems.size() > 0) {
            rootView.findViewById(R.id.list).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.rl_no_content).setVisibility(View.GONE);
            // Full setup runs when there is no adapter yet or the RecyclerView has none attached;
            // otherwise only the data is swapped.
            if (adapter == null || recyclerView.getAdapter() == null) {
                listCount = (wallItems.size() + 1);
                if (adapter == null) {
                    adapter = new HomeAdapter(getActivity(), wallItems);
                } else {
                    adapter.setWalls(wallItems);
                }
                layoutManager = new GridLayoutManager(getActivity(), Constants.GRID_SPAN_COUNT);
                layoutManager.setOrientation(GridLayoutManager.VERTICAL);
                if (layoutManager != null) {
                    // ad rows take the full width of the grid
                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            try {
                                if (wallItems != null && wallItems.size() > 0 && wallItems.get(position).isAds) {
                                    return Constants.GRID_SPAN_COUNT;
                                } else {
                                    return 1;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            return 1;
                        }
                    });
                }
                recyclerView.setLayoutManager(layoutManager);
                int grdSpacingpx = (int) getResources().getDimension(R.dimen.content_padding_recycle);
                recyclerView.addItemDecoration(new GridSpacingDecoration(grdSpacingpx));
                // The scroll listener is attached here, so paging by scroll starts only after the
                // first grid setup.
                recyclerView.addOnScrollListener(scrollListener);
                recyclerView.setAdapter(adapter);
                loading = false;
            } else {
                adapter.setWalls(wallItems);
                listCount = wallItems.size() + 1;
                loading = false;
            }

        } else {
            showEmptyMessage("No data available. Pls try later.");
        }
    }

    public final void fetchWalls() {
        loading = true;
        WallpaperRequestService requestService = new WallpaperRequestService(getActivity());
        // newlyAdded is checked first, so it wins over a category. That branch always asks for 200
        // items, while the others send pageLimit.
        if (newlyAdded) {
            requestService.fetchCategoryWalls(
                    new StringBuilder()
                            .append(AppUtils.getBaseUrl())
                            .append("get_trending_wallpaper.php")
                            .append("?filter=1").toString(),
                    "1", new StringBuilder().append("").append(pageNumber).toString(),
                    "200", availableIds, "", this);
        } else if (category != null) {
            // The category endpoint is used only when a category came from the arguments.
            requestService.searchWalls(new StringBuilder()
                            .append(AppUtils.getBaseUrl())
                            .append("get_wallpaper_cat_wise.php").toString(),
                    category.getCatId(),
                    new StringBuilder().append("").append(pageNumber).toString(),
                    new StringBuilder().append("").append(pageLimit).toString(), availableIds, false, this);
        } else {
            // The random endpoint is the default, which also serves the preset-list case where
            // neither newlyAdded nor category is set.
            requestService.fetchCategoryWalls(
                    new StringBuilder()
                            .append(AppUtils.getBaseUrl())
                            .append("get_random_wallpaper_type_wise.php")
                            .toString(),
                    "1",
                    new StringBuilder().append("").append(pageNumber).toString(),
                    new StringBuilder().append("").append(pageLimit).toString(), availableIds, "", this);
        }
    }

    public final void showEmptyMessage(String msg) {
        final String[] cntTxt = {msg};
        // Nothing happens when the view has already been dropped, for example after onDestroy.
        if (rootView == null) {
            return;
        }
        View noConnectionView = rootView.findViewById(R.id.rl_no_content);
        noConnectionView.setVisibility(View.VISIBLE);
        View mainView = rootView.findViewById(R.id.list);
        mainView.setVisibility(View.GONE);
        TextView txtNo = (TextView) rootView.findViewById(R.id.txt_no);
        txtNo.setText(cntTxt[0]);
        // Marking the results finished stops the scroll listener from requesting more pages behind
        // the message.
        noMoreItems = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();

        if (arguments != null) {
            // A passed list is shown at once, and AvailableIdsLoader builds the id string on a
            // separate thread so the next page can send it.
            if (arguments.containsKey("you_may_like_list")) {

                wallItems = new ArrayList<>((List<PkgHDWall>) arguments.getSerializable("you_may_like_list"));
                if (wallItems != null && wallItems.size() > 0) {
                    pageNumber++;
                    Thread thread = new Thread(new AvailableIdsLoader(this));
                    thread.start();
                }
            } else if (arguments.containsKey("newly_added")) {
                newlyAdded = getArguments().getBoolean("newly_added", false);
            } else {
                // With neither key present, the category argument is read; it may still be null,
                // which leads to the random endpoint.
                category = (PkgCat) getArguments().getSerializable("category");
            }
        }

        dataManager = AppSettings.getInstance(getActivity().getApplicationContext());
        // The page size comes from the application's extras; fetchWalls sends it and onSuccess2
        // compares against it.
        pageLimit = ForeverPicApplication.instance.getPkgExtras().getPagination_limit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_catgeroy_listing, container, false);
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Adapter, list and views are released and set to null; callbacks that arrive later check
        // the activity before touching them.
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        if (wallItems != null) {
            wallItems.clear();
            wallItems = null;
        }
        rootView = null;
        recyclerView = null;
        dataManager = null;
        layoutManager = null;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) getView().findViewById(R.id.list);
        // A preset list is shown at once without a request; otherwise the first page is loaded.
        if (wallItems != null && wallItems.size() != 0) {
            showWalls();
        } else {
            loadWalls();
        }
    }


    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int pastVisibleItems =
                    layoutManager.findFirstVisibleItemPosition();
            // The next page is requested once the end of the grid is visible. With 6 visible rows
            // starting at position 18 of 24, 6 + 18 reaches 24, so a fetch starts.
            if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                // The first visible position is -1 when nothing is laid out, so no fetch happens
                // then.
                if (pastVisibleItems >= 0) {
                    boolean loading = CategoryListFragment.this.loading;
                    boolean resultFinished = noMoreItems;
                    int walPageNumber = pageNumber;
                    if (!loading && !resultFinished) {
                        // loading is set before the request so further scroll events do not send
                        // the same page twice; onSuccess2 or onError clears it.
                        CategoryListFragment.this.loading = true;
                        pageNumber = (walPageNumber + 1);
                        View progressBarLoadMore = rootView.findViewById(R.id.progressBarLoadMore);
                        if (progressBarLoadMore != null) {
                            progressBarLoadMore.setVisibility(View.VISIBLE);
                        }
                        fetchWalls();
                    }
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    };
}
