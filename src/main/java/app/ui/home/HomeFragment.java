/*
 * Shows categories as a two-column grid with ad entries mixed in. onViewCreated calls loadHomeData
 * when the tab's "position" argument is 0 or absent. loadHomeData parses the category JSON stored
 * in AppSettings and passes it straight to onSuccess2, the same method that receives ApiRequest
 * results. onSuccess2 adds ads, refills the shared categories list and, on the main thread, builds
 * or refreshes the adapter; HomeSpanSizeLookup reads that same list to size each cell.
 * onRequestStart and onError toggle the progress views, and onDestroy clears the lists and drops
 * the view and adapter references.
 */
package app.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCatInfoModel;
import com.app.hdwallpaper.live.walls.background.R;

import java.util.ArrayList;
import java.util.List;

import app.ads.model.NativeAdManager;
import app.category.adapter.CategoryAdapter3;
import app.db.AppSettings;
import app.network.request.RequestError;
import app.network.request2.CategoryRequest;
import app.network.request.ApiRequest;
import app.home.support.BaseTabFragment;
import app.utils.AppUtils;
import app.util.GridSpacingDecoration;

public class HomeFragment extends BaseTabFragment implements ApiRequest.Callback {

    public RecyclerView recyclerView;
    public View rootView;
    public GridLayoutManager layoutManager;
    public CategoryAdapter3 adapter;

    /**
     * Obtained in onCreate; loadHomeData fetches it again if it is still null.
     */
    public AppSettings prefs;
    /**
     * Read by HomeSpanSizeLookup on every layout pass and nulled in onDestroy, so readers must
     * allow for null.
     */
    public List<PkgCat> categories = new ArrayList<>();
    /**
     * Set true when loadHomeData starts and set false once the grid is bound or onError runs.
     */
    public boolean loading = false;

    @Override
    public void loadContent() {

    }

    @Override
    public void refreshContent() {

    }

    @Override
    public void onRequestStart() {
        // rootView is null before onCreateView and after onDestroy, so a callback arriving then
        // changes nothing.
        if (rootView != null) {
            rootView.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess2(IModel result, int requestType) {
        // The fragment's activity is needed below for runOnUiThread and the adapter, so results
        // that arrive while detached or finishing are dropped.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        stopRefreshing();
        // Any exception here is printed and swallowed, such as a ClassCastException when result is
        // not a PkgCatInfoModel or a NullPointerException once rootView is null; nothing on screen
        // reports it.
        try {
            // The spinner is hidden before the model is checked, so a null model or a failed
            // response also ends it.
            rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
            PkgCatInfoModel model = (PkgCatInfoModel) result;
            if (model != null && model.getResponse()) {
                // The null check is on getResult(), but the list copied is getStock_cat(); if that
                // returns null the copy throws and the catch below absorbs it.
                if (model.getResult() != null) {
                    // categories is emptied and refilled, so every successful call replaces the
                    // whole list.
                    ArrayList<PkgCat> temp = new ArrayList<>(model.getStock_cat());
                    // categories is cleared only after insertAdsIntoCats returns, so an exception
                    // there leaves the previous list on screen.
                    ArrayList<PkgCat> list = NativeAdManager.insertAdsIntoCats(8, temp);
                    categories.clear();
                    categories.addAll(list);

                    // runOnUiThread runs the block at once when already on the main thread, which
                    // is the case for the loadHomeData path, and posts it otherwise.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int pos = categories.size();
                            stopRefreshing();
                            if (categories != null && categories.size() > 0) {
                                rootView.findViewById(R.id.list).setVisibility(View.VISIBLE);
                                rootView.findViewById(R.id.rl_no_content).setVisibility(View.GONE);

                                // The layout manager, spacing decoration and adapter are set up
                                // only on the first load into the current RecyclerView. Later
                                // loads just swap the adapter's list, so the decoration is never
                                // added twice.
                                if (adapter == null || recyclerView.getAdapter() != adapter) {
                                    // The first adapter is given categories itself; later loads in
                                    // the else branch hand it a fresh copy instead.
                                    adapter = new CategoryAdapter3(getActivity(),
                                            categories);
                                    // Two spans per row: HomeSpanSizeLookup returns 2 for ad
                                    // entries so each fills a row, and 1 for categories, so two
                                    // categories sit side by side.
                                    layoutManager = new GridLayoutManager(getActivity(), 2);
                                    layoutManager.setOrientation(GridLayoutManager.VERTICAL);
                                    if (layoutManager != null) {
                                        layoutManager.setSpanSizeLookup(new HomeSpanSizeLookup(HomeFragment.this));
                                    }
                                    recyclerView.setLayoutManager(layoutManager);
                                    // getDimension returns pixels as a float and the cast
                                    // truncates, e.g. 12.75 becomes 12.
                                    int spacing = (int) getResources().getDimension(R.dimen.content_padding_recycle);
                                    recyclerView.addItemDecoration(new GridSpacingDecoration(spacing));
                                    recyclerView.setAdapter(adapter);
                                    loading = false;
                                } else {
                                    // Replacing the list and calling notifyDataSetChanged redraws
                                    // every item rather than animating changes.
                                    adapter.catList = new ArrayList<>(categories);
                                    adapter.notifyDataSetChanged();
                                    loading = false;
                                }

                            } else {
                                showEmptyMessage("No data available. Pls try later.");
                            }
                        }
                    });
                }
            } else if (model != null && !model.getResponse()) {
                // A failed response shows the model's response message in an alert with an "Ok"
                // button.
                AppUtils.showAlertDialog(getActivity(),
                        getString(R.string.error_title),
                        model.getResponseMessage(),
                        "Ok");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(RequestError error) {
        if (getActivity() != null) {
            // The view changes are posted with runOnUiThread so they happen on the main thread
            // whichever thread called onError.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopRefreshing();
                    // progressBarLoadMore is null-checked, so layouts without it still work.
                    View progressbar = rootView.findViewById(R.id.progressBarLoadMore);
                    if (progressbar != null) {
                        progressbar.setVisibility(View.GONE);
                    }
                    rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                    loading = false;
                }
            });
        }
    }

    /**
     * No request is sent here: the stored category JSON is parsed and fed to onSuccess2 as if it
     * were a fresh response.
     */
    public final void loadHomeData() {
        loading = true;
        if (prefs == null) {
            prefs = AppSettings.getInstance(getActivity().getApplicationContext());
        }
        // When offline, the stored data is not shown; the no-network text replaces the grid.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            loading = true;
            // categories are read from the response stored under key "104"
            String cachedJson = prefs.prefs.getString("104", "");
            IModel cachedData = CategoryRequest.parseCategory(cachedJson);

            // onSuccess2 never reads requestType, so 104 only labels the call; the data goes
            // through the same checks as a network result.
            onSuccess2(cachedData, 104);
        } else {
            showEmptyMessage(getActivity().getResources()
                    .getString(R.string.error_msg_no_network));
        }
    }

    /**
     * Swaps the grid for the no-content panel and sets its text; does nothing once rootView is
     * null.
     */
    public final void showEmptyMessage(String msg) {
        if (rootView == null) {
            return;
        }
        String[] messages = {msg};
        rootView.findViewById(R.id.rl_no_content).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.list).setVisibility(View.GONE);
        ((TextView) rootView.findViewById(R.id.txt_no)).setText(messages[0]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = AppSettings.getInstance(getActivity().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.frag_home, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The lists are cleared before being nulled. Afterwards onRequestStart and
        // showEmptyMessage skip their work because rootView is null, and HomeSpanSizeLookup
        // returns 1 because categories is null.
        if (adapter != null) {
            if (adapter.catList != null) {
                adapter.catList.clear();
                adapter.catList = null;
            }
            adapter = null;
        }
        if (categories != null) {
            categories.clear();
            categories = null;
        }
        // swipeRefresh is inherited from BaseTabFragment.
        swipeRefresh = null;
        rootView = null;
        recyclerView = null;
        layoutManager = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) getView().findViewById(R.id.list);
        // swipeRefresh must already be set by this point or this line throws; it is disabled for
        // this tab.
        swipeRefresh.setEnabled(false);
        getView().findViewById(R.id.trending_search).setVisibility(View.GONE);
        getView().findViewById(R.id.rlSearch).setVisibility(View.GONE);
        Bundle bundle = getArguments();
        // Trace: no arguments gives true, arguments without "position" give true, position 0 gives
        // true, position 2 gives false, so only the first tab or an unplaced fragment loads here.
        boolean isVisibleToUser = (bundle != null && bundle.containsKey("position") ? bundle.getInt("position", 0) == 0 : true);
        if (isVisibleToUser) {
            loadHomeData();
        }
    }
}
