/*
 * Binds a list of PkgCat entries to a RecyclerView that mixes ad rows with square category tiles.
 * Ad rows are created and bound by AdsViewHelper, and tile rows by CategoryViewHolder. A tap on a
 * tile goes through bindTouchClick, or through a plain click listener as a fallback, and both
 * paths end in openCategory. openCategory checks the network and then starts WallpaperListActivity
 * through ForeverPicApplication.startActivityWithAd. useAltLayout is read both when a layout is
 * inflated and when a holder sizes itself, so it has to be set before any holders are created.
 */
package app.category.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.model.AdsViewHelper;
import app.utils.Analytics;
import app.utils.AppUtils;
import com.app.HDWallpaper.Live.Walls.Background.Models.ItemClickFromTouch;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Category.WallpaperListActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;

import java.util.List;

public class CategoryAdapter2 extends BaseAdapter implements ItemClickFromTouch {
    public Activity activity;
    /**
     * The caller's list is stored by reference, not copied. It may be null, and getItemCount then
     * reports 0.
     */
    public List<PkgCat> categories = null;
    /**
     * Picks the alternate tile layout and a smaller size divisor (3.6 instead of 3.2). Holders
     * that already exist keep the size they were given.
     */
    public boolean useAltLayout = false;

    public CategoryAdapter2(Activity activity, List<PkgCat> list) {
        categories = list;
        this.activity = activity;
    }

    public void openCategory(View view, final PkgCat category) {
        // Without a network only the dialog is shown, and nothing is launched, logged or tracked.
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showNoInternetDialog(activity);
            return;
        }
        Intent intent = new Intent(activity, WallpaperListActivity.class);
        intent.putExtra("category", category);
        intent.putExtra("is_normal_cat", false);
        intent.putExtra("category_name", category.getCatName());
        ForeverPicApplication.startActivityWithAd(activity, intent, false);
        Analytics.logEvent("Category_Screen","Category_Click",category.getCatName());
        ForeverPicApplication.instance.trackDataClick();
    }

    @Override
    public int getItemCount() {
        if (categories == null)
            return 0;
        return categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Ad rows get their view type from AdsViewHelper. onCreateViewHolder builds holders only
        // for 300, 400 and 500, and returns null for any other ad type.
        if (categories.get(position).isAds)
            return AdsViewHelper.getAdViewType(categories.get(position).adsType);
        // 2 is the view type of a category tile
        else return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        final PkgCat category = categories.get(position);
        // Any type other than the tile type is treated as an ad row.
        if (type != 2) {
            AdsViewHelper.bindAdView(holder, category, activity);
        } else {
            final CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            categoryViewHolder.label.setVisibility(View.GONE);
            // Runs on every bind, before the image list is read for the cover.
            category.doShuffle();
            if (category.getImages() != null && category.getImages().size() > 0) {
                // The cover URL is the folder path joined to the first image name. A null or empty
                // image list skips the load.
                String url = category.getFolderPath() + category.getImages().get(0);
                if (!TextUtils.isEmpty(url))
                    AppUtils.loadImage(activity, R.drawable.placeholder, url, categoryViewHolder.bannerImage);
            }
            if (category.needToShowCatName()) {
                categoryViewHolder.catTitle.setVisibility(View.VISIBLE);
            } else {
                categoryViewHolder.catTitle.setVisibility(View.GONE);
            }
            categoryViewHolder.catTitle.setText(category.getCatName());
            // The row position is stored as a string tag on both views.
            categoryViewHolder.photosLayout.setTag(position + "");
            categoryViewHolder.cardView.setTag(position + "");
            // Both the touch path and the fallback listener end in openCategory.
            if (!bindTouchClick(categoryViewHolder.cardView, position, category, this))
                categoryViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openCategory(view, category);
                    }
                });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if ((type == 2)) {
            View view = LayoutInflater.from(parent.getContext()).inflate(useAltLayout ? R.layout.item_stock_cat_wallpaper_new_main : R.layout.item_stock_cat_wallpaper_new, parent, false);
            return new CategoryViewHolder(view);
        } else if (type == 300 || type == 400 || type == 500) {
            return AdsViewHelper.createAdViewHolder(parent, type);
        }
        return null;
    }

    @Override
    public void onItemClick(View view, int position, Object object) {
        // Nulls and objects that are not PkgCat are ignored.
        if (view == null || object == null || !(object instanceof PkgCat))
            return;
        openCategory(view, (PkgCat) object);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout photosLayout;
        public ImageView bannerImage;
        public TextView label;
        public View cardView;
        public TextView catTitle;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            photosLayout = (RelativeLayout) itemView.findViewById(R.id.rl_photos);
            bannerImage = (ImageView) itemView.findViewById(R.id.img_banner);
            label = (TextView) itemView.findViewById(R.id.tvLbl);
            catTitle = (TextView) itemView.findViewById(R.id.tvCatTitle);
            cardView = itemView.findViewById(R.id.cardViewItem);
            RelativeLayout categoryLayout = (RelativeLayout) itemView.findViewById(R.id.rlStockCat);
            // Example: a screen 1080 px wide with 1dp = 3 px gives a space of 9. 1080 / 3.2 =
            // 337.5, truncated to 337, minus 9 gives a 328 px tile. The alternate layout gives
            // 1080 / 3.6 = 300, minus 9, which is 291.
            int screenWidth = AppUtils.getScreenWidth(activity);
            int spaceSizeInPixel = activity.getResources().getDimensionPixelSize(R.dimen.margin_1dp) * 3;
            int size = (int) ((double) screenWidth / 3.2) - spaceSizeInPixel;
            if (useAltLayout)
                size = (int) ((double) screenWidth / 3.6) - spaceSizeInPixel;

            // Any exception here, such as a missing rlStockCat view, is swallowed and the tile
            // keeps its inflated size.
            try {
                if (categoryLayout.getLayoutParams() != null) {
                    categoryLayout.getLayoutParams().height = size;
                    categoryLayout.getLayoutParams().width = size;
                }

            } catch (Exception ignored) {
            }
        }
    }
}
