/*
 * Shows a list of wallpaper thumbnails and opens a wallpaper's detail screen when one is tapped.
 * Every row has type 2, so onCreateViewHolder builds only YouMayLikeViewHolder. Binding marks
 * premium wallpapers and loads the thumbnail. A tap reaches openWallpaper either through
 * onItemClick from the touch handler set up by bindTouchClick, or through a plain click listener
 * when that handler does not take the click.
 */
package app.category.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.Models.ItemClickFromTouch;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import com.app.hdwallpaper.live.walls.background.R;
import app.utils.AppUtils;

import java.util.List;

public class YouMayLikeAdapter extends BaseAdapter implements ItemClickFromTouch {
    public Context context;
    public List<PkgHDWall> wallList;


    public YouMayLikeAdapter(Context context, List<PkgHDWall> wallList) {
        this.wallList = wallList;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Single view type; it must match the only case in onCreateViewHolder, or that method
        // returns null.
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PkgHDWall wall = wallList.get(position);
        YouMayLikeViewHolder viewHolder = (YouMayLikeViewHolder) holder;
        viewHolder.photoContainer.setTag("" + position);
        viewHolder.cardView.setTag("" + position);

        // INVISIBLE rather than GONE keeps the icon's space, so premium and regular rows line up
        // the same.
        if (wall.isPremium()) {
            viewHolder.premiumIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.premiumIcon.setVisibility(View.INVISIBLE);
        }
        // A plain click listener is added only when bindTouchClick reports false.
        if (!bindTouchClick(viewHolder.cardView, position, wall, this)) {
            viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openWallpaper(view, wall);

                }
            });
        }

        String url = wall.getImgPathThumbnail();
        // An empty or null thumbnail path skips the load, so the image view keeps its previous
        // content.
        if (!TextUtils.isEmpty(url)) {
            AppUtils.loadImage(context, R.drawable.placeholder, url, viewHolder.banner);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View itemView = null;
        switch (viewType) {
            case 2:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_wallpaper_you_may_like, parent, false);
                return new YouMayLikeViewHolder(itemView);

            default:
                return null;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (wallList == null)
            return 0;
        return wallList.size();
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        // Only non-null PkgHDWall items open the detail screen; anything else is ignored.
        if (view != null && item != null) {
            if (item instanceof PkgHDWall) {
                this.openWallpaper(view, (PkgHDWall) item);
            }
        }
    }
    public void openWallpaper(View view, PkgHDWall wall) {
        // Without a network, only the no-internet message is shown and nothing is tracked.
        if (AppUtils.isNetworkAvailable(context)) {
            Intent intent = new Intent(context, ActivityWallpaperDetail.class);
            intent.putExtra("post", wall);
            // The three path extras are sent as empty strings, and the wallpaper itself travels
            // under post.
            intent.putExtra("videoFolderPath", "");
            intent.putExtra("thumbimagepath", "");
            intent.putExtra("wallpaperFolderPath", "");

            // The context is cast to Activity here, so the adapter must be built with an Activity
            // for taps to work.
            ForeverPicApplication.startActivityWithAd((Activity) context, intent, false);
            ForeverPicApplication.instance.trackDataClick();

        } else {
            AppUtils.showNoInternet(context);
        }
    }

    /**
     * Static, so it holds only view references and no adapter state.
     */
    public static class YouMayLikeViewHolder extends RecyclerView.ViewHolder {
        public ImageView banner;

        public View premiumIcon;
        public RelativeLayout photoContainer;

        public View cardView;

        public YouMayLikeViewHolder(View v) {
            super(v);
            cardView = v.findViewById(R.id.cardViewItem);
            banner = (ImageView) v.findViewById(R.id.img_banner);
            premiumIcon = v.findViewById(R.id.iv_premium);
            photoContainer = (RelativeLayout) v.findViewById(R.id.rl_photos);
        }

    }

}
