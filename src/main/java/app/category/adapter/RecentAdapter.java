/*
 * Shows recently opened PkgRecent items in a RecyclerView. Each item's recent type decides which
 * activity opens, which thumbnail is loaded, which badge icon is shown and which row layout is
 * used. The constructor copies the caller's list, so later changes to that list do not reach the
 * adapter. A tap goes through bindTouchClick, or through a fallback click listener, and both paths
 * end in openRecent. openRecent requires a network and launches the chosen activity through
 * ForeverPicApplication.startActivityWithAd.
 */
package app.category.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.utils.AppUtils;
import com.app.HDWallpaper.Live.Walls.Background.Models.ItemClickFromTouch;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgFourDWalls;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgRecent;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.DoubleWall.DoubleWallpaperActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.EdgeLight.EdgeLightSettingsActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.FourDWalls.ActivityFourD_Detail;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.FourKWalls.ActivityFourKDetail;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.LiveVideo.ActivityLiveVideoDetail;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallChanger.ActivityAutoWallSetting;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import com.app.hdwallpaper.live.walls.background.R;

import java.util.ArrayList;
import java.util.List;

public class RecentAdapter extends BaseAdapter implements ItemClickFromTouch {
    public Activity activity;
    /**
     * The empty list set here is always replaced in the constructor. The replacement is a shallow
     * copy, so the PkgRecent objects are shared with the caller.
     */
    public List<PkgRecent> recents = new ArrayList<>();

    public RecentAdapter(Activity activity, List<PkgRecent> list) {
        // The ArrayList copy constructor throws NullPointerException if list is null.
        recents = new ArrayList<>(list);
        this.activity = activity;
    }

    public void openRecent(View view, final PkgRecent recent) {
        // Without a network only the dialog is shown, and no activity starts.
        if (!AppUtils.isNetworkAvailable(activity)) {
            AppUtils.showNoInternetDialog(activity);
            return;
        }

        // A type that matches no branch leaves the intent null, so nothing is started or tracked.
        // Each branch casts recent.object to the model that its activity expects, so an object of
        // a mismatched class throws ClassCastException.
        Intent intent = null;
        if (recent.getRecent_type() == ForeverPicApplication.typeNone) {
            intent = new Intent(activity, ActivityWallpaperDetail.class);
            intent.putExtra("post", (PkgHDWall) recent.object);
        } else if (recent.getRecent_type() == ForeverPicApplication.typeBoth) {
            intent = new Intent(activity, ActivityFourKDetail.class);
            intent.putExtra("post", (PkgHDWall) recent.object);
        } else if (recent.getRecent_type() == ForeverPicApplication.typeHomeScreen) {
            intent = new Intent(activity, ActivityLiveVideoDetail.class);
            intent.putExtra("post", (PkgHDWall) recent.object);
        } else if (recent.getRecent_type() == ForeverPicApplication.typeLockScreen) {
            intent = new Intent(activity, ActivityFourD_Detail.class);
            intent.putExtra("post", (PkgFourDWalls) recent.object);
        } else if (recent.getRecent_type() == ForeverPicApplication.typeOther) {
            intent = new Intent(activity, DoubleWallpaperActivity.class);
            intent.putExtra("post", (PkgHDWall) recent.object);
            // Only the dual-wallpaper screen is told that it was opened from the recent list.
            intent.putExtra("is_from_recent", true);
        } else if (recent.getRecent_type() == ForeverPicApplication.typeLive) {
            // The auto-changer and edge-light screens get no extras.
            intent = new Intent(activity, ActivityAutoWallSetting.class);
        } else if (recent.getRecent_type() == ForeverPicApplication.typeCustom) {
            intent = new Intent(activity, EdgeLightSettingsActivity.class);
        }
        if (intent != null) {
            ForeverPicApplication.startActivityWithAd(activity, intent, false);
            ForeverPicApplication.instance.trackDataClick();
        }
    }

    @Override
    public int getItemCount() {
        if (recents == null)
            return 0;
        return recents.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 9000 is a plain recent item, 5000 the edge light item, 4000 the auto changer item
        int type = 9000;
        // Every type in this list, including typeLive, keeps 9000. Only typeCustom yields 5000,
        // and any other unlisted type also stays at 9000.
        if (recents.get(position).getRecent_type() != ForeverPicApplication.typeNone
                && recents.get(position).getRecent_type() != ForeverPicApplication.typeHomeScreen
                && recents.get(position).getRecent_type() != ForeverPicApplication.typeBoth
                && recents.get(position).getRecent_type() != ForeverPicApplication.typeOther
                && recents.get(position).getRecent_type() != ForeverPicApplication.typeLockScreen
                && recents.get(position).getRecent_type() != ForeverPicApplication.typeLive) {
            if (recents.get(position).getRecent_type() == ForeverPicApplication.typeCustom) {
                type = 5000;
            } else if (recents.get(position).getRecent_type() == ForeverPicApplication.typeLive)
                type = 4000;
        }
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int type = getItemViewType(position);
        final PkgRecent recent = recents.get(position);
        // In 9000 rows the thumbnail URL comes from the recent item by default. For typeOther it
        // is taken from the wrapped PkgHDWall's getThumb_img1, and for typeLockScreen from the
        // wrapped PkgFourDWalls.
        if (type == 9000) {
            String url = recent.getThumb_img();
            int recentType = recent.getRecent_type();
            if (recentType == ForeverPicApplication.typeOther) {
                url = ((PkgHDWall) recent.object).getThumb_img1();
            } else if (recentType == ForeverPicApplication.typeLockScreen) {
                url = ((PkgFourDWalls) recent.object).getThumb_img();
            }
            final RecentViewHolder categoryViewHolder = (RecentViewHolder) holder;
            // Auto-changer rows show a bundled preview drawable instead of loading a URL.
            if (recentType == ForeverPicApplication.typeLive)
                AppUtils.loadImageResource(activity, R.drawable.ic_auto_changer_recent_preview, categoryViewHolder.bannerImage);
            else
                AppUtils.loadImage(activity, R.drawable.placeholder, url, categoryViewHolder.bannerImage);

            // -1 means no badge. typeNone and any unlisted type fall through to that case.
            int imageId = -1;
            if (recentType == ForeverPicApplication.typeHomeScreen) {
                imageId = R.mipmap.ic_play;
            } else if (recentType == ForeverPicApplication.typeLockScreen) {
                imageId = R.mipmap.ic_fourd___;
            } else if (recentType == ForeverPicApplication.typeBoth) {
                imageId = R.mipmap.ic_rotate_degree;
            } else if (recentType == ForeverPicApplication.typeOther) {
                imageId = R.mipmap.ic_dual_wall_recent;
            } else if (recentType == ForeverPicApplication.typeLive) {
                imageId = R.drawable.ic_auto_changer_tag_recent;
            }
            if (imageId != -1) {
                categoryViewHolder.typeIcon.setImageResource(imageId);
                categoryViewHolder.typeIcon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, rather than GONE, keeps the badge's space in the layout. It also
                // hides a badge left over from a recycled row.
                categoryViewHolder.typeIcon.setVisibility(View.INVISIBLE);
            }
            categoryViewHolder.photosLayout.setTag(position + "");
            categoryViewHolder.cardView.setTag(position + "");
            if (!bindTouchClick(categoryViewHolder.cardView, position, recent, this))
                categoryViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openRecent(view, recent);
                    }
                });

        } else if (type == 5000) {
            final RecentEdgeViewHolder categoryViewHolder = (RecentEdgeViewHolder) holder;
            categoryViewHolder.cardView.setTag(position + "");
            if (!bindTouchClick(categoryViewHolder.cardView, position, recent, this))
                categoryViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openRecent(view, recent);
                    }
                });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Types 9000, 6000 and 4000 all inflate item_recent, and 5000 inflates item_recent_edge.
        // Any other type returns null.
        switch (type) {
            case 9000: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent, parent, false);
                return new RecentViewHolder(view);
            }
            case 6000: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent, parent, false);
                return new RecentViewHolder(view);
            }
            case 5000: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_edge, parent, false);
                return new RecentEdgeViewHolder(view);
            }
            case 4000: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent, parent, false);
                return new RecentViewHolder(view);
            }
        }
        return null;
    }

    @Override
    public void onItemClick(View view, int position, Object object) {
        // Nulls and objects that are not PkgRecent are ignored.
        if (view == null || object == null || !(object instanceof PkgRecent))
            return;
        openRecent(view, (PkgRecent) object);
    }

    public class RecentViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout photosLayout;
        public ImageView bannerImage;
        public ImageView typeIcon;
        public View cardView;

        public RecentViewHolder(View itemView) {
            super(itemView);
            photosLayout = (RelativeLayout) itemView.findViewById(R.id.rl_photos);
            typeIcon = (ImageView) itemView.findViewById(R.id.iv_type);
            bannerImage = (ImageView) itemView.findViewById(R.id.img_banner);
            cardView = itemView.findViewById(R.id.cardViewItem);
            RelativeLayout rlRecent = (RelativeLayout) itemView.findViewById(R.id.rlRecent);
            // Example: a screen 1080 px wide with 1dp = 3 px gives 1080 / 3.6 = 300, minus 9, for
            // a width of 291. The height is 291 × 1.77 = 515.07, truncated to 515, which gives a
            // tall portrait tile.
            int size = (int) ((double) AppUtils.getScreenWidth(activity) / 3.6) - (activity.getResources().getDimensionPixelSize(R.dimen.margin_1dp) * 3);
            int height = (int) (((double) size) * 1.77);
            // Any exception here, such as a missing rlRecent view, is swallowed and the row keeps
            // its inflated size.
            try {
                if (rlRecent.getLayoutParams() != null) {
                    rlRecent.getLayoutParams().height = height;
                    rlRecent.getLayoutParams().width = size;
                }

            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Uses the same tile size as RecentViewHolder but has no image or badge views to bind.
     */
    public class RecentEdgeViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout photosLayout;
        public View cardView;

        public RecentEdgeViewHolder(View itemView) {
            super(itemView);
            photosLayout = (RelativeLayout) itemView.findViewById(R.id.rl_photos);
            cardView = itemView.findViewById(R.id.cardViewItem);
            RelativeLayout rlRecent = (RelativeLayout) itemView.findViewById(R.id.rlRecent);
            // Same width and 1.77 height ratio as the plain recent tile, so edge-light rows line
            // up with the others.
            int size = (int) ((double) AppUtils.getScreenWidth(activity) / 3.6) - (activity.getResources().getDimensionPixelSize(R.dimen.margin_1dp) * 3);
            int height = (int) (((double) size) * 1.77);
            try {
                if (rlRecent.getLayoutParams() != null) {
                    rlRecent.getLayoutParams().height = height;
                    rlRecent.getLayoutParams().width = size;
                }
            } catch (Exception ignored) {
            }
        }
    }
}
