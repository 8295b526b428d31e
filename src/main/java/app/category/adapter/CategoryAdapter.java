/*
 * Feeds the category screen list, which mixes ordinary category cards, custom native ads, banner
 * ad views and two nested horizontal rows for stock and quote categories. getItemViewType maps
 * each entry to 3, 10, 4, 5 or 2, and onCreateViewHolder and onBindViewHolder switch on the same
 * values. When the stock or quote lists are empty, they are filled from the category response
 * saved in AppSettings preferences under key "104" and handed to a CategoryAdapter2 in the nested
 * row. Card taps reach openCategory either through bindTouchClick, which gets this adapter as its
 * ItemClickFromTouch, or through a plain click listener.
 */
package app.category.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.Models.CustomAds;
import com.app.HDWallpaper.Live.Walls.Background.Models.ItemClickFromTouch;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCatInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Category.WallpaperListActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import app.ads.loader.task.NativeAdViewHolder;
import app.db.AppSettings;
import app.ads.holder.AdBannerViewHolder;
import app.network.request2.CategoryRequest;
import app.utils.Analytics;
import app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import remove.fucking.ads.RemoveFuckingAds;

public class CategoryAdapter extends BaseAdapter implements ItemClickFromTouch {

    public List<PkgCat> categories;
    public Activity activity;

    /**
     * Holds the stock row holder most recently bound, replaced on each bind of a type-4 entry.
     */
    public StockViewHolder stockHolder;
    public List<PkgCat> stockCategories = new ArrayList<>();
    public List<PkgCat> quoteCategories = new ArrayList<>();

    /**
     * When non-empty, gives bundled images by list position that replace remote loading for the
     * first entries; it is empty by default.
     */
    public static int[] imageResIds = new int[0];


        /**
         * The field starts as an empty list, so a non-empty argument is always adopted. A null or
         * empty argument leaves it empty, which makes the stock row read the saved response when
         * bound.
         */
        public CategoryAdapter(Activity activity, List<PkgCat> categories, List<PkgCat> stockCategories, boolean isShowStock) {
        if ((this.stockCategories == null || this.stockCategories.size() == 0)
                && (stockCategories != null && stockCategories.size() > 0)) {
            this.stockCategories = stockCategories;
        }
        this.activity = activity;
        this.categories = categories;
    }

    /**
     * Launches WallpaperListActivity with the category, its name and the normal-category flag,
     * counts the click with the application, and then logs an analytics event.
     */
    public static void openCategory(Activity activity, View view, PkgCat category) {
        Intent categoryIntent = new Intent(activity, WallpaperListActivity.class);
        categoryIntent.putExtra("is_normal_cat", true);
        categoryIntent.putExtra("category_name", category.getCatName());
        categoryIntent.putExtra("category", category);
        AppUtils.launchActivity(activity, categoryIntent, false);
        ForeverPicApplication.instance.trackDataClick();

        Analytics.logEvent("Category_Screen", "Category_Click", category.getCatName());
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows instead of an exception.
        return categories != null ? categories.size() : 0;
    }

    /**
     * Ad checks come first, so an ad entry wins over the special names. An ad that is neither a
     * CustomAds nor type 10 falls through to the name checks and usually ends as type 2. A
     * non-null entry must have a name, since equals is called on it.
     */
    @Override
    public int getItemViewType(int position) {
        if (categories.get(position) != null && categories.get(position).isAds) {
            if (categories.get(position).getNativeAd() != null && categories.get(position).getNativeAd() instanceof CustomAds) {
                return 3;
            }
            if (categories.get(position).getAdsType() == 10) {
                return 10;
            }
        }
        // These reserved names mark placeholder entries that become the nested stock (4) and quote
        // (5) rows instead of cards.
        if (categories.get(position) != null && categories.get(position).getCatName().equals("StockCategory")) {
            return 4;
        }

        if (categories.get(position) != null && categories.get(position).getCatName().equals("QuotesCategory")) {
            return 5;
        }

        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Recomputes the view type so the holder cast in each case matches what onCreateViewHolder
        // built for the same type.
        int type = getItemViewType(position);
        PkgCat category=categories.get(position);
        switch (type) {
            case 3:

                NativeAdViewHolder holder = (NativeAdViewHolder) viewHolder;
                final CustomAds customAd = (CustomAds) category.getNativeAd();

                holder.bind(activity, customAd);

                break;
            case 2:
                // Called on every bind, before the image list is read below.
                category.doShuffle();

                CategoryViewHolder categoryViewHolder=(CategoryViewHolder)viewHolder;
                if (!AppUtils.isNullOrEmpty(category.getIs_event()) &&
                        category.getIs_event().equals("1")) {
                    categoryViewHolder.tagFeature.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the tag's space, so the card layout does
                    // not shift between event and regular categories.
                    categoryViewHolder.tagFeature.setVisibility(View.INVISIBLE);
                }

                if ((category.getImages() != null) && category.getImages().size()>0) {
                    String imgpath = category.getFolderPath() + category.getImages().get(0);
                    // For example, with five bundled images, position 3 uses imageResIds[3] while
                    // position 7 loads folder path plus first image name, showing the placeholder
                    // until it loads.
                    if (imageResIds != null && imageResIds.length>0 && position < imageResIds.length) {
                        categoryViewHolder.image.setImageResource(imageResIds[position]);
                    } else {
                        AppUtils.loadImage(activity, R.drawable.placeholder,imgpath, categoryViewHolder.image);
                    }
                } else {
                    categoryViewHolder.image.setImageResource(R.drawable.placeholder);
                }

                // Falls back to a plain click listener only when the touch-based binding reports
                // it did not attach.
                if (!bindTouchClick(categoryViewHolder.cardView, position, category, this)) {

                    categoryViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openCategory(activity, view, category);
                        }
                    });
                }

                break;

            case 4:

                StockViewHolder stockViewHolder=(StockViewHolder)viewHolder;
                this.stockHolder = stockViewHolder;
                // Fall back to the category response kept in preferences
                if (stockCategories == null || stockCategories.size() == 0) {
                    // Parses the saved response each time this row is bound while the list is
                    // still empty. Once filled, later binds skip it.
                    PkgCatInfoModel stockResult = CategoryRequest.parseCategory(AppSettings.getInstance(activity).prefs.getString(
                            "104", ""));
                    // The response must be marked successful and carry a result before its stock
                    // categories are copied in.
                    if (stockResult != null && stockResult.getResponse() && stockResult.getResult() != null) {
                        List<PkgCat> arrListCat = new ArrayList(stockResult.getStock_cat());
                        if (stockCategories == null) {
                            stockCategories = new ArrayList<>();
                        }
                        stockCategories.addAll(arrListCat);
                    }
                }

                if (stockCategories != null && stockCategories.size() > 0) {
                    stockViewHolder.parentView.setVisibility(View.VISIBLE);
                    // The layout manager and nested adapter are created once per holder, so a
                    // recycled holder keeps its first adapter.
                    if (stockViewHolder.stockList.getLayoutManager() == null) {
                        LinearLayoutManager layout = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                        stockViewHolder.stockList.setLayoutManager(layout);
                    }
                    if (stockViewHolder.stockList.getAdapter() == null) {
                        CategoryAdapter2 adapter = new CategoryAdapter2(activity, stockCategories);
                        stockViewHolder.stockList.setAdapter(adapter);
                    }
                } else {
                    // The whole stock row is hidden when neither the constructor nor the saved
                    // response gave any stock categories.
                    stockViewHolder.parentView.setVisibility(View.GONE);
                }
                break;

            case 5:
                QuotesViewHolder quotes = (QuotesViewHolder) viewHolder;

                // Same fallback as the stock row, but it reads the quote categories from the saved
                // response.
                if (quoteCategories == null || quoteCategories.size() == 0) {
                    PkgCatInfoModel stockResult = CategoryRequest.parseCategory(AppSettings.getInstance(activity).prefs.getString(
                            "104", ""));
                    if (stockResult != null && stockResult.getResponse() && stockResult.getResult() != null) {
                        List<PkgCat> arrListCat = new ArrayList(stockResult.getQuote_cat());
                        if (quoteCategories == null) {
                            quoteCategories = new ArrayList<>();
                        }
                        quoteCategories.addAll(arrListCat);
                    }
                }

                // Unlike the stock row, a new layout manager and adapter are set on every bind,
                // and the row stays visible even when the list is empty.
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                quotes.quoteList.setLayoutManager(layoutManager);
                CategoryAdapter2 categoryAdapter = new CategoryAdapter2(activity, quoteCategories);
                quotes.quoteList.setAdapter(categoryAdapter);
                break;

            case 10:
                AdBannerViewHolder adBannerViewHolder = (AdBannerViewHolder) viewHolder;
                // Only fills an empty container, so rebinding a holder that already shows an ad
                // leaves it in place.
                if (adBannerViewHolder.adContainer.getChildCount() == 0) {
                    Object nativeAd = category.getNativeAd();
                    if (nativeAd instanceof AdView) {
                        AdView adView = (AdView) nativeAd;
                        adBannerViewHolder.adContainer.removeAllViews();
                        adBannerViewHolder.adContainer.addView(adView);

                        AdRequest adRequest = new AdRequest.Builder().build();

                        RemoveFuckingAds.a();
                    } else if (nativeAd instanceof AdManagerAdView) {
                        AdManagerAdView adView = (AdManagerAdView) nativeAd;
                        adBannerViewHolder.adContainer.removeAllViews();
                        adBannerViewHolder.adContainer.addView(adView);

                        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

                        RemoveFuckingAds.a();
                    } else if (nativeAd instanceof MaxAdView) {
                        MaxAdView adView = (MaxAdView) nativeAd;
                        // The AppLovin view is sized to a 300 by 250 dp rectangle, converted to
                        // pixels for this screen, before it is added.
                        int widthPx = AppLovinSdkUtils.dpToPx(activity, 300);
                        int heightPx = AppLovinSdkUtils.dpToPx(activity, 250);
                        adView.setLayoutParams(new FrameLayout.LayoutParams(widthPx, heightPx));
                        adBannerViewHolder.adContainer.removeAllViews();
                        adBannerViewHolder.adContainer.addView(adView);
                        RemoveFuckingAds.a();
                    }
                }
                break;
        }
    }

    /**
     * Rows are inflated with no parent. Types 4 and 5 share one layout, and any type not listed
     * returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder holder = null;
        View rowView;
        switch (type) {
            case 3:
                rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_advertise, null);
                NativeAdViewHolder adHolder = new NativeAdViewHolder(rowView);
                adHolder.setVideoEnabled(true);
                holder = adHolder;
                break;
            case 2:
                rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_category_new_blur, null);
                CategoryViewHolder categoryViewHolder = new CategoryViewHolder(rowView);
                holder = categoryViewHolder;
                break;

            case 4:
                rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_category_stocks_new, null);
                StockViewHolder stockViewHolder = new StockViewHolder(rowView);
                holder = stockViewHolder;
                break;

            case 5:
                rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_category_stocks_new, null);
                QuotesViewHolder quotesViewHolder = new QuotesViewHolder(rowView);
                holder = quotesViewHolder;
                break;

            case 10:
                rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.include_rectangle_banner_ads, null);
                AdBannerViewHolder adBannerViewHolder = new AdBannerViewHolder(rowView);
                holder = adBannerViewHolder;
                break;
        }
        return holder;
    }

    /**
     * Callback used by the touch-based click binding; anything other than a non-null PkgCat with a
     * non-null view is ignored.
     */
    @Override
    public void onItemClick(View view, int pos, Object item) {
        if (view != null && item != null) {
            if (item instanceof PkgCat) {
                openCategory(activity, view, (PkgCat) item);
            }
        }
    }

    /**
     * Inner class because it reads the adapter's activity to size the card.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public View cardView;
        public RelativeLayout categoryLayout;
        public ImageView image;
        public View tagFeature;

        public CategoryViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.img_cat);
            tagFeature = view.findViewById(R.id.cardTagFeature);
            categoryLayout = (RelativeLayout) view.findViewById(R.id.ll_category);
            cardView = view.findViewById(R.id.cardViewItem);
            image.setPadding(0, 0, 0, 0);
            // Card height is the screen width minus padding on both sides, divided by 2.7. For
            // example, a 1080 px screen with 24 px padding gives 1032 / 2.7, which truncates to
            // 382 px.
            int space = activity.getResources().getDimensionPixelSize(R.dimen.content_padding_category);
            int calcuatedWidth = AppUtils.getScreenWidth(activity) - (2 * space);
            int calcuatedHeight = (int) (calcuatedWidth / 2.7f);
            categoryLayout.getLayoutParams().height = calcuatedHeight;
        }
    }

    /**
     * Holder for the nested stock row. Its title is fixed, and parentView lets the row be hidden
     * when there is nothing to show.
     */
    public class StockViewHolder extends RecyclerView.ViewHolder {

        public View parentView;
        public TextView title;
        public RecyclerView stockList;

        public StockViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvCatListName);
            title.setText("Stock Categories");
            stockList = (RecyclerView) itemView.findViewById(R.id.rvCatStockList);
            parentView = itemView.findViewById(R.id.llStockCategoryParent);
        }
    }

    /**
     * Uses the same layout and list id as the stock row but has no parent view reference, so this
     * row is never hidden.
     */
    public class QuotesViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public RecyclerView quoteList;

        public QuotesViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvCatListName);
            title.setText("Quotes Categories");
            quoteList = (RecyclerView) itemView.findViewById(R.id.rvCatStockList);
        }
    }

    /**
     * Gives NativeAdViewHolder a chance to handle the detached holder before the default detach
     * handling.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        NativeAdViewHolder.onViewDetached(holder);
        super.onViewDetachedFromWindow(holder);
    }
}
