/*
 * Binds a custom house ad, given as a CustomAds model, to a home list row: banner image, icon,
 * title, install button and click handling. When custom ad videos are available, setVideoEnabled
 * inflates a video player into the row and posts a HolderRefreshTask that sizes the banner from
 * the screen width. bind then hands the ad to that player and attaches a VideoCallback. Because
 * videoView is null until setVideoEnabled runs, it must be called before bind for the video to be
 * set. The static onViewDetached stops and releases the player for a holder of view type 3.
 */
package app.ads.loader.task;

import VelreTra.OwnAds.VideoViewCustomAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.Models.CustomAds;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.hdwallpaper.live.walls.background.R;

import app.common.holder.BaseViewHolder;
import app.utils.Analytics;
import app.utils.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class NativeAdViewHolder extends BaseViewHolder
{
    public ImageView iconView;
    public Button installButton;
    public TextView titleView;
    public RelativeLayout categoryLayout;
    public View gradientView;
    public ImageView categoryImage;
    public boolean isReady = false;
    /**
     * Set by setVideoEnabled; resizeCategoryLayout does nothing while it is false.
     */
    public boolean videoEnabled = false;
    /**
     * Null until setVideoEnabled inflates the video layout; bind and onViewDetached both skip a
     * null player.
     */
    public VideoViewCustomAds videoView;
    /**
     * Looked up only when custom ad video is available at construction time; otherwise it stays
     * null and setVideoEnabled creates no player.
     */
    public LinearLayout videoAdsContainer;

    public NativeAdViewHolder(View itemView)
    {
        super(itemView);

        installButton = itemView.findViewById(R.id.installBtn);
        titleView = itemView.findViewById(R.id.tvTitle);
        // A TextView only runs a marquee while it is selected, if its layout asks for marquee
        // ellipsizing.
        titleView.setSelected(true);
        categoryLayout = itemView.findViewById(R.id.ll_category);
        gradientView = itemView.findViewById(R.id.view_gradiant);
        categoryImage = itemView.findViewById(R.id.img_cat);
        iconView = itemView.findViewById(R.id.ivIcon);

        if (ActivityHome.isCustomAdVideoAvailable())
        {
            videoAdsContainer = itemView.findViewById(R.id.llVideoAds);
        }
    }

    // Sets the category height from the screen width minus the side padding
    public static void resizeCategoryLayout(NativeAdViewHolder holder)
    {
        if (holder.videoEnabled)
        {
            // A zero width means the container has not been laid out yet, so the height is left as
            // it is; only the screen width feeds the result.
            if (holder.videoAdsContainer.getWidth() > 0)
            {
                int padding = holder.videoAdsContainer.getContext().getResources().getDimensionPixelSize(R.dimen.content_padding_category) * 2;
                // For example, with a 1080 px screen and 16 px padding per side, (1080 - 32) / 2.7
                // = 388.1, which is truncated to 388 px.
                int newHeight = (int) ((AppUtils.getScreenWidth(holder.videoAdsContainer.getContext())
                        - padding) / 2.7f);
                holder.categoryLayout.getLayoutParams().height = newHeight;
                // Changing the height inside the existing LayoutParams only takes effect after
                // requestLayout starts a new layout pass.
                holder.categoryLayout.invalidate();
                holder.categoryLayout.requestLayout();
            }
        }
    }

    // Stops and releases the video player of an ad item (view type 3)
    public static void onViewDetached(RecyclerView.ViewHolder holder)
    {
        // Acts only on view type 3 holders that are NativeAdViewHolder. The player is torn down
        // only while isPlaying is true.
        if (holder.getItemViewType() == 3)
        {
            if (holder instanceof NativeAdViewHolder)
            {
                NativeAdViewHolder myHolder = (NativeAdViewHolder) holder;
                if (ActivityHome.isCustomAdVideoAvailable())
                {
                    VideoViewCustomAds video = myHolder.videoView;
                    if (video != null)
                    {
                        if (video.isPlaying)
                        {
                            // The flag is cleared first, so a second detach of the same holder
                            // skips the stop and release.
                            video.isPlaying = false;
                            video.player.pause();
                            video.player.stop();
                            // Release and the cache clear are each wrapped, so a failure in one
                            // neither skips the other nor reaches the RecyclerView.
                            try
                            {
                                video.player.release();
                            }
                            catch (Exception e)
                            {
                                // ignored
                            }
                            try
                            {
                                video.displayView.destroyDrawingCache();
                            }
                            catch (Exception e)
                            {
                                // ignored
                            }
                        }
                    }
                }
            }
        }
    }

    public void bind(final Context context, final CustomAds ad)
    {
        // A null or empty image URL skips the video, the banner and the icon load and shows the
        // placeholder banner, so on a recycled row the icon keeps its earlier image.
        if (!AppUtils.isNullOrEmpty(ad.getAd_img_url()))
        {
            if (videoView != null)
            {
                if (ActivityHome.isCustomAdVideoAvailable())
                {
                    videoView.setVideo(ad);
                    categoryImage.animate().alpha(1.0f);
                    categoryImage.setVisibility(View.VISIBLE);
                    // The callback gives the player a reference back to this holder; VideoCallback
                    // stores nothing else.
                    videoView.videoListener = new VideoCallback(this);
                }
            }
            // Glide shows the placeholder while each image loads and ties the request to the
            // lifecycle of the given context.
            Glide.with(context)
                    .load(ad.getAd_img_url())
                    .apply(new RequestOptions().placeholder(R.drawable.placeholder))
                    .into(categoryImage);
            Glide.with(context)
                    .load(ad.getAd_icon())
                    .apply(new RequestOptions().placeholder(R.drawable.placeholder))
                    .into(iconView);
        }
        else
        {
            categoryImage.setImageResource(R.drawable.placeholder);
        }
        titleView.setText(ad.getAd_title());
        String store = ad.getAd_redirect();
        if (!AppUtils.isNullOrEmpty(store))
        {
            // The button is shown only for redirects containing "/store/"; other or empty
            // redirects make it INVISIBLE, which keeps its space in the layout.
            if (store.contains("/store/"))
            {
                installButton.setVisibility(View.VISIBLE);
            }
            else
            {
                installButton.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            installButton.setVisibility(View.INVISIBLE);
        }
        if (installButton != null)
        {
            installButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The redirect is read from the ad at click time, the same link the row click
                    // opens.
                    AppUtils.openUrl(context, ad.getAd_redirect());
                }
            });
        }
        categoryLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only the row click is logged; the install button opens the same link without
                // logging.
                Analytics.logEvent("Home_Screen", "Category_Click", "Ads");
                AppUtils.openUrl(context, ad.getAd_redirect());
            }
        });
    }

    /**
     * The flag is stored even when the container is null, but a player is created only if the
     * container was found in the constructor.
     */
    public void setVideoEnabled(boolean videoEnabled)
    {
        this.videoEnabled = videoEnabled;
        if (videoAdsContainer != null)
        {
            LayoutInflater inflater = (LayoutInflater) videoAdsContainer.getContext().getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent drops the root's layout params from the XML, so addView
            // gives the view the container's default params.
            View adsView = inflater.inflate(R.layout.include_advertise_vieo, null);
            videoView = adsView.findViewById(R.id.videoView);
            videoAdsContainer.addView(adsView);
            // Posting delays the resize until after the next layout, when the container's width
            // can be non-zero.
            videoAdsContainer.post(new HolderRefreshTask(this));
        }
    }
}
