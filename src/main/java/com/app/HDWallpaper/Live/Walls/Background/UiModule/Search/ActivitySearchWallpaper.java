/*
 * Runs a paged wallpaper search. A confirmed query resets the paging state, and fetchSearchResults
 * sends the query, the page limit and the last returned availableIds, with this activity as the
 * callback. Each response reaches onSuccess2, moves to the UI thread and goes to handleResponse,
 * which updates the list and the last-page flag, then calls displayResults to create or update the
 * grid. The scroll listener asks for the next page once the end of the list is visible, guarded by
 * the loading and lastPage flags. The first page's response is kept in the static cachedModel so
 * that a recreated activity can show it again without a request.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.Search;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCatInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;
import com.mancj.materialsearchbar.MaterialSearchBar;
import com.nex3z.flowlayout.FlowLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.ads.manager.AdsManager;
import app.category.adapter.CategoryAdapter;
import app.category.adapter.HomeAdapter;
import app.ads.handlers.BaseActivity;
import app.db.AppSettings;
import app.network.request.ApiRequest;
import app.network.request.RequestError;
import app.network.request2.CategoryRequest;
import app.network.request2.SearchRequest;
import app.network.request2.WallpaperRequestService;
import app.utils.AppUtils;
import app.utils.Constants;
import app.util.GridSpacingDecoration;
import app.util.StringUtils;

public class ActivitySearchWallpaper extends BaseActivity implements MaterialSearchBar.OnSearchActionListener, ApiRequest.Callback
{
    public View suggestionsView;
    public MaterialSearchBar searchBar;
    /**
     * Holds the trimmed text of the confirmed search; fetchSearchResults encodes its spaces on
     * every request, so the later pages of a search use the same query.
     */
    public String query = "";
    /**
     * Makes onRequestStart show the full-screen progress only for the first request after
     * resetSearchState; later pages show only progressBarLoadMore.
     */
    public boolean initialLoad = true;
    /**
     * Starts the next page when the last item comes into view. For example, with 30 items, the
     * first visible at 22 and 8 on screen, 8 + 22 >= 30 triggers a request. The firstVisible >= 0
     * check skips the -1 returned when nothing is laid out, and the loading and lastPage flags
     * stop repeated requests while one is pending or after the final page.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int visibleCount = ActivitySearchWallpaper.this.layoutManager.getChildCount();
            int totalCount = ActivitySearchWallpaper.this.layoutManager.getItemCount();
            int firstVisible = ActivitySearchWallpaper.this.layoutManager.findFirstVisibleItemPosition();
            if (visibleCount + firstVisible >= totalCount && firstVisible >= 0) {
                int currentPage = ActivitySearchWallpaper.this.page;
                if (!ActivitySearchWallpaper.this.loading && !ActivitySearchWallpaper.this.lastPage) {
                    ActivitySearchWallpaper.this.loading = true;
                    ActivitySearchWallpaper.this.page = currentPage + 1;
                    View view = ActivitySearchWallpaper.this.findViewById(R.id.progressBarLoadMore);
                    if (view != null)
                        view.setVisibility(View.VISIBLE);
                    ActivitySearchWallpaper.this.fetchSearchResults();
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {}
    };
    public RecyclerView recyclerView;
    public HomeAdapter adapter;
    public List<PkgHDWall> wallpapers = new ArrayList<>();
    /**
     * The default is replaced in onCreate by the pagination limit from the application extras. A
     * response whose item count differs from this value marks the last page.
     */
    public int pageLimit = 30;
    /**
     * Set from each successful response and sent back with the next request. resetSearchState
     * empties it so that a new search does not carry the previous search's value.
     */
    public String availableIds = "";
    public GridLayoutManager layoutManager;
    public AppSettings settings;
    /**
     * Adapter index where the next page's items begin. displayResults sets it to the list size
     * after each update.
     */
    public int insertPosition = 0;
    /**
     * Size of the latest page, used as the count for notifyItemRangeInserted.
     */
    public int newItemCount;
    public int page = 1;
    /**
     * True from the moment a request is planned until displayResults, onError or a failed response
     * clears it; the scroll listener requests nothing while it is set.
     */
    public boolean loading = false;
    public boolean lastPage = false;
    /**
     * Static, so it outlives a recreated activity. It holds only a page-1 response, and it is
     * cleared by onBackPressed, by every fetchSearchResults call and by the restore path when the
     * search text is empty.
     */
    public static IModel cachedModel;
    /**
     * Kept in a field so that onDestroy can cancel the delayed restore if it has not run yet.
     */
    private Runnable restoreRunnable;

    /**
     * Runs after every text change but acts only when the trimmed search text is empty. Clearing
     * the field then empties the grid and shows the suggestion chips again.
     */
    public static void clearResults(ActivitySearchWallpaper activity) {
        if (activity.searchBar != null && AppUtils.isNullOrEmpty(activity.searchBar.getText().trim())) {
            if (activity.wallpapers != null)
                activity.wallpapers.clear();
            if (activity.adapter != null)
                activity.adapter.notifyDataSetChanged();
            activity.suggestionsView.setVisibility(View.VISIBLE);
        }
    }

    public static void refreshSuggestions(ActivitySearchWallpaper activity) {
        activity.populateSuggestions();
    }

    /**
     * Handles one search response on the UI thread. It hides both progress indicators, then either
     * merges the data and updates the grid or clears loading on a null or failed response. Any
     * exception, including a ClassCastException from a model of another type, is printed and
     * dropped.
     */
    public static void handleResponse(ActivitySearchWallpaper activity, IModel model) {
        try {
            AppUtils.hideKeyboard(activity);
            activity.findViewById(R.id.rl_progress).setVisibility(View.GONE);
            View view = activity.findViewById(R.id.progressBarLoadMore);
            if (view != null)
                view.setVisibility(View.GONE);
            PkgHDWallInfoModel pkgHDWallInfoModel = (PkgHDWallInfoModel)model;
            if (pkgHDWallInfoModel != null && pkgHDWallInfoModel.getStatus()) {
                // Page 1 replaces the list, and every later page is appended after it.
                if (activity.page == 1)
                    activity.wallpapers.clear();
                int count = pkgHDWallInfoModel.getData().size();
                activity.wallpapers.addAll(pkgHDWallInfoModel.getData());
                boolean shortPage = false;
                int limit = activity.pageLimit;
                // For example, with a limit of 30, a page of 12 items sets lastPage; a full page
                // of 30 leaves more to fetch. If the final page is exactly full, the next request
                // returns fewer items, and that ends the paging.
                if (limit != count)
                    shortPage = true;
                activity.newItemCount = pkgHDWallInfoModel.getData().size();
                if (shortPage) {
                    activity.lastPage = true;
                } else {
                    activity.lastPage = false;
                }
                activity.availableIds = pkgHDWallInfoModel.getAvailableIds();
                // An empty later page only refreshes the adapter, so the items already shown stay
                // and the no-content view is not shown over them.
                if (activity.page > 1 && (pkgHDWallInfoModel.getData() == null || pkgHDWallInfoModel.getData().size() == 0)) {
                    if (activity.adapter != null)
                        activity.adapter.notifyDataSetChanged();
                } else {
                    activity.displayResults(pkgHDWallInfoModel.getVideoFolderPath(), pkgHDWallInfoModel.getThumbFolderPath(), pkgHDWallInfoModel.getWallpaperFolderPath());
                }
                // Only page 1 is cached, so a restore shows the first page and scrolling continues
                // from there.
                if (activity.page == 1)
                    cachedModel = model;
                return;
            }
            // A null model shows nothing. A false status shows the server's message in a dialog.
            // Either ends the request, so a later scroll can ask again.
            activity.loading = false;
            if (pkgHDWallInfoModel != null && !pkgHDWallInfoModel.getStatus())
                AppUtils.showAlertDialog(activity, activity.getString(R.string.error_title), pkgHDWallInfoModel.getResponseMessage(), "Ok");
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    public static void hideLoadMore(ActivitySearchWallpaper activity) {
        View view = activity.findViewById(R.id.progressBarLoadMore);
        if (view != null)
            view.setVisibility(View.GONE);
    }

    /**
     * The search bar's back button closes the screen directly, unlike onBackPressed, which also
     * clears cachedModel and goes through showAdThenFinish.
     */
    public void onButtonClicked(int buttonCode) {
        if (buttonCode == MaterialSearchBar.BUTTON_BACK) {
            AppUtils.hideKeyboard(this);
            finish();
        }
    }

    /**
     * Empty text is ignored. The state is reset before the new query is stored, so the first
     * request starts at page 1 with empty availableIds. onCreate also calls this for a tag passed
     * in the intent.
     */
    public void onSearchConfirmed(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            resetSearchState();
            this.query = text.toString().trim();
            AppUtils.hideKeyboard(this);
            this.suggestionsView.setVisibility(View.GONE);
            fetchSearchResults();
        }
    }

    /**
     * Sets loading to true so that the scroll listener cannot start a page-2 request while the
     * first page of the new search is still in flight.
     */
    public void resetSearchState() {
        this.availableIds = "";
        this.page = 1;
        this.initialLoad = true;
        this.loading = true;
        this.lastPage = false;
        this.insertPosition = 0;
        this.newItemCount = 0;
    }

    /**
     * A page-1 request also shows the full-screen progress; handleResponse or onError hides it.
     */
    @Override
    public void onRequestStart() {
        if (this.initialLoad) {
            this.initialLoad = false;
            if (this.page == 1)
                findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The response is handled on the UI thread. isFinishing is checked both before posting and
     * when the runnable runs, because the activity may start finishing in between. requestType is
     * not used.
     */
    @Override
    public void onSuccess2(final IModel model, int requestType) {
        if (isFinishing())
            return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ActivitySearchWallpaper.this.isFinishing())
                    return;
                ActivitySearchWallpaper.handleResponse(ActivitySearchWallpaper.this, model);
            }
        });
    }

    /**
     * Any touch hides the soft keyboard before the normal dispatch. Failures are ignored so that
     * the touch is still delivered.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            if (getCurrentFocus() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception exception) {}
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Hides both progress indicators and clears loading, so a later scroll can send a request
     * again.
     */
    @Override
    public void onError(RequestError error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivitySearchWallpaper.hideLoadMore(ActivitySearchWallpaper.this);
                ActivitySearchWallpaper.this.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                ActivitySearchWallpaper.this.loading = false;
            }
        });
    }

    /**
     * Clearing cachedModel means that the next opening of this screen starts without old results.
     */
    @Override
    public void onBackPressed() {
        AppUtils.hideKeyboard(this);
        cachedModel = null;
        ForeverPicApplication.showAdThenFinish(this, null, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that it takes effect before any view is
        // inflated.
        applyTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_act);
        AppUtils.setupActivity(this);
        this.settings = AppSettings.getInstance(this);
        this.suggestionsView = findViewById(R.id.llSearchSuggestions);
        this.suggestionsView.setVisibility(View.VISIBLE);
        this.searchBar = (MaterialSearchBar)findViewById(R.id.searchBar);
        this.searchBar.setOnSearchActionListener(this);
        // The rounded style and the cursor change are optional. If either throws, the search bar
        // keeps working with its defaults.
        try {
            this.searchBar.setRoundedSearchBarEnabled(true);
            EditText editText = this.searchBar.getSearchEditText();
            editText.setCursorVisible(true);
            // Set a custom cursor drawable on the search field through reflection.
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(editText, R.drawable.search_cursor);
        } catch (Exception exception) {}
        this.searchBar.setHint("Search by text");
        String className = ActivitySearchWallpaper.class.getSimpleName();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(className);
        stringBuilder.append(": text ");
        stringBuilder.append(this.searchBar.getText());
        Log.d("LOG_TAG", stringBuilder.toString());
        // Only afterTextChanged acts; it clears the results once the field becomes blank.
        this.searchBar.getSearchEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String text = ActivitySearchWallpaper.this.searchBar.getText();
                ActivitySearchWallpaper.clearResults(ActivitySearchWallpaper.this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String text = ActivitySearchWallpaper.this.searchBar.getText();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = ActivitySearchWallpaper.this.searchBar.getText();
            }
        });
        this.searchBar.enableSearch();
        this.searchBar.hideSuggestionsList();
        this.recyclerView = findViewById(R.id.list);
        this.pageLimit = ForeverPicApplication.instance.getPkgExtras().getPagination_limit();
        // The restore path runs only when the activity is recreated and a page-1 response is still
        // cached. It is posted on the main handler with a 500 ms delay and cancelled in onDestroy
        // if still pending. With non-empty search text, it resets the state and replays the cached
        // response through handleResponse as page 1, with no network request. With empty text, it
        // drops the cache and clears the results.
        if (savedInstanceState != null && cachedModel != null) {
            this.restoreRunnable = new Runnable() {
                @Override
                public void run() {
                    ActivitySearchWallpaper.refreshSuggestions(ActivitySearchWallpaper.this);
                    String text = ActivitySearchWallpaper.this.searchBar.getText();
                    if (!AppUtils.isNullOrEmpty(text)) {
                        ActivitySearchWallpaper.this.resetSearchState();
                        ActivitySearchWallpaper.this.query = text;
                        AppUtils.hideKeyboard(ActivitySearchWallpaper.this);
                        ActivitySearchWallpaper.this.suggestionsView.setVisibility(View.GONE);
                        ActivitySearchWallpaper.handleResponse(ActivitySearchWallpaper.this, ActivitySearchWallpaper.cachedModel);
                    } else {
                        ActivitySearchWallpaper.cachedModel = null;
                        ActivitySearchWallpaper.clearResults(ActivitySearchWallpaper.this);
                    }
                    ActivitySearchWallpaper.this.searchBar.hideSuggestionsList();
                }
            };
            ForeverPicApplication.mainHandler.postDelayed(this.restoreRunnable, 500L);
        } else {
            // Suggestions are built here only when there is no restore; otherwise the delayed
            // runnable builds them through refreshSuggestions.
            populateSuggestions();
        }
        // A non-empty "tag" extra fills the search bar and runs the search at once. The text
        // watcher fired by setText does nothing here, because the text is not blank.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("tag")) {
            String tag = bundle.getString("tag");
            if (!AppUtils.isNullOrEmpty(tag)) {
                this.searchBar.setText(tag);
                onSearchConfirmed(tag);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the pending restore and releases the adapter, then drops the activity's
        // references to its views and data.
        super.onDestroy();
        if (this.restoreRunnable != null)
            ForeverPicApplication.mainHandler.removeCallbacks(this.restoreRunnable);
        if (this.adapter != null) {
            this.adapter.release();
            this.adapter = null;
        }
        if (this.wallpapers != null) {
            this.wallpapers.clear();
            this.wallpapers = null;
        }
        this.recyclerView = null;
        this.layoutManager = null;
        this.searchBar = null;
        this.availableIds = null;
        this.layoutManager = null;
        this.query = null;
        this.settings = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        AdsManager.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AdsManager.onResume(this);
    }

    /**
     * Builds a clickable chip for each category stored in the settings under "104". The loop
     * starts at index 1, so the first category gets no chip. A missing or unparsable entry, or any
     * exception, leaves the suggestion area without chips. Each chip opens its category through
     * CategoryAdapter.openCategory.
     */
    public final void populateSuggestions() {
        try {
            ArrayList<PkgCat> categories = new ArrayList();
            PkgCatInfoModel pkgCatInfoModel = CategoryRequest.parseCategory(this.settings.prefs.getString("104", ""));
            if (pkgCatInfoModel != null && pkgCatInfoModel.getResponse() && pkgCatInfoModel.getResult() != null)
                categories.addAll(pkgCatInfoModel.getResult());
            if (categories.size() > 0) {
                LayoutInflater layoutInflater = LayoutInflater.from(this);
                ViewGroup flowLayout = (FlowLayout)findViewById(R.id.flowLayoutSuggestion);
                for (int i = 1; i < categories.size(); i++) {
                    final PkgCat category = categories.get(i);
                    View view = layoutInflater.inflate(R.layout.item_search_suggestion, null);
                    RelativeLayout relativeLayout = view.findViewById(R.id.rlSuggestion);
                    TextView textView = view.findViewById(R.id.tvSuggestionTitle);
                    textView.setText(category.getCatName());
                    relativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CategoryAdapter.openCategory(ActivitySearchWallpaper.this, null, category);
                        }
                    });
                    flowLayout.addView(view);
                }
            }
        } catch (Exception exception) {}
    }

    /**
     * The folder-path parameters are not read here. On the first non-empty result, it creates the
     * adapter, the grid layout manager, the spacing decoration and the scroll listener. Later
     * results only notify the existing adapter.
     */
    public final void displayResults(String videoFolderPath, String thumbFolderPath, String wallpaperFolderPath) {
        this.wallpapers.size();
        this.wallpapers.size();
        if (this.wallpapers != null && this.wallpapers.size() > 0) {
            findViewById(R.id.rl_no_content).setVisibility(View.GONE);
            if (this.recyclerView != null)
                this.recyclerView.setVisibility(View.VISIBLE);
            if (this.adapter == null) {
                // insertPosition is set to the list size after each update, for example 30 after
                // 30 items. The next page's inserted range is reported from that position.
                this.insertPosition = this.wallpapers.size();
                this.adapter = new HomeAdapter(this, this.wallpapers);
                this.layoutManager = new GridLayoutManager(this, Constants.GRID_SPAN_COUNT);
                this.layoutManager.setOrientation(GridLayoutManager.VERTICAL);
                if (this.layoutManager != null)
                    this.layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        // Native ads and "-111" items take the full row width.
                        @Override
                        public int getSpanSize(int position) {
                            try {
                                if (ActivitySearchWallpaper.this.wallpapers != null && ActivitySearchWallpaper.this.wallpapers.size() > 0 &&
                                        ActivitySearchWallpaper.this.wallpapers.get(position).getNativeAd() != null)
                                    return Constants.GRID_SPAN_COUNT;
                                if (ActivitySearchWallpaper.this.wallpapers != null && ActivitySearchWallpaper.this.wallpapers.size() > 0 && ActivitySearchWallpaper.this.wallpapers.get(position).getImgId().equalsIgnoreCase("-111"))
                                    return Constants.GRID_SPAN_COUNT;
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                            return 1;
                        }
                    });
                this.recyclerView.setLayoutManager(this.layoutManager);
                this.recyclerView.addItemDecoration(new GridSpacingDecoration((int) getResources().getDimension(R.dimen.content_padding_recycle)));
                this.recyclerView.addOnScrollListener(this.scrollListener);
                this.recyclerView.setAdapter(this.adapter);
                this.loading = false;
            } else {
                // Page 1 refreshes the whole list; a later page reports only its inserted range.
                // For example, with insertPosition 30 and newItemCount 30, positions 30 to 59 are
                // inserted and insertPosition becomes 60.
                if (this.page == 1) {
                    this.adapter.notifyDataSetChanged();
                } else {
                    this.adapter.notifyItemRangeInserted(this.insertPosition, this.newItemCount);
                }
                this.insertPosition = this.wallpapers.size();
                this.loading = false;
            }
        } else {
            // With no results, it shows the no-content message, hides the grid and sets lastPage
            // so that scrolling requests nothing more.
            RecyclerView.Adapter adapter = this.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            findViewById(R.id.rl_no_content).setVisibility(View.VISIBLE);

            RecyclerView view = recyclerView;
            if(view != null)
                view.setVisibility(View.GONE);

            ((TextView)findViewById(R.id.txt_no)).setText("No data available for this work. try something else.");
            this.lastPage = true;
        }
    }

    /**
     * Every call, whether for a new search or the next page, builds a new request service and
     * request. cachedModel is cleared first, so only a response to this request can refill it.
     */
    public final void fetchSearchResults() {
        findViewById(R.id.rl_no_content).setVisibility(View.GONE);

        loading = true;

        cachedModel = null;
        WallpaperRequestService requestService = new WallpaperRequestService(this);
        StringBuilder sb = new StringBuilder();
        String url = StringUtils.concat(sb, AppUtils.getBaseUrl(), "search_wallpaper.php");
        // Only spaces are encoded; other characters are passed to the request unchanged.
        String encodedQuery = this.query.replace(" ", "%20");
        String limit = Integer.toString(this.pageLimit);
        String ids = this.availableIds;

        // The callback is set before execute, so onRequestStart, onSuccess2 and onError all reach
        // this activity.
        requestService.callback = this;
        ApiRequest request = new SearchRequest(requestService.context, url, encodedQuery, limit, ids, requestService);
        request.requestPage = 113;
        request.execute();
    }
}
