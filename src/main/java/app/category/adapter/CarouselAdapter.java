/*
 * Binds a list of PkgCat entries into carousel cards or custom native-ad cards and sends a tapped
 * card to the right screen. getItemViewType gives 3 for ad entries holding a CustomAds and 2 for
 * everything else, and onCreateViewHolder inflates the matching holder. onBindViewHolder loads the
 * card image with Glide and, on the first successful load, stores palette colours back on the
 * category. A tap reaches onCategoryClick either through bindTouchClick, which is given this
 * adapter as its ItemClickFromTouch, or through a plain click listener.
 */
package app.category.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.Models.CustomAds;
import com.app.HDWallpaper.Live.Walls.Background.Models.ItemClickFromTouch;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Category.WallpaperListActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.DoubleWall.DoubleWallpaperActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.EdgeLight.EdgeLightSettingsActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.hdwallpaper.live.walls.background.R;

import java.util.ArrayList;
import java.util.List;

import app.ads.loader.task.NativeAdViewHolder;
import events.ActionDispatcher;
import app.home.support.HomeFragment;
import app.utils.Analytics;
import app.utils.AppUtils;
import app.utils.listener.CategoryClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class CarouselAdapter extends BaseAdapter implements ItemClickFromTouch {
    /**
     * Set from the list size in the constructor only, so later changes to the list contents do not
     * change it; getItemCount and the position wrap in onBindViewHolder both rely on it.
     */
    public int itemCount = 0;
    public List<PkgCat> categories = new ArrayList<>();
    public Context context;
    /**
     * Must be a HomeFragment when set, because onCategoryClick casts it to one to reach its
     * activity; while it is null, ordinary categories are not opened.
     */
    public CategoryClickListener navigator;

    public CarouselAdapter(Context context, List list) {
        this.categories = list;
        this.context = context;
        this.itemCount = list.size();
    }

    /**
     * Checks the id in a fixed order: "DBL", then "EDGE", then a negative number, then the normal
     * category screen. The context must be an Activity for the first two branches, since it is
     * cast before launching.
     */
    public void onCategoryClick(View view, final PkgCat category) {
        if ((!AppUtils.isNullOrEmpty(category.getCatId()) &&
                category.getCatId().equals("DBL"))) {
            Intent intent = new Intent(context,
                    DoubleWallpaperActivity.class);
            ForeverPicApplication.startActivityWithAd((Activity) context, intent, false);
        }

        else if ((!AppUtils.isNullOrEmpty(category.getCatId()) &&
                category.getCatId().equals("EDGE"))) {
            Intent intent = new Intent(context,
                    EdgeLightSettingsActivity.class);
            ForeverPicApplication.startActivityWithAd((Activity) context, intent, false);
        }

        else {
            // Negative category ids are dispatched as actions instead of opening a category
            try {
                int catId = Integer.parseInt(category.getCatId());
                if (catId < 0) {
                    // For example, id "-3" dispatches code 7 with the string "-3" on channel 4,
                    // and returns before any analytics or navigation.
                    ActionDispatcher.getInstance().getChannel(4)
                            .dispatch(7, "" + catId);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Analytics.logEvent("Home_Screen", "Category_Click", category.getCatName());
            if (navigator != null) {
                HomeFragment homeFragment = (HomeFragment) navigator;
                Intent intent = new Intent(homeFragment.activity, WallpaperListActivity.class);
                intent.putExtra("category", category);
                intent.putExtra("is_normal_cat", true);
                intent.putExtra("category_name", category.getCatName());
                AppUtils.launchActivity(homeFragment.activity, intent, false);
                ForeverPicApplication.instance.trackDataClick();
            }
        }
    }

    /**
     * Returns 0 for a null or empty list even if itemCount still holds an earlier size, so no bind
     * runs against an empty list.
     */
    public int getItemCount() {
        if (this.categories == null || this.categories.size() == 0) {
            return 0;
        }
        return this.itemCount;
    }

    /**
     * An ad entry whose native ad is not a CustomAds gets type 2 and is drawn as an ordinary
     * category card.
     */
    @Override
    public int getItemViewType(int position) {
        if (this.categories.get(position)!=null && this.categories.get(position).isAds && this.categories.get(position).getNativeAd() != null &&
                this.categories.get(position).getNativeAd() instanceof CustomAds) {
            return 3;
        }
        return 2;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (!(this.categories == null || this.categories.size() == 0)) {
            // Wraps the position into the list range; with itemCount 5, position 7 binds entry 2.
            position %= this.itemCount;
            if (viewHolder instanceof NativeAdViewHolder) {

                NativeAdViewHolder adsHolder = (NativeAdViewHolder) viewHolder;

                final CustomAds customAd = (CustomAds) this.categories.get(position).getNativeAd();

                adsHolder.bind(this.context, customAd);

            } else if (viewHolder instanceof CarouselViewHolder) {
                final CarouselViewHolder carouselViewHolder = (CarouselViewHolder) viewHolder;

                if (this.categories != null && this.categories.size() != 0) {

                    final PkgCat category = this.categories.get(position);
                    String imagePath = category.getSelected_img_path();
                    // Falls back to folder path + first image. If that throws, imagePath stays
                    // empty, nothing is loaded, and the recycled image view keeps its previous
                    // content.
                    if (TextUtils.isEmpty(imagePath)) {
                        try {
                            imagePath = category.getFolderPath() + category.getImages().get(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    final View itemView = carouselViewHolder.itemView;

                    try {

                        if (!TextUtils.isEmpty(imagePath)) {

                            // The request is built in steps (transition, listener, options) and
                            // only runs at into(), which also cancels any earlier request on the
                            // same image view.
                            RequestBuilder<Drawable> builder = Glide.with(context).load(imagePath);
                            builder.transition(DrawableTransitionOptions.withCrossFade());
                            // Replaces any earlier listeners with this one
                            builder.listener(new RequestListener<Drawable>() {
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // Returning false lets Glide show its error handling on the
                                    // target as usual.
                                    return false;
                                }

                                // Runs on every successful load, but palette work happens only
                                // while the category has no colours yet, so each category is
                                // analysed at most once per colour reset.
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                    Drawable drawable = resource;
                                    if (drawable != null) {

                                        int[] color = category.getColors();
                                        if (category.getColors() == null) {

                                            // Assumes the loaded drawable is a BitmapDrawable; any
                                            // other drawable type throws here, inside the
                                            // listener.
                                            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                            Palette palette = Palette.from(bitmap).generate();
                                            int defaultColor = AppUtils.getPaletteColor(context, palette);

                                            Color.parseColor("#00000000");
                                            // The same palette colour is stored three times as the
                                            // colour array, and also as the background colour, so
                                            // later binds reuse it without regenerating the
                                            // palette.
                                            color = new int[]{defaultColor, defaultColor, defaultColor};

                                            category.setColors(color);

                                            category.setBg_color(defaultColor);

                                            // Only a home activity is told to reapply colours
                                            // after a new colour is stored.
                                            if(context!=null && context instanceof ActivityHome){
                                                ActivityHome activityHome = (ActivityHome) context;
                                                activityHome.applyPopularColor();
                                            }
                                        }

                                        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, color);

                                        gd.setShape(GradientDrawable.RECTANGLE);
                                        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                                    }
                                    // false tells Glide to put the drawable into the image view
                                    // itself.
                                    return false;
                                }
                            });

                            RequestOptions requestOptions = new RequestOptions();
                            requestOptions.placeholder(R.drawable.placeholder);

                            builder.apply(requestOptions).into(carouselViewHolder.image);
                        }

                        // Falls back to a plain click listener only when the touch-based binding
                        // reports it did not attach.
                        if (!bindTouchClick(itemView, position, category, this)) {
                            itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    onCategoryClick(view, category);
                                }
                            });
                        }
                    } catch (Exception e) {

                    }

                    // Runs outside the try block, so the title and name visibility are still set
                    // even when image loading or click binding threw.
                    carouselViewHolder.title.setText(AppUtils.formatTitle(category.getCatName()));
                    if (category.needToShowCatName()) {
                        carouselViewHolder.cardName.setVisibility(View.VISIBLE);
                    } else {
                        carouselViewHolder.cardName.setVisibility(View.GONE);
                    }
                }

            }
        }
    }

    /**
     * Only types 2 and 3 come from getItemViewType; any other value returns null.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 2) {
            // Inflated against the parent without attaching, so the card gets the parent's layout
            // parameters.
            return new CarouselViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_carousal_card_pre_lolli, viewGroup, false));
        }

        if (viewType == 3) {
            // Ad cards are inflated with no parent and have video turned off for the carousel.
            RecyclerView.ViewHolder holder = new NativeAdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_advertisement_carousal, null));
            ((NativeAdViewHolder) holder).setVideoEnabled(false);
            return holder;
        }

        return null;
    }

    /**
     * Callback used by the touch-based click binding; anything other than a non-null PkgCat with a
     * non-null view is ignored.
     */
    public void onItemClick(View view, int position, Object item) {
        if (view != null && item != null) {
            if (item instanceof PkgCat) {
                onCategoryClick(view, (PkgCat) item);
            }
        }
    }

    /**
     * Static holder for one carousel card: image, title text and the container whose visibility
     * follows needToShowCatName.
     */
    public static class CarouselViewHolder extends RecyclerView.ViewHolder {
        public View cardName;
        public ImageView image;
        public TextView title;

        public CarouselViewHolder(View itemView) {
            super(itemView);
            cardName = itemView.findViewById(R.id.cardViewCatName);
            title = itemView.findViewById(R.id.tvTitle);
            image = itemView.findViewById(R.id.ivCarousal);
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
