/*
 * Shows the parent category list with a stock-category row at its top, ad rows mixed in, and a
 * popup menu for choosing Popular or A-Z order. A response arrives through onSuccess2 and is
 * posted to the UI thread. There it is appended to the raw lists, applyFilter rebuilds the
 * displayed lists from copies of them, and updateList binds those to the RecyclerView. The chosen
 * order is stored as the menu position under SELECTED_FILTER_TYPE and read back both when the menu
 * is built and when filtering. onDestroy nulls lists and views, which prepareList re-creates.
 */
package app.ui.category.parent;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.Models.CustomAds;
import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.hdwallpaper.live.walls.background.R;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.MenuBaseAdapter;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import app.category.adapter.CategoryAdapter;
import app.db.AppSettings;
import app.network.request.ApiRequest;
import app.network.request.RequestError;
import app.home.support.BaseTabFragment;
import app.ui.quotes.QuotesAdapter;
import app.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ParentCategoryFragment extends BaseTabFragment implements ApiRequest.Callback {

    // ui components
    public RecyclerView recyclerView;

    // data variables
    public List<PkgCat> displayedStockCategories = new ArrayList<>();
    /**
     * Rows handed to the adapter: the sorted categories plus the stock placeholder at index 0 and
     * any ad rows, rebuilt on every applyFilter.
     */
    public List<PkgCat> displayedCategories = new ArrayList<>();
    /**
     * Raw lists kept in the order received; applyFilter sorts copies, so switching back to Popular
     * restores server order.
     */
    public List<PkgCat> stockCategories = new ArrayList<>();
    public List<PkgCat> categories = new ArrayList<>();
    public CategoryAdapter adapter;

    public View rootView;

    /**
     * With updateList false it only rebuilds the displayed lists, leaving binding to the caller.
     */
    public static void applyFilter(ParentCategoryFragment fragment, boolean updateList) {
        // The default -1 means no choice has been saved and is treated like 0, Popular; only 1,
        // the A-Z menu position, sorts by name.
        int selectedType = AppSettings.getInstance(fragment.getActivity()).prefs.getInt("SELECTED_FILTER_TYPE", -1);

        List<PkgCat> stock = new ArrayList<>(fragment.stockCategories);
        List<PkgCat> cats = new ArrayList<>(fragment.categories);

        if (selectedType == 1) {
            Collections.sort(cats, new CatNameComparator(fragment));
            Collections.sort(stock, new StockNameComparator(fragment));
        }

        //sort by event
        Collections.sort(cats, new EventComparator(fragment));

        // Collections.sort is stable, so the event sort just above keeps the name order, or server
        // order, inside each is_event group; the stock list gets only the name sort.
        fragment.displayedCategories.clear();
        fragment.displayedCategories.addAll(cats);

        fragment.displayedStockCategories.clear();
        fragment.displayedStockCategories.addAll(stock);

        try {
            // The native ad and the stock placeholder are both inserted at 0, so the placeholder
            // ends up first and the ad second.
            CustomAds nativeAd = ActivityHome.getCustomAds();
            if(nativeAd != null) {
                PkgCat adItem = new PkgCat();
                adItem.setNativeAd(nativeAd);
                adItem.isAds = true;
                fragment.displayedCategories.add(0, adItem);
            }
        } catch (Exception ignored) {}

        try {
            // A marker row with only its name set to StockCategory; the stock categories
            // themselves reach the adapter as a separate list.
            PkgCat stockCategoryItem = new PkgCat();
            stockCategoryItem.setCatName("StockCategory");
            fragment.displayedCategories.add(0, stockCategoryItem);
        } catch (Exception ignored) {}

        // The rectangle is added only when there are more than eight rows, so index 6 is always in
        // range. For example, the placeholder, a native ad and ten categories make 12 rows, and
        // inserting at 6 puts the rectangle after the fourth category, or after the fifth when no
        // native ad was added.
        if (ForeverPicApplication.isRectangleAdEnabled() && fragment.displayedCategories != null && fragment.displayedCategories.size() > 8) {
            AppSettings appSettings = AppSettings.getInstance(fragment.getActivity());
            String admobId = null;

            try {
                // A failure here is swallowed and leaves admobId null, so the Ad Manager and
                // AppLovin ids are tried next.
                admobId = ForeverPicApplication.instance.getPkgExtras().getAdmob_rect_banner_id();
            } catch (Exception e) {
            }

            String appLovinBannerRectangle = appSettings.getString("applovin_rect_banner_id");
            String adxMRecBannerId = appSettings.getString("adx_rectangle_banner_id1");

            // At most one rectangle is added, by priority AdMob, then Ad Manager, then AppLovin;
            // each is tagged adsType 10 and isAds, with its view stored in nativeAd.
            if (!AppUtils.isNullOrEmpty(admobId)) {
                AdView adView = new AdView(fragment.getActivity());
                adView.setAdUnitId(admobId);
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                PkgCat adItem = new PkgCat();
                adItem.adsType = 10;
                adItem.isAds = true;
                adItem.nativeAd = adView;
                fragment.displayedCategories.add(6, adItem);
            } else if (!AppUtils.isNullOrEmpty(adxMRecBannerId)) {
                AdManagerAdView adManagerAdView = new AdManagerAdView(fragment.getActivity());
                adManagerAdView.setAdUnitId(adxMRecBannerId);
                adManagerAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                PkgCat adItem = new PkgCat();
                adItem.adsType = 10;
                adItem.isAds = true;
                adItem.nativeAd = adManagerAdView;
                fragment.displayedCategories.add(6, adItem);
            } else if (!AppUtils.isNullOrEmpty(appLovinBannerRectangle)) {
                MaxAdView maxAdView = new MaxAdView(appLovinBannerRectangle, MaxAdFormat.MREC, fragment.getActivity());
                PkgCat adItem = new PkgCat();
                adItem.adsType = 10;
                adItem.isAds = true;
                adItem.nativeAd = maxAdView;
                fragment.displayedCategories.add(6, adItem);
            }

        }

        if (updateList) {
            fragment.updateList();
        }
    }

    @Override
    public void loadContent() {

    }

    @Override
    public void refreshContent() {

    }

    /**
     * Shows the progress overlay; rootView is null before onCreateView and after onDestroy, hence
     * the check.
     */
    @Override
    public void onRequestStart() {
        if (rootView != null) {
            rootView.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the fragment is detached, getActivity is null and the response is dropped; otherwise
     * ResponseRunnable applies it on the UI thread.
     */
    @Override
    public void onSuccess2(final IModel model, int requestCode) {
        stopRefreshing();
        if (getActivity() != null) {
            getActivity().runOnUiThread(new ResponseRunnable(this, model));
        }
    }

    /**
     * On error only the refresh state and the progress overlay are cleared; the lists keep
     * whatever they held.
     */
    @Override
    public void onError(RequestError err) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopRefreshing();
                    rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Empties the raw and displayed lists, re-creating any that onDestroy dropped, before a
     * cached category response is applied to them again.
     */
    public final void prepareList() {
        categories = categories != null ? categories : new ArrayList<PkgCat>();
        stockCategories = stockCategories != null ? stockCategories : new ArrayList<PkgCat>();
        displayedCategories = displayedCategories != null ? displayedCategories : new ArrayList<PkgCat>();
        displayedStockCategories = displayedStockCategories != null ? displayedStockCategories : new ArrayList<PkgCat>();
        categories.clear();
        stockCategories.clear();
        displayedCategories.clear();
        displayedStockCategories.clear();
    }

    /**
     * Needs rootView and recyclerView, so it must run between onViewCreated and onDestroy.
     */
    public final void updateList() {
        int stockCategoriesCount = displayedCategories.size();
        stopRefreshing();

        if (displayedCategories != null && displayedCategories.size() > 0) {
            rootView.findViewById(R.id.rl_no_content).setVisibility(View.GONE);

            // A new adapter and vertical layout manager are created the first time, or when the
            // RecyclerView has lost its adapter; otherwise the existing adapter is refreshed in
            // place.
            if (adapter == null || recyclerView.getAdapter() == null) {
                adapter = new CategoryAdapter(getActivity(), displayedCategories, displayedStockCategories, true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
            } else {
                // The stock list is reassigned; if the stock row's holder exists and its nested
                // list is bound, that list is notified and scrolled back to its first item before
                // the outer adapter is notified.
                adapter.stockCategories = displayedStockCategories;

                if (adapter.stockHolder != null) {
                    RecyclerView stockList = adapter.stockHolder.stockList;
                    if (stockList != null && stockList.getLayoutManager() != null && adapter.stockHolder.stockList.getAdapter() != null) {
                        adapter.stockHolder.stockList.getAdapter().notifyDataSetChanged();
                        adapter.stockHolder.stockList.getLayoutManager().scrollToPosition(0);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            // An empty result shows the no-content panel with a fixed message instead of the list.
            String[] messages = {"No data available. pls try later."};
            rootView.findViewById(R.id.rl_no_content).setVisibility(View.VISIBLE);
            TextView textView = (TextView) rootView.findViewById(R.id.txt_no);
            textView.setText(messages[0]);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_parent_category, container, false);
        return rootView;
    }

    /**
     * Clears and nulls the displayed list, the view references and the adapter's activity and
     * category list, while the raw lists and displayedStockCategories stay; prepareList re-creates
     * any nulled list before reuse.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (displayedCategories != null) {
            displayedCategories.clear();
            displayedCategories = null;
        }


        recyclerView = null;

        if (adapter != null) {
            if (adapter.categories != null) {
                adapter.categories.clear();
            }
            adapter.activity = null;
            adapter.categories = null;
            adapter = null;
        }

        rootView = null;
        swipeRefresh = null;

    }

    @Override
    public void onDestroyView() {
        // QuotesAdapter receives state codes 3, 2 and 1 on view destruction, pause and resume,
        // each with the current displayed list.
        QuotesAdapter.setState(3, displayedCategories);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        QuotesAdapter.setState(2, displayedCategories);
        super.onPause();
    }

    @Override
    public void onResume() {
        QuotesAdapter.setState(1, displayedCategories);
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView returns the root inflated in onCreateView; pull-to-refresh through the inherited
        // swipeRefresh is disabled for this tab.
        recyclerView = (RecyclerView) getView().findViewById(R.id.list);
        swipeRefresh.setEnabled(false);

        AppSettings appSettings = AppSettings.getInstance(getActivity());
        PowerMenu.Builder menuBuilder = new PowerMenu.Builder(getActivity());
        menuBuilder.setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT);
        menuBuilder.setMenuRadius(10.0F);
        menuBuilder.setMenuShadow(10.0F);
        menuBuilder.setTextColor(getResources().getColor(R.color.placeholder_color_dark));
        menuBuilder.setMenuColor(Color.WHITE);
        menuBuilder.setSelectedTextColor(Color.WHITE);
        menuBuilder.setSelectedMenuColor(getResources().getColor(R.color.placeholder_color_dark));
        // filterMenuListener is a field initializer, so it already exists when onViewCreated runs.
        menuBuilder.setOnMenuItemClickListener(filterMenuListener);
        powerMenu = menuBuilder.build();

        // Item order sets the saved values: Popular is position 0 and A-Z is position 1, the value
        // applyFilter tests.
        PowerMenuItem popularItem = new PowerMenuItem("Popular", true);
        if (powerMenu.getAdapter() != null) {
            MenuBaseAdapter<PowerMenuItem> menuAdapter = powerMenu.getAdapter();
            menuAdapter.getItemList().add(popularItem);
            menuAdapter.notifyDataSetChanged();
        }
        PowerMenuItem alphabeticalItem = new PowerMenuItem("A-Z", false);
        if (powerMenu.getAdapter() != null) {
            MenuBaseAdapter<PowerMenuItem> menuAdapter = powerMenu.getAdapter();
            menuAdapter.getItemList().add(alphabeticalItem);
            menuAdapter.notifyDataSetChanged();
        }
        // Values outside 1 to itemCount-1 fall back to 0; with two items, -1, 0 or 2 and above all
        // select Popular, and only 1 selects A-Z.
        int selectedFilterType = appSettings.prefs.getInt("SELECTED_FILTER_TYPE", -1);
        if (selectedFilterType <= 0 || selectedFilterType >= powerMenu.getAdapter().getItemList().size()) {
            selectedFilterType = 0;
        }
        powerMenu.setSelectedPosition(selectedFilterType); //set default

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            }
        });

    }

    public PowerMenu powerMenu;
    /**
     * Picking the already selected position only closes the menu; a new choice is saved with
     * commit, then the list is re-filtered and rebound.
     */
    public OnMenuItemClickListener<PowerMenuItem> filterMenuListener = new OnMenuItemClickListener<PowerMenuItem>() {
        @Override
        public void onItemClick(int position, PowerMenuItem item) {
            powerMenu.dismiss();
            MenuBaseAdapter<PowerMenuItem> adapter = powerMenu.getAdapter();
            if (adapter.getSelectedPosition() != position) {
                if (adapter != null) {
                    adapter.setSelectedPosition(position);
                }

                //save
                AppSettings.getInstance(getActivity()).prefs.edit().putInt("SELECTED_FILTER_TYPE", position).commit();
                applyFilter(ParentCategoryFragment.this, true);
            }
        }
    };
}
