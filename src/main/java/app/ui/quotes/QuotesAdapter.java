package app.ui.quotes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCatInfoModel;
import com.app.hdwallpaper.live.walls.background.R;
import com.google.android.gms.ads.BaseAdView;

import java.util.ArrayList;
import java.util.List;

import app.ads.model.NativeAdManager;
import app.category.adapter.CategoryAdapter3;
import app.db.AppSettings;
import app.home.support.BaseTabFragment;
import app.network.request2.CategoryRequest;
import app.util.GridSpacingDecoration;
import app.utils.AppUtils;

/**
 * The Quotes tab: a two-column grid of the quote categories of the cached category response
 * (preference "104"); a tile opens that category's wallpapers. Like the Stock tab it makes no
 * request of its own. setState runs the lifecycle of the banner ad views in a category list.
 */
public class QuotesAdapter extends BaseTabFragment {

    public View rootView;
    public RecyclerView recyclerView;
    public CategoryAdapter3 adapter;
    public List<PkgCat> categories = new ArrayList<>();
    public List<PkgCat> quoteCategories = new ArrayList<>();
    public boolean loading = false;

    /**
     * State 1 resumes, 2 pauses and 3 destroys every banner ad view held by the list's ad rows.
     */
    public static void setState(int state, List<PkgCat> list) {
        if (list == null) {
            return;
        }
        for (PkgCat item : new ArrayList<>(list)) {
            if (item != null && item.isAds && item.getNativeAd() instanceof BaseAdView) {
                BaseAdView adView = (BaseAdView) item.getNativeAd();
                if (state == 1) {
                    adView.resume();
                } else if (state == 2) {
                    adView.pause();
                } else if (state == 3) {
                    adView.destroy();
                }
            }
        }
    }

    @Override
    public void loadContent() {
        loadData();
    }

    /**
     * Native ads that arrive later are mixed into the quote tiles already shown.
     */
    @Override
    public void refreshContent() {
        stopRefreshing();
        if (adapter != null && quoteCategories.size() > 0) {
            categories.clear();
            categories.addAll(NativeAdManager.insertAdsIntoCats(8, new ArrayList<>(quoteCategories)));
            showCategories();
        }
    }

    /**
     * Reads the quote categories from the cached response; without a network only the
     * no-network message is shown, as on the Stock tab.
     */
    public final void loadData() {
        if (getActivity() == null || rootView == null) {
            return;
        }
        loading = true;
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            showEmptyMessage(getResources().getString(R.string.error_msg_no_network));
            loading = false;
            return;
        }
        PkgCatInfoModel model = CategoryRequest.parseCategory(AppSettings.getInstance(getActivity()).prefs.getString("104", ""));
        quoteCategories.clear();
        if (model != null && model.getQuote_cat() != null) {
            quoteCategories.addAll(model.getQuote_cat());
        }
        categories.clear();
        categories.addAll(NativeAdManager.insertAdsIntoCats(8, new ArrayList<>(quoteCategories)));
        showCategories();
        loading = false;
    }

    public final void showCategories() {
        if (categories.size() == 0) {
            showEmptyMessage("No data available. Pls try later.");
            return;
        }
        rootView.findViewById(R.id.list).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.rl_no_content).setVisibility(View.GONE);
        if (adapter == null) {
            adapter = new CategoryAdapter3(getActivity(), new ArrayList<>(categories));
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            // Ad rows take the whole row, tiles one column.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position < categories.size() && categories.get(position).isAds ? 2 : 1;
                }
            });
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new GridSpacingDecoration((int) getResources().getDimension(R.dimen.content_padding_recycle)));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.catList = new ArrayList<>(categories);
            adapter.notifyDataSetChanged();
        }
    }

    public final void showEmptyMessage(String msg) {
        rootView.findViewById(R.id.rl_no_content).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.list).setVisibility(View.GONE);
        ((TextView) rootView.findViewById(R.id.txt_no)).setText(msg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_home, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.list);
        swipeRefresh.setEnabled(false);
        view.findViewById(R.id.trending_search).setVisibility(View.GONE);
        view.findViewById(R.id.rlSearch).setVisibility(View.GONE);
        // Like the other tabs, only the first tab loads at once; otherwise tab selection loads it.
        Bundle bundle = getArguments();
        if (bundle == null || bundle.getInt("position", 0) == 0) {
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        adapter = null;
        recyclerView = null;
        rootView = null;
        super.onDestroyView();
    }
}
