/*
 * Shows one live video wallpaper, plays it as a preview and lets the user favorite it, preview it
 * or apply it. downloadVideo reuses a cached <video folder>/<imgId>.mp4 or downloads it with Pump,
 * and playVideo then plays it muted and looped, scaled to fill the frame. videoPath, videoReady
 * and retryCount tie download, playback and cleanup together: onDestroy deletes the file when it
 * never became playable or is not the stored live wallpaper path. To apply, the fragment either
 * asks for confirmation when its VideoWallpaperService is already active or opens the system live
 * wallpaper chooser, whose result onActivityResult records. It expects a "post" argument and an
 * ActivityLiveVideoDetail host.
 */
package app.livevideo.ads;

import VelreTra.CustomAppOpenAds.CustomAppOpenManager;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.LiveVideo.ActivityLiveVideoDetail;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.LiveVideo.ActivityLiveVideoPreview;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.LiveVideo.VideoWallpaperService;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivityFavorite;
import com.app.HDWallpaper.Live.Walls.Background.Utils.CircleProgressBar;
import com.app.hdwallpaper.live.walls.background.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.huxq17.download.Pump;
import com.huxq17.download.config.DownloadConfig;
import com.huxq17.download.core.DownloadListener;

import java.io.File;

import app.ads.CustomAdsHelper;
import app.ads.handlers.BaseActivity;
import app.db.AppSettings;
import app.ui.views.AdLoadingViews;
import app.network.request2.UserSessionManager;
import app.network.request2.WallpaperRequestService;
import app.utils.AppUtils;
import app.utils.Analytics;
import app.utils.Constants;

public class VideoDetailFragment extends Fragment implements View.OnClickListener
{
    public static final String TAG = VideoDetailFragment.class.getSimpleName();
    /**
     * Base URL prefix taken from the "wallpaperFolderPath" argument; downloadVideo puts it in
     * front of the post's video path unless that path already starts with "http".
     */
    public String folderPath;
    public ImageView bannerView;
    public View loadingLayout;
    /**
     * Local MP4 path, <video folder>/<imgId>.mp4, set by downloadVideo or playVideo. It is stored
     * as the live wallpaper path when a wallpaper is applied and is nulled in onDestroy.
     */
    public String videoPath;
    public CircleProgressBar progressBar;
    public AppSettings prefs;
    public ImageView favoriteButton;
    public TextView titleView;
    public View rootView;
    /**
     * Counts failed downloads; once it reaches 2, downloadVideo and onFailed show an error and
     * finish the activity.
     */
    public int retryCount = 0;
    public PkgHDWall post;
    public VideoView videoView;
    /**
     * Becomes true when playVideo runs. Until then, taps on the preview are ignored and onDestroy
     * treats the file as a partial download and deletes it.
     */
    public boolean videoReady;
    /**
     * Live wallpaper that was active when onCreate ran, or null if there was none, live wallpapers
     * are unsupported or the lookup threw. Used to decide between the confirmation and the
     * chooser, and to spot a change after the chooser returns.
     */
    public WallpaperInfo wallpaperInfo;
    /**
     * Ad dialog shown before a locked premium item can be applied.
     */
    public AdLoadingViews setDialog;

    /**
     * Records the outcome of the live wallpaper chooser started with request code 200; requestCode
     * itself is not checked. On success it stores the category, path, selection and wallpaper
     * type. On cancel it still records them when the active wallpaper shows the apply took place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        getActivity();
        if (resultCode == Activity.RESULT_OK) {
            // Keeps a comma-separated list of quoted category ids without duplicates. With cat 12
            // the list goes from "" to "'12'", and adding cat 7 gives "'12','7'". The quotes stop
            // cat 1 from matching inside "'12'".
            if (prefs.getAppliedCategoryIds().equalsIgnoreCase("")) {
                prefs.setAppliedCategoryIds("'" + post.getCatId() + "'");
            } else if (!prefs.getAppliedCategoryIds().contains("'" + post.getCatId() + "'")) {
                prefs.setAppliedCategoryIds(prefs.getAppliedCategoryIds() + ",'" + this.post.getCatId() + "'");
            }
            prefs.setLiveWallpaperPath(videoPath);
            ForeverPicApplication.addToSelectedList(getActivity(), this.post.getImgId());
            ForeverPicApplication.setWallpaper(ForeverPicApplication.typeHomeScreen, this.post);
        } else {
            getActivity();
            if (resultCode == Activity.RESULT_CANCELED) {
                try {
                    if (!Constants.liveWallpaperSupported) {
                        return;
                    }
                    // Reads the wallpaper that is active now, to compare it with the one captured
                    // in onCreate.
                    WallpaperInfo currentInfo = WallpaperManager.getInstance(getActivity()).getWallpaperInfo();
                    if (currentInfo == null) {
                        return;
                    }
                    String className = wallpaperInfo != null ? wallpaperInfo.getComponent().getClassName() : "";
                    String className2 = currentInfo.getComponent().getClassName();
                    // Some choosers report a cancel even after the wallpaper was applied
                    if (wallpaperInfo == null || !wallpaperInfo.getComponent().getClassName().equals(currentInfo.getComponent().getClassName())
                            && currentInfo.getComponent().getClassName().equals(VideoWallpaperService.class.getCanonicalName())) {
                        // Because && binds tighter than ||, this branch runs whenever onCreate
                        // captured no live wallpaper, or when the active one has changed to
                        // VideoWallpaperService.
                        prefs.setLiveWallpaperPath(videoPath);
                        ForeverPicApplication.addToSelectedList(getActivity(), this.post.getImgId());
                        ForeverPicApplication.setWallpaper(ForeverPicApplication.typeHomeScreen, this.post);
                    }
                } catch (Exception unused) {
                }
            }
        }
    }

    /**
     * Dispatches taps on the action buttons, the download icon and the preview area; ids not
     * listed fall to default and are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_delete:
                new WallpaperRequestService(getActivity()).fetchImageDetail(this.post.getImgId(), new ModelStatusListener(this));
                return;
            case R.id.fab_favorite:
                UserSessionManager sessionManager = UserSessionManager.getInstance(getActivity().getApplicationContext());
                // Toggles the favorite based on the session's like list. It updates the local
                // prefs, the session likes and the icon first, and then tells the server with "1"
                // to add or "0" to remove.
                if (!AppUtils.isFavorite(sessionManager, this.post.getImgId())) {
                    AppUtils.addFavoriteId(prefs, this.post);
                    sessionManager.addLike(this.post);
                    favoriteButton.setImageResource(R.mipmap.ic_fav_selected);
                    new WallpaperRequestService(getActivity()).setFavorite(this.prefs.getUserId(), this.post.getImgId(), "", "2", "1", "", "", new AddFavoriteCallback(this));
                    return;
                }
                AppUtils.removeFavoriteId(prefs, this.post);
                sessionManager.removeLike(this.post);
                favoriteButton.setImageResource(R.mipmap.ic_fav_normal);
                // Marks an open, unfinished favorites screen for refresh, since this item should
                // now leave its list.
                if (!(ActivityFavorite.instance == null || ActivityFavorite.instance.isFinishing())) {
                    ActivityFavorite.instance.pendingRefresh = true;
                }
                new WallpaperRequestService(getActivity()).setFavorite(this.prefs.getUserId(), this.post.getImgId(), "", "2", "0", "", "", new RemoveFavoriteCallback(this));
                return;
            case R.id.fab_preview:
                AppUtils.showToast(getActivity(), "Showing Preview");
                Intent intent = new Intent(getActivity(), ActivityLiveVideoPreview.class);
                intent.putExtra("post", post);
                intent.putExtra("wallpaperFolderPath", "");
                intent.putExtra("thumbimagepath", "");
                intent.putExtra("videoFolderPath", "");
                startActivity(intent);
                return;
            default:
                return;
            case R.id.fab_set_wallpaper:
                // Only a premium item that needs ads and is not yet unlocked goes through the ad
                // dialog; every other item is applied at once without skipping the app-open ad.
                boolean isPremium = this.post.isPremium();
                boolean needToShowAdsForPremium = false;
                try {
                    // Defaults to false if the app extras can't be read, so the item is then
                    // applied without an ad.
                    needToShowAdsForPremium = ForeverPicApplication.instance.getPkgExtras().needToShowAdsForPremium();
                } catch (Exception unused) {
                }

                // Unlock ids for live wallpapers are stored with a "live_" prefix, for example
                // "live_42".
                boolean isItemUnlocked = this.prefs.isInList("UNLOCK_ITEM_IDS", "live_" + this.post.getImgId());
                if (isPremium && needToShowAdsForPremium && !isItemUnlocked) {
                    this.setDialog = new AdLoadingViews(getActivity(), new RewardAdClickListener(this, this.post));
                    this.setDialog.setCancelable(true);
                    this.setDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    this.setDialog.show();
                    this.setDialog.setOnDismissListener(new DialogDismissListener(this));
                    return;
                }
                setAsLiveWallpaper(false);
                return;
            case R.id.img_download:
                try {
                    Analytics.logEvent("Live_Wallpaper_Screen", "Set_Live_Wallpaper", "Set");
                    // Opens the system live wallpaper chooser preset to VideoWallpaperService and
                    // carries the video path as a "path" extra. The result comes back to
                    // onActivityResult under code 200.
                    Intent chooserIntent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                    chooserIntent.putExtra("path", this.videoPath);
                    chooserIntent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                    chooserIntent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(getActivity(), VideoWallpaperService.class));
                    CustomAdsHelper.increaseClickCount();
                    startActivityForResult(chooserIntent, 200);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.rl_photos:
                // Ignored until playback has started. If the download icon is visible, the tap
                // hides it and the buttons; otherwise it hides the icon and shows the buttons.
                if (!this.videoReady) {
                    return;
                }
                if (this.rootView.findViewById(R.id.img_download).getVisibility() == View.VISIBLE) {
                    this.rootView.findViewById(R.id.img_download).setVisibility(View.GONE);
                    this.rootView.findViewById(R.id.llButtons).setVisibility(View.GONE);
                    return;
                }
                this.rootView.findViewById(R.id.img_download).setVisibility(View.GONE);
                this.rootView.findViewById(R.id.llButtons).setVisibility(View.VISIBLE);
                return;
        }
    }

    /**
     * Reads the post and folder arguments. A missing "post" makes the following calls on post
     * throw.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.post = (PkgHDWall) getArguments().getSerializable("post");
        this.folderPath = getArguments().getString("wallpaperFolderPath");
        this.prefs = AppSettings.getInstance(getActivity().getApplicationContext());
        this.post.getVideoPath();
        this.post.getImgPathThumbnail();
        if (Constants.liveWallpaperSupported) {
            try {
                // Captures the current live wallpaper before the user can change it, so
                // setAsLiveWallpaper and onActivityResult can compare against it later.
                this.wallpaperInfo = WallpaperManager.getInstance(getActivity()).getWallpaperInfo();
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.frag_video_detail, viewGroup, false);
        return this.rootView;
    }

    /**
     * Releases app resources and removes the downloaded video unless it is in use, then drops view
     * and player references so the destroyed fragment holds none.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.prefs != null) {
            try {
                AppUtils.releaseResources(ForeverPicApplication.instance);
                String currentPath = this.prefs.getLiveWallpaperPath();
                if (this.post != null) {
                    // For imgId 42 the suffix is "/42.mp4", and it is checked against the stored
                    // live wallpaper path.
                    String fileSuffix = "/" + this.post.getImgId() + ".mp4";
                    // Keep the downloaded file only while it is the active live wallpaper
                    if (AppUtils.isNullOrEmpty(currentPath) || !currentPath.contains(fileSuffix)) {
                        File file = new File(AppUtils.getVideoFolderPath() + "/" + this.post.getImgId() + ".mp4");
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            } catch (Exception | Error unused) {
            }
        }
        // The views and prefs are cleared only after the cleanup above has used prefs.
        this.favoriteButton = null;
        this.bannerView = null;
        this.progressBar = null;
        this.prefs = null;
        this.rootView = null;
        try {
            // When playback never started, this cancels the Pump task with id "live" and deletes
            // the partial file. If videoPath is still null, new File throws and the catch absorbs
            // it.
            if (!this.videoReady) {
                Pump.deleteById("live");
                File file = new File(videoPath);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.videoPath = null;
        try {
            // Stops the player and clears its URI before the reference is dropped.
            if (this.videoView != null) {
                this.videoView.stopPlayback();
                this.videoView.setVideoURI(null);
                this.videoView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.wallpaperInfo = null;
    }

    /**
     * Pauses the preview while the fragment is not visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (this.videoView != null) {
                this.videoView.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts the preview through playVideo, which sets the URI again, but only if playVideo has
     * already run once and assigned videoView.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (this.videoView != null) {
                playVideo();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the click handlers, sizes the preview frame and fills the title area, battery text and
     * premium badge. It then starts the blurred background load and finally the video download.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.bannerView = (ImageView) this.rootView.findViewById(R.id.img_banner);
        this.loadingLayout = this.rootView.findViewById(R.id.layout_loading);
        this.titleView = (TextView) this.rootView.findViewById(R.id.title);
        this.progressBar = (CircleProgressBar) this.rootView.findViewById(R.id.pBar);
        // The delete button is hidden and never gets a click listener.
        this.rootView.findViewById(R.id.fab_delete).setVisibility(View.GONE);
        this.favoriteButton = (ImageView) this.rootView.findViewById(R.id.fab_favorite);
        this.favoriteButton.setOnClickListener(this);
        this.rootView.findViewById(R.id.fab_preview).setOnClickListener(this);
        this.rootView.findViewById(R.id.llButtons).setVisibility(View.GONE);
        // Shows the favorite icon from the session's like list, the same source that onClick
        // toggles.
        if (AppUtils.isFavorite(UserSessionManager.getInstance(getActivity().getApplicationContext()), this.post.getImgId())) {
            this.favoriteButton.setImageResource(R.mipmap.ic_fav_selected);
        } else {
            this.favoriteButton.setImageResource(R.mipmap.ic_fav_normal);
        }
        RelativeLayout relativeLayout = (RelativeLayout) this.rootView.findViewById(R.id.rlDetailMain);
        int screenWidth = AppUtils.getScreenWidth(getActivity());
        if (screenWidth > 0) {
            // The frame is 0.6 of the screen width, with a height of 2.4 times that width minus
            // the status bar. On a 1080 px wide screen with a 63 px bar this gives 648 by 1555 -
            // 63 = 1492.
            int width = (int) (((double) screenWidth) - (((double) screenWidth) / 2.5d));
            int height = ((int) (((double) width) * 2.4d)) - AppUtils.getStatusBarHeight(getActivity());
            relativeLayout.getLayoutParams().width = width;
            relativeLayout.getLayoutParams().height = height;
        }
        try {
            TextView textView = (TextView) this.rootView.findViewById(R.id.tvBetteryPercentage);
            int batteryLevel = ((BatteryManager) getActivity().getSystemService(Context.BATTERY_SERVICE)).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            // The percentage is shown only when the capacity read is positive; otherwise the
            // layout's text stays.
            if (batteryLevel > 0) {
                textView.setText(batteryLevel + "%");
            }
        } catch (Exception unused) {
        }
        this.rootView.findViewById(R.id.fab_set_wallpaper).setOnClickListener(this);
        if (getActivity() != null) {
            // Assumes the host is ActivityLiveVideoDetail; any other host makes the cast throw
            // ClassCastException.
            ActivityLiveVideoDetail activity = (ActivityLiveVideoDetail) getActivity();
            PkgHDWall wall = this.post;
            if (activity != null) {
                if (!TextUtils.isEmpty(wall.getImgPathThumbnail())) {
                    ImageView blurView = (ImageView) activity.findViewById(R.id.img_blurre);
                    String thumbnailPath = wall.getImgPathThumbnail();
                    // The thumbnail is loaded as a bitmap with the application context. submit()
                    // starts the load with no view target, so WallpaperLoadListener receives the
                    // result for the blur view.
                    RequestBuilder<Bitmap> requestBuilder = Glide.with(activity.getApplicationContext()).asBitmap();
                    requestBuilder = requestBuilder.load(thumbnailPath);
                    WallpaperLoadListener target = new WallpaperLoadListener(activity, blurView);
                    requestBuilder = requestBuilder.listener(target);
                    requestBuilder.submit();
                }
            }
        }
        this.rootView.findViewById(R.id.img_download).setOnClickListener(this);
        this.rootView.findViewById(R.id.rl_photos).setOnClickListener(this);
        // Records the item as recently viewed.
        ForeverPicApplication.addToRecentList(getActivity(), this.post.getImgId());
        if (this.post == null) {
            getActivity().finish();
            return;
        }
        if (this.post.isPremium()) {
            this.rootView.findViewById(R.id.tvPremium).setVisibility(View.VISIBLE);
        } else {
            this.rootView.findViewById(R.id.tvPremium).setVisibility(View.GONE);
        }
        // The download starts only when the post has an id, because that id names the local file.
        if (!TextUtils.isEmpty(this.post.getImgId())) {
            downloadVideo();
        }
    }

    /**
     * Static entry point for code outside the fragment to apply the wallpaper.
     */
    public static void applyWallpaper(VideoDetailFragment fragment, boolean skipAppOpenAd) {
        fragment.setAsLiveWallpaper(skipAppOpenAd);
    }

    /**
     * True when the fragment is detached or its activity is finishing.
     */
    public static boolean isActivityInvalid(VideoDetailFragment fragment) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return true;
        }
        return false;
    }

    /**
     * Runs only when the host is a live ActivityLiveVideoDetail. It goes through the host's
     * battery optimization check, and the callback's boolean result is not used.
     */
    public final void setAsLiveWallpaper(final boolean skipAppOpenAd) {
        if (getActivity() != null && !getActivity().isFinishing() && (getActivity() instanceof ActivityLiveVideoDetail)) {
            ((ActivityLiveVideoDetail) getActivity()).checkBatteryOptimization(new BaseActivity.ResultCallback() {
                @Override
                public void onResult(boolean result) {
                    int serviceInactive;
                    Analytics.logEvent("Live_Wallpaper_Screen", "Set_Live_Wallpaper", "Set");
                    // 0 when this app's video wallpaper service is already the active live wallpaper
                    if (VideoDetailFragment.this.wallpaperInfo != null && VideoDetailFragment.this.wallpaperInfo.getComponent().getClassName().equals(VideoWallpaperService.class.getCanonicalName())) {
                        serviceInactive = 0;
                    } else {
                        serviceInactive = 1;
                    }
                    // With this app's service already active, the chooser is skipped: after
                    // confirmation only the stored path, selection and wallpaper type change.
                    // Unlike the RESULT_OK path, this path does not update the applied category
                    // ids.
                    if (Constants.liveWallpaperSupported && serviceInactive == 0) {
                        AppUtils.showConfirmDialog(VideoDetailFragment.this.getActivity(), "Info", "Are you sure want to change Live Wallpaper?", new AppUtils.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                VideoDetailFragment.this.prefs.setLiveWallpaperPath(VideoDetailFragment.this.videoPath);
                                ForeverPicApplication.addToSelectedList(VideoDetailFragment.this.getActivity(), VideoDetailFragment.this.post.getImgId());
                                AppUtils.showToast(VideoDetailFragment.this.getActivity(), "Wallpaper Updated.", Toast.LENGTH_SHORT);
                                ForeverPicApplication.setWallpaper(ForeverPicApplication.typeHomeScreen, VideoDetailFragment.this.post);
                            }
                        });
                    } else {
                        try {
                            // Otherwise it opens the chooser preset to VideoWallpaperService; the
                            // result arrives in onActivityResult under code 200.
                            Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                            intent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                            intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(VideoDetailFragment.this.getActivity(), VideoWallpaperService.class));
                            VideoDetailFragment.this.startActivityForResult(intent, 200);
                            CustomAdsHelper.increaseClickCount();
                            // If the caller asked for it, the app-open ad flag is set after the
                            // chooser has been launched.
                            if (skipAppOpenAd) {
                                CustomAppOpenManager.avoidToShowAds = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Plays the downloaded video muted and looped in the preview frame, shows the action buttons
     * and saves the path under "video_wallpaper_temp".
     */
    public final void playVideo() {
        // Set first, so onDestroy keeps the file even if the player setup below throws.
        this.videoReady = true;
        try {
            this.rootView.findViewById(R.id.img_download).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.llButtons).setVisibility(View.VISIBLE);
            this.bannerView.setVisibility(View.GONE);
            this.videoView = (VideoView) this.rootView.findViewById(R.id.videoView1);
            this.videoView.setVisibility(View.VISIBLE);
            // Rebuilds the path when onDestroy or some other step has cleared it, using the same
            // <video folder>/<imgId>.mp4 scheme as downloadVideo.
            if (TextUtils.isEmpty(this.videoPath)) {
                this.videoPath = AppUtils.getVideoFolderPath() + "/" + this.post.getImgId() + ".mp4";
            }
            this.videoView.setVideoURI(Uri.parse(this.videoPath));
            this.videoView.requestFocus();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26 and above, AUDIOFOCUS_NONE keeps the muted preview from taking audio
                // focus away from other apps.
                this.videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
            }
            this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The preview is always silent and repeats without end.
                    mediaPlayer.setVolume(0.0f, 0.0f);
                    mediaPlayer.setLooping(true);
                    try {
                        if (!(mediaPlayer.getVideoWidth() <= 0 || mediaPlayer.getVideoHeight() <= 0)) {
                            // Scale to fill the view without distortion. E.g. a 1080x1920 video
                            // (0.5625) in a 648x1492 view (0.434) gives scale = 1.295, so the view
                            // is stretched 1.295x horizontally and the overflow is cropped.
                            float videoRatio = ((float) mediaPlayer.getVideoWidth()) / ((float) mediaPlayer.getVideoHeight());
                            float viewRatio = ((float) VideoDetailFragment.this.videoView.getWidth()) / ((float) VideoDetailFragment.this.videoView.getHeight());
                            float scale = videoRatio / viewRatio;
                            // Scale the view so the video fills it without distortion
                            if (videoRatio >= viewRatio) {
                                VideoDetailFragment.this.videoView.setScaleX(scale);
                            } else {
                                // When the video is narrower than the view, for example 480x1280
                                // (0.375) in a 0.434 view, scale is 0.864 and the height is
                                // stretched by 1 / 0.864 = 1.157.
                                VideoDetailFragment.this.videoView.setScaleY(1.0f / scale);
                            }
                        }
                    } catch (Exception | Error unused) {
                    }
                    // The progress overlay fades out only once the player is prepared, so it
                    // covers the view until the first frame can be shown.
                    VideoDetailFragment.hideProgressOverlay(VideoDetailFragment.this);
                }
            });
            this.videoView.start();
            // commit() writes the path synchronously before the method returns.
            this.prefs.prefs.edit().putString("video_wallpaper_temp", this.videoPath).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used after a failed download. If the device is offline it finishes the activity; otherwise
     * it cancels the "live" task, deletes any partial file and calls downloadVideo again.
     * retryCount is not reset here.
     */
    public static void retryDownload(VideoDetailFragment fragment) {
        try {
            if (!AppUtils.isNetworkAvailable(fragment.getActivity())) {
                Toast.makeText(fragment.getActivity(), "Network not available", Toast.LENGTH_SHORT).show();
                fragment.getActivity().finish();
                return;
            }
            if (!fragment.videoReady) {
                Pump.deleteById("live");
                File file = new File(fragment.videoPath);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        fragment.downloadVideo();
    }

    /**
     * Plays the cached file if it exists; otherwise downloads it with a progress overlay and plays
     * it on success. A failure goes through onFailed and retryDownload, which allows two attempts
     * in all.
     */
    public void downloadVideo() {
        if (this.retryCount >= 2) {
            AppUtils.showToast(getActivity(), "Error in downloading Live Wallpaper");
            getActivity().finish();
            return;
        }
        // The file name depends only on imgId, so a finished earlier download of the same post is
        // reused without any network use.
        this.videoPath = AppUtils.getVideoFolderPath() + "/" + this.post.getImgId() + ".mp4";
        try {
            if (new File(this.videoPath).exists()) {
                playVideo();
                return;
            }
            this.rootView.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
            String url = this.folderPath + this.post.getVideoPath();
            // A video path that already starts with "http" is used as is; otherwise it is relative
            // to folderPath.
            if (this.post.getVideoPath().startsWith("http")) {
                url = this.post.getVideoPath();
            }
            DownloadConfig.newBuilder().setMaxRunningTaskNum(2).setMinUsableStorageSpace(10240L).build();
            // forceReDownload, 3 threads and the library's own retries apply to each attempt.
            // retryCount in onFailed counts whole attempts.
            Pump.newRequest(url, this.videoPath).listener(new DownloadListener() {

                @Override
                public void onSuccess() {
                    try {
                        if (VideoDetailFragment.this.getActivity() != null) {
                            // Playback starts only while the fragment is still attached, because
                            // playVideo needs the activity's views.
                            VideoDetailFragment.startPlayback(VideoDetailFragment.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProgress(int progress) {
                    try {
                        VideoDetailFragment.this.progressBar.setProgress(progress);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed() {
                    try {
                        // First failure: retryCount becomes 1 and retryDownload starts a second
                        // attempt. Second failure: it becomes 2, an error toast is shown and the
                        // activity finishes.
                        VideoDetailFragment.this.retryCount++;
                        if (VideoDetailFragment.this.retryCount >= 2) {
                            AppUtils.showToast(VideoDetailFragment.this.getActivity(), "Error in downloading Live Wallpaper");
                            VideoDetailFragment.this.getActivity().finish();
                            return;
                        }
                        VideoDetailFragment.retryDownload(VideoDetailFragment.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).forceReDownload(true).threadNum(3).setRetry(3, 200).submit();
        } catch (Exception e2) {
            e2.printStackTrace();
            try {
                Toast.makeText(getActivity(), "Unable to Download", Toast.LENGTH_SHORT).show();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * Static wrapper the download listener uses to start playback.
     */
    public static void startPlayback(VideoDetailFragment fragment) {
        fragment.playVideo();
    }

    /**
     * Fades the progress overlay to alpha 0 over 500 ms; ProgressHideListener sets it to GONE when
     * the fade ends.
     */
    public static void hideProgressOverlay(VideoDetailFragment fragment) {
        try {
            fragment.rootView.findViewById(R.id.rl_progress).animate().setDuration(500L).alpha(0.0f).setListener(new ProgressHideListener(fragment));
        } catch (Exception | Error unused) {
        }
    }
}
