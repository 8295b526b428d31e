/*
 * Shows a grid of wallpaper categories with ad rows mixed into the same list, and opens a
 * category's wallpaper list when a row is tapped. Each position's view type is either 2 for a
 * category or the ad type from AdsViewHelper. That type decides both which holder
 * onCreateViewHolder builds and which branch onBindViewHolder takes. A category row is opened
 * through openCategory, reached either from the touch handler set up by bindTouchClick (via
 * onItemClick) or from a plain click listener. openCategory only starts the list screen when a
 * network is available.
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
import app.db.AppSettings;
import com.app.HDWallpaper.Live.Walls.Background.Models.ItemClickFromTouch;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Category.WallpaperListActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;
import app.utils.Analytics;
import app.utils.AppUtils;

import java.util.List;

/**
 * Items are shared with the caller through catList, so changes to that list must be followed by
 * the matching notify call.
 */
public class CategoryAdapter3 extends BaseAdapter implements ItemClickFromTouch {
    public List<PkgCat> catList;
    public Activity activity;

    public CategoryAdapter3(Activity context, List<PkgCat> mainCatList) {
        AppSettings.getInstance(context);
        this.catList = mainCatList;
        this.activity = context;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the grid shows nothing instead of failing.
        if (catList == null)
            return 0;
        return catList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Rows flagged isAds take their type from the ad helper, and every other row is 2;
        // onCreateViewHolder must handle every value returned here.
        if (catList.get(position).isAds) {
            return AdsViewHelper.getAdViewType(catList.get(position).adsType);
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case 2:
                final PkgCat cat = catList.get(position);
                final CategoryViewHolder viewHolder = (CategoryViewHolder) holder;

                // The label is hidden for every category row here, whatever the layout sets.
                viewHolder.label.setVisibility(View.GONE);
                if (cat.needToShowCatName()) {
                    viewHolder.title.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.title.setVisibility(View.GONE);
                }
                // The name is set even when the title is hidden, so a recycled holder never keeps
                // another row's text.
                viewHolder.title.setText(cat.getCatName());

                // Positions are stored as strings in the view tags, for example "5" for position
                // 5.
                viewHolder.cardView.setTag("" + position);
                viewHolder.photos.setTag("" + position);

                // doShuffle runs before the first image is read, so whatever order it leaves
                // decides which image becomes the banner on this bind.
                cat.doShuffle();
                if (cat.getImages() != null && cat.getImages().size() > 0) {
                    // The URL joins the folder path and the first image name with no separator
                    // added; for example "base/" plus "a.jpg" gives "base/a.jpg".
                    String imgUrl = cat.getFolderPath() + cat.getImages().get(0);
                    if (!TextUtils.isEmpty(imgUrl)) {
                        AppUtils.loadImage(activity, R.drawable.placeholder, imgUrl, viewHolder.banner);
                    }
                }

                // bindTouchClick returns false when it did not take the click, and only then is a
                // plain click listener set; both paths end in openCategory.
                if (!bindTouchClick(viewHolder.cardView, position, cat, this)) {
                    viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openCategory(view, cat);

                        }
                    });
                }

                break;
            default:
                // Every non-category type is bound by the ad helper from the same list item.
                AdsViewHelper.bindAdView(holder, catList.get(position), activity);
                break;

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        switch (viewType) {
            case 2:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_cat_wallpaper, parent, false);
                return new CategoryViewHolder(itemView);
            // Only these three ad types get a holder. Any other type from
            // AdsViewHelper.getAdViewType returns null.
            case 300:
            case 400:
            case 500:
                return AdsViewHelper.createAdViewHolder(parent, viewType);
            default:
                return null;
        }
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        if (view != null && item != null) {
            if (item instanceof PkgCat) {
                this.openCategory(view, (PkgCat) item);
            }
        }
    }


    /**
     * Without a network, only the no-internet message is shown, and no screen, analytics event or
     * click tracking follows.
     */
    public void openCategory(View view, PkgCat cat) {
        if (AppUtils.isNetworkAvailable(activity)) {
            Intent intent = new Intent(activity, WallpaperListActivity.class);
            // The target screen receives the whole category, the flag is_normal_cat as false, and
            // the name separately under category_name.
            intent.putExtra("category", cat);
            intent.putExtra("is_normal_cat", false);
            intent.putExtra("category_name", cat.getCatName());
            ForeverPicApplication.startActivityWithAd(activity, intent, false);

            // The event is logged after the start request and uses the category name as its value.
            Analytics.logEvent("Category_Screen", "Category_Click", cat.getCatName());
            ForeverPicApplication.instance.trackDataClick();
        } else {
            AppUtils.showNoInternet(activity);
        }
    }

    /**
     * Inner class, so it reads the adapter's activity to size the banner.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView banner;
        public TextView title;
        public RelativeLayout photos;

        public TextView label;
        public ImageView playIcon;
        public View cardView;

        public CategoryViewHolder(View v) {
            super(v);
            banner = (ImageView) v.findViewById(R.id.img_banner);
            title = (TextView) v.findViewById(R.id.tvCatTitle);

            photos = (RelativeLayout) v.findViewById(R.id.rl_photos);
            label = (TextView) v.findViewById(R.id.tvLbl);
            playIcon = (ImageView) v.findViewById(R.id.img_play);
            cardView = v.findViewById(R.id.cardViewItem);

            // two columns: half the screen width minus the margins
            int screenWidth = AppUtils.getScreenWidth(activity);
            int margin = activity.getResources().getDimensionPixelSize(R.dimen.margin_1dp) * 2;
            // Example: a 1080 px screen with a 3 px margin_1dp gives 540 minus 6, so a banner
            // height of 534 px.
            int size = (screenWidth / 2) - margin;
            // Only the height is changed, and any failure is swallowed, so the banner keeps its
            // layout height.
            try {
                if (banner.getLayoutParams() != null) {
                    banner.getLayoutParams().height = size;
                }
            } catch (Exception e) {
            }

        }

    }

}
