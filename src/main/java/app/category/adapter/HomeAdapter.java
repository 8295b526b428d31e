/*
 * Builds the home screen's mixed list, turning one list of wallpaper rows into five kinds of item:
 * a category carousel header, a "you may like" strip, wallpaper tiles, ad slots and a few fixed
 * placeholder rows. The item type comes from the row's position and marker id; onCreateViewHolder
 * and onBindViewHolder then switch on that same code. The carousel header holds several nested
 * lists: stock categories loaded from cached preferences, tag chips split from the app extras,
 * recently used wallpapers read from a local SQLite table, and an auto-scrolling category pager. A
 * tap on a tile goes through onWallClick, which checks network and 4K support, picks a detail
 * screen by wall kind and starts it through the application with an ad. The holder, the nested
 * adapters and the recent list are kept in fields so they are built only once, and release() drops
 * them and stops the scrolling.
 */
package app.category.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.Models.ItemClickFromTouch;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCatInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgFourDWalls;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgRecent;
import com.app.HDWallpaper.Live.Walls.Background.Models.UserInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Category.WallpaperListActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.CustomUI.RecyclerViewPagerCustom;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.DoubleWall.DoubleWallpaperActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.FourKWalls.ActivityFourKDetail;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.LiveVideo.ActivityLiveVideoDetail;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import com.app.hdwallpaper.live.walls.background.R;
import com.nex3z.flowlayout.FlowLayout;

import app.ads.handlers.BaseActivity;
import app.ads.model.AdsViewHelper;
import app.db.AppSettings;
import app.db.RecentlyUsedDbHelper;
import app.network.request2.CategoryRequest;
import app.network.request2.UserSessionManager;
import app.utils.AppUtils;
import app.utils.Constants;
import app.utils.listener.CategoryClickListener;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.SnapHelper;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Item type codes: 2 is a wallpaper tile, 4 an empty placeholder, 7 a loading row, 8 the carousel
 * header, 9 the "you may like" strip, and 300, 400 and 500 are ad types created by AdsViewHelper.
 */
public class HomeAdapter extends BaseAdapter implements ItemClickFromTouch {

    /**
     * The activity context. Several paths cast it to Activity, so it must be one.
     */
    public Context context;
    /**
     * Rows for the whole list. The sentinel rows (imgId "-1" at position 0 and "-2" at position 1)
     * turn into the headers instead of tiles.
     */
    public List<PkgHDWall> walls;
    /**
     * Feeds the carousel pager. When it is null or empty, the whole carousel block is hidden.
     */
    public List<PkgCat> categories = null;
    /**
     * Items for the "you may like" strip. When it is null at first bind, the strip stays hidden.
     */
    public List<PkgHDWall> youMayLikeWalls = null;
    
    // Internal adapters
    public YouMayLikeAdapter youMayLikeAdapter;
    /**
     * Created on the first carousel bind that has categories. A non-null value makes later binds
     * skip rewiring the pager.
     */
    public CarouselAdapter carouselAdapter;
    /**
     * The single carousel header holder. onCreateViewHolder hands out this same instance every
     * time.
     */
    public CarouselHolder carouselHolder;
    /**
     * Folder prefixes joined to relative thumbnail names and passed as extras to the detail
     * screens. A null or empty thumbnailFolderPath becomes "" during binding.
     */
    public String wallpaperFolderPath, videoFolderPath, thumbnailFolderPath;
    public RecyclerViewPagerCustom carouselPager;
    /**
     * Passed to the carousel adapter as its navigator when the adapter is created.
     */
    public CategoryClickListener viewState;
    /**
     * Filled once from cached preferences. It is shared by reference with the stock
     * CategoryAdapter2.
     */
    public List<PkgCat> stockCategories = new ArrayList<>();
    /**
     * Filled by loadRecentWalls. RecentAdapter receives either this list or a copy of it.
     */
    public ArrayList<PkgRecent> recentWalls = new ArrayList<>();
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter, so the
     * runnable runs on that thread.
     */
    public Handler handler = new Handler();
    /**
     * Each run moves the pager by at most one page and does not post itself again. A later
     * startAutoScroll call schedules the next step.
     */
    public Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (carouselAdapter != null && carouselHolder != null && carouselHolder.pager != null) {
                    // Scrolling happens only while the home activity's current fragment is its
                    // popular fragment, so a hidden carousel does not move.
                    if (ActivityHome.instance != null && ActivityHome.instance.currentFragment != null && ActivityHome.instance.popularFragment != null && ActivityHome.instance.currentFragment == ActivityHome.instance.popularFragment) {
                        // Wraps around at the end. With 5 items and the current position at 4, 4 +
                        // 1 == 5, so the pager sets 25 ms per inch and scrolls back to page 0.
                        if (carouselAdapter.getItemCount() == carouselHolder.pager.getCurrentPosition() + 1) {
                            carouselHolder.pager.setMillisecondsPerInch(25f);
                            carouselHolder.pager.smoothScrollToPosition(0);
                        } else {
                            carouselHolder.pager.smoothScrollToPosition(carouselHolder.pager.getCurrentPosition() + 1);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Keeps the caller's list by reference without copying it, so release() clearing walls also
     * clears that list. setWalls, by contrast, copies.
     */
    public HomeAdapter(Context context, List list) {
        this.context = context;
        this.walls = list;
    }


    //Called when wall is clicked
    public void onWallClick(View view, PkgHDWall wall) {

        if (!AppUtils.isNetworkAvailable(context)) {
            AppUtils.showNoInternet(context);
            return;
        }
        if (walls == null || walls.size() == 0) {
            return;
        }


        // The view tag holds the row index as text, set during binding. If parsing or lookup
        // fails, post stays null and the method returns.
        int curPos = 0;
        PkgHDWall post = null;
        try {
            String index = view.getTag().toString();
            curPos = Integer.parseInt(index);
            post = walls.get(curPos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (post == null) {
            return;
        }
        // 4K walls must pass isFourKSupported before any screen opens.
        if (isFourKWall(post)) {
            if (!AppUtils.isFourKSupported(context, true)) {
                return;
            }
        }
        Intent intent;
        // A non-empty video path wins over the 4K check, so a 4K row that has a video still opens
        // the live video screen.
        if (!TextUtils.isEmpty(post.getVideoPath())) {
            intent = new Intent(context, ActivityLiveVideoDetail.class);
        } else if (isFourKWall(post)) {
            intent = new Intent(context, ActivityFourKDetail.class);
        } else {
            intent = new Intent(context, ActivityWallpaperDetail.class);
        }
        // The extra "post" carries the wall argument. The row looked up by tag is used only for
        // routing.
        intent.putExtra("post", wall);
        intent.putExtra("wallpaperFolderPath", wallpaperFolderPath);
        intent.putExtra("thumbimagepath", thumbnailFolderPath);
        intent.putExtra("videoFolderPath", videoFolderPath);
        // The cast requires the context to be an Activity. The click is tracked after the start
        // call returns.
        ForeverPicApplication.startActivityWithAd((Activity) context, intent, false);
        ForeverPicApplication.instance.trackDataClick();

    }

    /**
     * Copies the list, so later edits to the caller's list do not reach the adapter. Every row is
     * then rebound.
     */
    public void setWalls(List<PkgHDWall> list) {

        walls = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /**
     * Stops the pending scroll before dropping the carousel references, so the runnable's null
     * checks make any late run a no-op. Afterwards getItemCount returns 0, and the next carousel
     * bind builds a new CarouselAdapter.
     */
    public void release() {

        if (walls != null) {
            walls.clear();
            walls = null;
        }
        stopAutoScroll();
        if (carouselAdapter != null) {
            if (carouselAdapter.categories != null) {
                carouselAdapter.categories.clear();
            }
            carouselAdapter.itemCount = 0;
            carouselAdapter.categories = null;
            carouselAdapter.context = null;
            carouselAdapter.navigator = null;
        }

        thumbnailFolderPath = null;
        carouselPager = null;
        carouselAdapter = null;
        wallpaperFolderPath = null;
        videoFolderPath = null;
        carouselHolder = null;

    }

    /**
     * Needs at least two pages. Removing any pending run first keeps at most one run queued, and
     * that run fires 5000 ms later.
     */
    public void startAutoScroll() {
        if (carouselAdapter != null && carouselHolder != null && carouselHolder.pager != null && carouselAdapter.getItemCount() > 1) {
            stopAutoScroll();
            handler.postDelayed(autoScrollRunnable, 5000);
        }
    }

    public void stopAutoScroll() {
        if (handler != null && autoScrollRunnable != null) {
            handler.removeCallbacks(autoScrollRunnable);
        }
    }

    @Override
    public int getItemCount() {
        if (walls == null) {
            return 0;
        } else {
            return walls.size();
        }
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0 && walls.get(position).getImgId().equalsIgnoreCase("-1")) {
            // category carousel header
            return 8;
        }
        if (position == 1 && walls.get(position).getImgId().equalsIgnoreCase("-2")) {
            // "you may like" header
            return 9;
        }
        if (walls.get(position).isAds) {
            return AdsViewHelper.getAdViewType(walls.get(position).adsType);
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The row is fetched before the switch, so every type, the headers included, needs a real
        // row at this position.
        final int curType = getItemViewType(position);
        final PkgHDWall wall = walls.get(position);
        switch (curType) {
            case 2: {
                WallHolder wallHolder = (WallHolder) holder;
                String imgThumb = wall.getImgPathThumbnail();
                boolean playButtonVisibility = !TextUtils.isEmpty(wall.getVideoPath());
                if (!TextUtils.isEmpty(imgThumb)) {
                    // A missing prefix becomes "" and is then kept in the field.
                    if (AppUtils.isNullOrEmpty(thumbnailFolderPath)) {
                        thumbnailFolderPath = "";
                    }
                    // Absolute URLs are used as they are. A relative name is prefixed, so
                    // "/thumbs/" plus "a.jpg" gives "/thumbs/a.jpg".
                    String imagePath = imgThumb.startsWith("http") ? imgThumb : new StringBuilder().append(thumbnailFolderPath).append(imgThumb).toString();
                    AppUtils.loadImage(context, R.drawable.placeholder, imagePath, wallHolder.bannerImage);
                }
                boolean isShow = false;

                try {
                    // If the extras lookup fails, isShow stays false and the count is hidden.
                    isShow = ForeverPicApplication.instance.getPkgExtras().needToShowDownloadCount();
                } catch (Exception e) {

                }
                String totalDownload = wall.getImgTotalDwnld();
                // Forcing "0" here makes the check below hide the badge.
                if (!isShow) {
                    totalDownload = "0";
                }

                // Only counts above 10 show: "12" shows the badge, while "10" keeps it invisible
                // but still taking up space.
                if (Integer.parseInt(totalDownload) > 10) {
                    wallHolder.downloadLayout.setVisibility(View.VISIBLE);
                    wallHolder.downloadsText.setText("" + totalDownload);
                } else {
                    wallHolder.downloadLayout.setVisibility(View.INVISIBLE);
                }
                // Holders are recycled, so every optional view is reset on each bind.
                wallHolder.deleteButton.setVisibility(View.GONE);
                if (wallHolder.proButton != null) {
                    wallHolder.proButton.setVisibility(View.GONE);
                }

                if (wall.isPremium()) {
                    wallHolder.premiumIcon.setVisibility(View.VISIBLE);
                } else {
                    wallHolder.premiumIcon.setVisibility(View.INVISIBLE);
                }
                // The icon is hidden first, then set for videos. A 4K wall overrides it with the
                // rotate icon, even when it also has a video.
                wallHolder.playIcon.setVisibility(View.GONE);
                if (playButtonVisibility) {
                    wallHolder.playIcon.setVisibility(View.VISIBLE);
                    wallHolder.playIcon.setImageResource(R.mipmap.ic_play);
                }

                if (isFourKWall(wall)) {
                    wallHolder.playIcon.setVisibility(View.VISIBLE);
                    wallHolder.playIcon.setImageResource(R.mipmap.ic_rotate_degree);
                }
                // onWallClick reads these tags back to find the row.
                wallHolder.photoLayout.setTag("" + position);
                wallHolder.cardView.setTag("" + position);

                // The plain click listener is set only when bindTouchClick reports it did not
                // take the click.
                if(!bindTouchClick(wallHolder.cardView,position,wall,this)) {
                    wallHolder.cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onWallClick(view, wall);
                        }
                    });
                }


                // The time label exists only in some layouts, so a null view is skipped.
                if (wallHolder.agoTimeText != null) {
                    if (!AppUtils.isNullOrEmpty(wall.getAgo_time())) {
                        wallHolder.agoTimeText.setText(wall.getAgo_time());
                        wallHolder.agoTimeText.setVisibility(View.VISIBLE);
                    } else {
                        wallHolder.agoTimeText.setVisibility(View.INVISIBLE);
                    }
                }
            }
            break;
            // The loading row has nothing to bind.
            case 7:
                break;
            case 4:
                EmptyHolder emptyHolder = (EmptyHolder) holder;
                // The placeholder is made visible on every bind of this type.
                emptyHolder.noContentLayout.setVisibility(View.VISIBLE);

                break;
            case 8: {
                // Fills four sections in order: stock categories, tag chips, recent walls, then
                // the one-time pager setup.
                CarouselHolder carouselHolder = (CarouselHolder) holder;
                //setting category carousal only if categories size is greater than 0
                if (categories != null && categories.size() > 0) {
                    if (carouselHolder.stockCategoryParent != null && Constants.isFeatureEnabled("stock")) {
                        if (this.stockCategories == null || this.stockCategories.size() == 0) {
                            // Parses the cached category JSON only while the stock list is empty.
                            // Later binds reuse the list that is already loaded.
                            PkgCatInfoModel catInfoModel = CategoryRequest.parseCategory(AppSettings.getInstance(context).prefs.getString("104", ""));
                            if (catInfoModel != null && catInfoModel.getResponse() && catInfoModel.getResult() != null) {
                                ArrayList<PkgCat> stockList = new ArrayList<PkgCat>(catInfoModel.getStock_cat());
                                if (this.stockCategories == null) {
                                    this.stockCategories = new ArrayList<PkgCat>();
                                }
                                this.stockCategories.addAll(stockList);
                            }
                        }
                        List<PkgCat> stockCategories = this.stockCategories;
                        if (stockCategories != null && stockCategories.size() > 0) {
                            carouselHolder.stockCategoryParent.setVisibility(View.VISIBLE);
                            // The layout manager and adapter are attached once. The same holder
                            // instance comes back on later binds, so reattaching is skipped.
                            if (carouselHolder.stockCategoryList.getLayoutManager() == null) {
                                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                                carouselHolder.stockCategoryList.setLayoutManager(layoutManager);
                            }
                            if (carouselHolder.stockCategoryList.getAdapter() == null) {
                                CategoryAdapter2 categoryAdapter = new CategoryAdapter2((Activity) context, this.stockCategories);
                                categoryAdapter.useAltLayout = true;
                                carouselHolder.stockCategoryList.setAdapter(categoryAdapter);
                            }
                        } else {
                            carouselHolder.stockCategoryParent.setVisibility(View.GONE);
                        }


                    } else {
                        // With the "stock" feature off or the stock parent missing, the whole
                        // stock block is hidden.
                        carouselHolder.stockCategoryMainParent.setVisibility(View.GONE);
                    }

                    //setting top keywords/suggestions view
                    try {
                        // A non-Activity context skips the tags section and leaves its visibility
                        // as it is.
                        if (context == null || !(context instanceof Activity)) {
                        } else {
                            if (!Constants.isFeatureEnabled("tags")) {
                                carouselHolder.topTagsParent.setVisibility(View.GONE);
                            } else {
                                String tags = "";
                                ForeverPicApplication application = ForeverPicApplication.instance;
                                if (application != null) {
                                    try {
                                        tags = application.getPkgExtras().getHomePageTags();
                                    } catch (Exception e) {
                                    }
                                }
                                if (AppUtils.isNullOrEmpty(tags)) {
                                    carouselHolder.topTagsParent.setVisibility(View.GONE);
                                } else {
                                    FlowLayout flowLayout = carouselHolder.topTagsParent.findViewById(R.id.flowLayoutSuggestion);
                                    int childCount = flowLayout.getChildCount();
                                    // Chips are added only while the flow layout is empty, so
                                    // rebinding the shared holder does not duplicate them. For
                                    // example, "cars#nature#sky" gives three chips, each with its
                                    // own search listener.
                                    if (childCount <= 0) {
                                        String[] tagNames = tags.split("#");
                                        if (tagNames != null && tagNames.length > 0) {
                                            LayoutInflater inflater = LayoutInflater.from(context);
                                            for (int i = 0; i < tagNames.length; i++) {
                                                String tag = tagNames[i];
                                                View view = inflater.inflate(R.layout.item_search_suggestion, null);
                                                TextView textView = view.findViewById(R.id.tvSuggestionTitle);
                                                RelativeLayout relativeLayout = view.findViewById(R.id.rlSuggestion);
                                                textView.setText(tag);
                                                relativeLayout.setOnClickListener(new SearchClickListener(carouselHolder, tag));
                                                flowLayout.addView(view);
                                            }
                                        } else {
                                            carouselHolder.topTagsParent.setVisibility(View.GONE);
                                        }


                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while building tags hides the tags row instead of leaving it
                        // half-built.
                        carouselHolder.topTagsParent.setVisibility(View.GONE);

                    }


                    // Recent walls are refreshed on every carousel bind, before the pager setup.
                    carouselHolder.updateRecentView();
                    carouselHolder.itemView.findViewById(R.id.llCarousalParent).setVisibility(View.VISIBLE);
                    // Set up only once. Snap, layout, adapter, scroll and page listeners are
                    // attached together, and auto scroll is scheduled last, once the adapter
                    // exists.
                    if (carouselAdapter == null) {
                        SnapHelper snapHelper = new PagerSnapHelper();
                        carouselPager = carouselHolder.pager;
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                        carouselPager.setLayoutManager(linearLayoutManager);
                        snapHelper.attachToRecyclerView(carouselPager);
                        // Attached children are recycled when the pager detaches from the window.
                        linearLayoutManager.setRecycleChildrenOnDetach(true);

                        carouselAdapter = new CarouselAdapter(context, categories);
                        carouselAdapter.navigator = viewState;

                        carouselPager.setAdapter(carouselAdapter);
                        carouselPager.setHasFixedSize(true);
                        carouselPager.setLongClickable(true);
                        carouselPager.addOnScrollListener(new SpotlightScrollListener(this));

                        RecyclerViewPagerCustom pager = carouselPager;
                        PageChangeListener pageChangeListener = new PageChangeListener(this, carouselHolder);
                        // The listener list on the custom pager may be null until something is
                        // first added.
                        if (pager.onPageChangedListeners == null) {
                            pager.onPageChangedListeners = new ArrayList<>();
                        }
                        pager.onPageChangedListeners.add(pageChangeListener);
                        startAutoScroll();
                    }

                } else {
                    carouselHolder.itemView.findViewById(R.id.llCarousalParent).setVisibility(View.GONE);
                }
            }
            break;
            case 9: {
                // Once the adapter exists, later binds of this type return at once and leave the
                // holder untouched.
                if(youMayLikeAdapter != null) {
                    return;
                }
                YouMayLikeHolder youMayLikeHolder = (YouMayLikeHolder) holder;
                if (youMayLikeWalls == null) {
                    youMayLikeHolder.youMayLikeContainer.setVisibility(View.GONE);
                } else {
                    // Builds the horizontal strip with its own adapter over youMayLikeWalls.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    youMayLikeHolder.youMayLikeList.setLayoutManager(layoutManager);
                    youMayLikeAdapter = new YouMayLikeAdapter(context, youMayLikeWalls);
                    youMayLikeHolder.youMayLikeList.setAdapter(youMayLikeAdapter);
                    youMayLikeHolder.youMayLikeContainer.setVisibility(View.VISIBLE);
                }

            }
            break;
            default:
                //Calling for Ads Management
                AdsViewHelper.bindAdView(holder, wall, (Activity) context);
                break;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case 2: {
                // Inflated with no parent, so the layout root's own size params are not applied
                // here.
                View view = LayoutInflater.from(context).inflate(R.layout.list_wallpaper, null);
                return new WallHolder(view, context);
            }
            case 7: {
                View loadingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading_home, parent, false);
                return new LoadingHolder(loadingView);

            }
            case 4: {
                View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_data_layout, parent, false);
                return new EmptyHolder(emptyView);
            }
            case 8: {

                // Returns the cached header holder, so the pager, its adapter and the added chips
                // survive the request for a new header holder.
                if(carouselHolder != null)
                    return carouselHolder;
                View catCarousal = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_category_carousal, null);
                carouselHolder = new CarouselHolder(catCarousal);
                // Inflated without a parent, so list layout params are set by hand: full width,
                // wrapping height.
                catCarousal.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

                return carouselHolder;
            }
            case 9: {

                View youMayLike = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_home_you_may_like, parent, false);
                return new YouMayLikeHolder(youMayLike);
            }
            // Ad view types get their holders from the ad helper.
            case 300:
            case 400:
            case 500:
                //Calling for Implementation Of Ads Viewholder
                return AdsViewHelper.createAdViewHolder(parent, viewType);

            default:
                // Any other code yields no holder.
                return null;

        }
    }

    /**
     * A wall counts as 4K only when its category id is exactly "-5". Null, empty or other ids give
     * false.
     */
    public static boolean isFourKWall(PkgHDWall wall) {
        String catId = wall.getCatId();
        if (!TextUtils.isEmpty(catId)) {
            if (catId.equals("-5")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        if (view == null) {
            return;
        }
        if (item == null) {
            return;
        }
        if (item instanceof PkgHDWall) {
            onWallClick(view, (PkgHDWall) item);
        }
    }

    /**
     * Tile holder. It looks up its views once and sizes the banner from the screen width.
     */
    public static class WallHolder extends RecyclerView.ViewHolder {

        public ImageView bannerImage;
        public RelativeLayout photoLayout;
        public TextView downloadsText;
        public View premiumIcon;
        public TextView agoTimeText;
        public ImageView playIcon;
        public View deleteButton;
        public View proButton;
        public View cardView;
        public View downloadLayout;

        public WallHolder(View view, Context context) {
            super(view);
            deleteButton = view.findViewById(R.id.fab_delete);
            proButton = view.findViewById(R.id.fab_pro);
            // The delete and pro buttons start hidden. pro may be absent from the layout, delete
            // may not.
            deleteButton.setVisibility(View.GONE);
            if (proButton != null) {
                proButton.setVisibility(View.GONE);
            }
            agoTimeText = (TextView) view.findViewById(R.id.tvAgoTime);
            cardView = view.findViewById(R.id.cardViewItem);
            photoLayout = (RelativeLayout) view.findViewById(R.id.rl_photos);
            bannerImage = (ImageView) view.findViewById(R.id.img_banner);
            downloadsText = (TextView) view.findViewById(R.id.tvDownloads);
            premiumIcon = view.findViewById(R.id.iv_premium);
            playIcon = view.findViewById(R.id.img_play);
            downloadLayout = view.findViewById(R.id.llDownload);
            final int width = AppUtils.getScreenWidth(context);
            final int margin = context.getResources().getDimensionPixelSize(R.dimen.margin_1dp) * 6;

            // Height for a three-column tile. With a width of 1080 and a 3 px dp unit, the margin
            // is 18, and (360 - 18) / 0.54 gives 633 px.
            int estimatedHeight = (int) (((width / 3) - margin) / .54);
            try {
                if (bannerImage.getLayoutParams() != null) {
                    // Layout failures are ignored, and the tile keeps its XML height.
                    bannerImage.getLayoutParams().height = estimatedHeight;
                }
            } catch (Exception e) {
            }
        }

    }

    public class LoadingHolder extends RecyclerView.ViewHolder {

        public LoadingHolder(View view) {
            super(view);
        }
    }

    public class EmptyHolder extends RecyclerView.ViewHolder {
        public RelativeLayout noContentLayout;

        public EmptyHolder(View view) {
            super(view);

            noContentLayout = view.findViewById(R.id.rl_no_content);
        }
    }

    /**
     * Inner class, so it reads the outer adapter's context, recent list and fields directly.
     */
    public class CarouselHolder extends RecyclerView.ViewHolder {
        public final HomeAdapter homeAdapter = HomeAdapter.this;
        public RecyclerViewPagerCustom pager;
        public TextView categoryTitle;
        public RecyclerView  stockCategoryList, recentlyUsedList;
        public View stockCategoryParent, recentlyUsedParent, stockCategoryMainParent, recentlyUsedMainParent, topTagsParent;
        public RelativeLayout doubleWallLayout;

        public CarouselHolder(View view) {
            super(view);
            pager = (RecyclerViewPagerCustom) view.findViewById(R.id.vpRecyclerView);

            doubleWallLayout = view.findViewById(R.id.rl_double_wall);
            // The double-wallpaper entry gets a click handler but is hidden right away.
            doubleWallLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DoubleWallpaperActivity.class);
                    ForeverPicApplication.startActivityWithAd((Activity) context, intent, false);
                }
            });
            doubleWallLayout.setVisibility(View.GONE);
            // The carousel is 1 / 2.7 of the screen width, so a 1080 px screen gives 400 px.
            final int height = (int) (AppUtils.getScreenWidth((Activity) context) / 2.7f);
            RelativeLayout carousal = view.findViewById(R.id.llCarousalParent);
            carousal.getLayoutParams().height = height;
            stockCategoryParent = view.findViewById(R.id.llStockCategoryParent);
            stockCategoryMainParent = view.findViewById(R.id.llStockCategoryMainParent);
            topTagsParent = view.findViewById(R.id.llTopTagsMain);
            // Stock and recent sections are optional in the layout. Their lists are looked up only
            // when their parent views exist.
            if (stockCategoryParent != null) {
                categoryTitle = view.findViewById(R.id.tvCatListName);
                stockCategoryList = view.findViewById(R.id.rvCatStockList);

                if (categoryTitle != null) {
                    categoryTitle.setText("Stock Categories");
                }
            }
            recentlyUsedParent = view.findViewById(R.id.llRecentlyUsedParent);
            recentlyUsedMainParent = view.findViewById(R.id.llRecentlyUsedMainParent);
            if (recentlyUsedParent != null) {
                recentlyUsedList = (RecyclerView) view.findViewById(R.id.rvRecentlyUsedList);
            }
        }


        /**
         * Reads every row of the recently used table and turns each one into a PkgRecent. The
         * payload type depends on img_type.
         */
        public final void loadRecentWalls() {

            final ArrayList<PkgRecent> tempRecents;

            RecentlyUsedDbHelper recentlyUsedDbHelper = new RecentlyUsedDbHelper(context);
            // Database access runs under the helper's shared lock, so it is serialized with other
            // code that holds the same lock.
            synchronized (RecentlyUsedDbHelper.lock) {
                SQLiteDatabase db = recentlyUsedDbHelper.getReadableDatabase();
                String selectQuery = "SELECT  * FROM tbl_recently_used";
                Cursor cursor = db.rawQuery(selectQuery, null);
                tempRecents = new ArrayList<PkgRecent>();
                if (cursor.getCount() > 0) {

                    Gson mapper = new Gson();
                    if (cursor.moveToFirst()) {
                        do {
                            String imgId = cursor.getString(cursor.getColumnIndexOrThrow("img_id"));
                            String imgType = cursor.getString(cursor.getColumnIndexOrThrow("img_type"));
                            String imgObjectJson = cursor.getString(cursor.getColumnIndexOrThrow("object_json"));
                            String imgThumb = cursor.getString(cursor.getColumnIndexOrThrow("img_thumb"));
                            String createTime = cursor.getString(cursor.getColumnIndexOrThrow("create_time_in_milli"));

                            // Rows with no type or no JSON are skipped. continue in a do-while
                            // still runs moveToNext.
                            if (AppUtils.isNullOrEmpty(imgType) || AppUtils.isNullOrEmpty(imgObjectJson)) {
                                continue;
                            }
                            try {
                                // Home screen, none, both and other types hold a PkgHDWall JSON.
                                // The lock-screen type holds PkgFourDWalls. Live and custom store
                                // only their type string.
                                if (imgType.equals("" + ForeverPicApplication.typeHomeScreen) ||
                                        imgType.equals("" + ForeverPicApplication.typeNone) ||
                                        imgType.equals("" + ForeverPicApplication.typeBoth) ||
                                        imgType.equals("" + ForeverPicApplication.typeOther)) {
                                    PkgHDWall wall = mapper.fromJson(imgObjectJson, PkgHDWall.class);
                                    tempRecents.add(new PkgRecent(imgType, imgThumb, wall));
                                } else if (imgType.equals("" + ForeverPicApplication.typeLockScreen)) {

                                    PkgFourDWalls fourDWalls = mapper.fromJson(imgObjectJson, PkgFourDWalls.class);

                                    tempRecents.add(new PkgRecent(imgType, imgThumb, fourDWalls));
                                } else if (imgType.equals("" + ForeverPicApplication.typeLive) ||
                                        imgType.equals("" + ForeverPicApplication.typeCustom)) {

                                    tempRecents.add(new PkgRecent(imgType, imgThumb, imgType));
                                }

                            } catch (Exception ex) {
                                continue;
                            }
                        } while (cursor.moveToNext());
                    }
                }
                // The cursor and the database are closed inside the lock, after every row is read.
                cursor.close();
                db.close();
            }
            if (recentWalls != null && recentWalls.size() > 0) {
                recentWalls.clear();
            }
            // Replaces the shared list's contents, with the rows in the reverse of the order they
            // were read.
            Collections.reverse(tempRecents);
            recentWalls.addAll(tempRecents);

        }

        /**
         * Shows or hides the recent row. Rows come from the database only when the cached list is
         * empty, and any exception hides the row.
         */
        public void updateRecentView() {
            try {
                if (recentlyUsedParent == null) {
                    recentlyUsedMainParent.setVisibility(View.GONE);
                } else {
                    if (recentWalls == null || recentWalls.size() == 0) {
                        // Rows added to the table after the list is filled show up only once the
                        // list is empty again.
                        loadRecentWalls();
                    }
                    if (recentWalls != null && recentWalls.size() > 0) {
                        recentlyUsedMainParent.setVisibility(View.VISIBLE);
                        if (recentlyUsedList.getLayoutManager() == null) {
                            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                            recentlyUsedList.setLayoutManager(layoutManager);
                        }
                        // The first bind gives RecentAdapter the shared list. Later binds give it
                        // a fresh copy and rebind.
                        if (recentlyUsedList.getAdapter() == null) {
                            Activity activity = (Activity) context;
                            RecentAdapter adapter = new RecentAdapter(activity, recentWalls);
                            recentlyUsedList.setAdapter(adapter);
                        } else {
                            RecentAdapter adapter = (RecentAdapter) recentlyUsedList.getAdapter();
                            adapter.recents = new ArrayList<>(recentWalls);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        recentlyUsedMainParent.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                if (recentlyUsedMainParent != null) {
                    recentlyUsedMainParent.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Holder for the horizontal "you may like" strip. It also sets up the "view all" link and the
     * update tag.
     */
    public class YouMayLikeHolder extends RecyclerView.ViewHolder {
        public RecyclerView youMayLikeList;
        public View youMayLikeContainer;

        public YouMayLikeHolder(View view) {
            super(view);
            youMayLikeList = view.findViewById(R.id.rvYouMayLike);
            View llUpdateTag = view.findViewById(R.id.llUpdateTag);
            View tvViewAll = view.findViewById(R.id.tvViewAllYouMayLike);
            youMayLikeContainer = view.findViewById(R.id.llYouMayLike);
            tvViewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the full list only when there are items. The list travels as a
                    // Serializable extra, so the list object must be serializable.
                    if (youMayLikeWalls != null && youMayLikeWalls.size() > 0) {
                        Intent intent = new Intent(context, WallpaperListActivity.class);
                        intent.putExtra("you_may_like_list", (Serializable) HomeAdapter.this.youMayLikeWalls);
                        ForeverPicApplication.startActivityWithAd((Activity) context, intent, false);
                    }
                }
            });
            // The update flag is read once, when the holder is created, and later changes do not
            // show.
            if (ActivityHome.instance != null && ActivityHome.instance.updateAvailable == true) {
                llUpdateTag.setVisibility(View.VISIBLE);
                llUpdateTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The link is refreshed from the session first. If that throws, the value
                        // already in home.updateRedirectLink is used.
                        ActivityHome home = ActivityHome.instance;
                        try {
                            UserSessionManager sessionManager = UserSessionManager.getInstance(home.getApplicationContext());
                            UserInfoModel userInfoModel = sessionManager.userInfo;
                            home.updateRedirectLink = userInfoModel.getExtra().getUpdate_redirect_link();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Opens the store link with whatever value home.updateRedirectLink holds
                        // after the refresh attempt.
                        BaseActivity.openStoreLink(home, home.updateRedirectLink);
                    }
                });

            } else {
                llUpdateTag.setVisibility(View.GONE);
            }
        }

    }

}
