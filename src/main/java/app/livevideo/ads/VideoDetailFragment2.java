/*
 * Previews one video live wallpaper passed in the "post" argument. onViewCreated sets the favorite
 * icon and battery text, then startDownload plays the local copy at <video folder>/<imgId>.mp4 or
 * fetches it with Pump while the progress bar tracks the download. Success leads to playVideo. A
 * failure goes through onDownloadFailed, which clears the partial file and calls startDownload
 * again, until a second failure or a missing network finishes the activity. playVideo loops the
 * clip muted, scales it, fades out the progress layout and saves the path in preferences.
 */
package app.livevideo.ads;

import android.app.DownloadManager;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import app.db.AppSettings;
import app.network.request2.UserSessionManager;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Utils.CircleProgressBar;
import com.app.hdwallpaper.live.walls.background.R;
import com.huxq17.download.Pump;
import com.huxq17.download.config.DownloadConfig;
import com.huxq17.download.core.DownloadListener;

import java.io.File;

import app.utils.AppUtils;
import app.utils.Constants;

public class VideoDetailFragment2 extends Fragment {

    public static final String TAG = VideoDetailFragment2.class.getSimpleName();
    
    /**
     * Set from the "post" argument in onCreate; its image id names the local video file, and its
     * video path is the download URL.
     */
    public PkgHDWall wallpaper;

    public View rootView;
    public ImageView bannerView;
    public TextView titleView;
    public View loadingLayout;

    public CircleProgressBar progressBar;
    public ImageView favoriteButton;

    public VideoView videoView;


    public AppSettings appSettings;
    public String videoPath;
    /**
     * Set true when playVideo starts; while true, failure paths keep the file at videoPath instead
     * of deleting it.
     */
    public boolean videoReady;
    /**
     * Failed downloads so far. After the first failure it is 1 and a new attempt starts; after the
     * second it is 2, the file is removed and the activity finishes.
     */
    public int retryCount = 0;


    public WallpaperInfo wallpaperInfo;

    public VideoDetailFragment2() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UserSessionManager.getInstance(getActivity().getApplicationContext());

        // A missing arguments bundle throws here; a missing "post" entry leaves wallpaper null.
        wallpaper = (PkgHDWall) getArguments().getSerializable("post");
        getArguments().getString("wallpaperFolderPath");
        getArguments().getString("thumbimagepath");
        getArguments().getString("videoFolderPath");

        appSettings = AppSettings.getInstance(getActivity().getApplicationContext());
        DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);


        if (Constants.liveWallpaperSupported) {
            try {
                wallpaperInfo = WallpaperManager.getInstance(getActivity()).getWallpaperInfo();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_video_detail_preview, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        progressBar = null;
        appSettings = null;
        favoriteButton = null;
        rootView = null;
        bannerView = null;
        videoPath = null;

        // Stops playback and clears the video source before the view reference is dropped.
        try {
            if (videoView != null) {
                videoView.stopPlayback();
                videoView.setVideoURI(null);
                videoView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        try {
            if (videoView != null) {
                // Only pauses; playback restarts through playVideo in onResume.
                videoView.pause();
            }
        } catch (Exception e) {
        }

    }


    @Override
    public void onResume() {
        super.onResume();

        try {
            // videoView exists only after playVideo has run once, so this restarts only a video
            // that was already shown; playVideo sets the URI again and starts it.
            if (videoView != null) {
                playVideo();
            }
        } catch (Exception e) {
        }

    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bannerView = rootView.findViewById(R.id.img_banner);
        loadingLayout = rootView.findViewById(R.id.layout_loading);
        titleView = rootView.findViewById(R.id.title);

        progressBar = rootView.findViewById(R.id.pBar);


        rootView.findViewById(R.id.fab_delete).setVisibility(View.GONE);
        favoriteButton = rootView.findViewById(R.id.fab_favorite);

        rootView.findViewById(R.id.llButtons).setVisibility(View.GONE);


        UserSessionManager sessionManager=UserSessionManager.getInstance(getActivity().getApplicationContext());
        // Picks the filled or empty favorite icon from the stored favorites for this image id.
        boolean isFavorite = AppUtils.isFavorite(sessionManager, wallpaper.getImgId());
        if (isFavorite) {
            favoriteButton.setImageResource(R.mipmap.ic_fav_selected);
        }else {
            favoriteButton.setImageResource(R.mipmap.ic_fav_normal);
        }

        try {
            TextView tvBetteryPercentage=rootView.findViewById(R.id.tvBetteryPercentage);
            BatteryManager bm=(BatteryManager) getActivity().getSystemService(Context.BATTERY_SERVICE);
            int percentage = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            // Only a positive capacity is shown, e.g. 57 becomes "57%"; otherwise the text stays
            // as inflated.
            if (percentage>0) {
                tvBetteryPercentage.setText(percentage + "%");
            }
        }catch (Exception e) {

        }

        // Without a wallpaper there is nothing to preview, so the host activity is closed.
        if (wallpaper == null) {
            getActivity().finish();
            return;
        }

        // An empty image id skips the download, so no video is played.
        if (!TextUtils.isEmpty(wallpaper.getImgId())) {
            startDownload();
        }
    }


    public void startDownload() {
        // With two failures recorded, it shows an error toast and closes the activity instead of
        // trying again.
        if (retryCount >= 2) {
            AppUtils.showToast(getActivity(), "Error in downloading Live Wallpaper");
            getActivity().finish();
            return;
        }
        // E.g. image id "123" gives "<video folder>/123.mp4"; playVideo rebuilds the same path if
        // this field is empty.
        videoPath = AppUtils.getVideoFolderPath() + "/" + wallpaper.getImgId() + ".mp4";


        try {
            File file = new File(videoPath);
            // Only a missing file is fetched; an existing one is played at once with no network
            // access.
            if (!file.exists()) {
                rootView.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);

                String url=wallpaper.getVideoPath();
                // Builds a Pump config that allows two running tasks and sets a minimum usable
                // storage value of 10 * 1024.
                DownloadConfig.newBuilder()
                        .setMaxRunningTaskNum(2)
                        .setMinUsableStorageSpace(10 * 1024)
                        .build();

                // Downloads the URL to videoPath with three threads and forces a fresh download.
                // It also asks Pump to retry (setRetry(3, 200)), which is separate from the
                // fragment's retryCount.
                Pump.newRequest(url, videoPath).listener(new DownloadListener() {


                    @Override
                    public void onSuccess() {
                        try {
                            // Plays only while the fragment is still attached to an activity.
                            if (getActivity() != null) {
                                onDownloadComplete(VideoDetailFragment2.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onProgress(int progress) {
                        try {
                            progressBar.setProgress(progress);
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed() {
                        try {
                            retryCount++;

                            // On the second failure the partial file is removed unless playback
                            // already started, then the activity closes; a first failure goes to
                            // onDownloadFailed.
                            if (retryCount >= 2) {
                                if (!videoReady && videoPath != null) {
                                    new File(videoPath).delete();
                                }
                                AppUtils.showToast(getActivity(), "Error in downloading Live Wallpaper");
                                getActivity().finish();

                                return;
                            }

                            onDownloadFailed(VideoDetailFragment2.this);
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).forceReDownload(true).threadNum(3).setRetry(3, 200).submit();;

            } else {
                playVideo();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A setup error only shows a toast; no retry is made and the progress layout stays
            // visible.
            try {
                Toast.makeText(getActivity(), "Unable to Download", Toast.LENGTH_SHORT).show();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public static void onDownloadComplete(VideoDetailFragment2 videoDetailFragment) {
        videoDetailFragment.playVideo();
    }


    /**
     * Without network it closes the activity with no retry. Otherwise, unless playback already
     * started, it removes the Pump task with id "live" and the partial file. This matters because
     * startDownload plays any existing file. It then calls startDownload, which re-checks
     * retryCount.
     */
    public static void onDownloadFailed(VideoDetailFragment2 videoDetailFragment) {
        try {
            if (!AppUtils.isNetworkAvailable(videoDetailFragment.getActivity())) {
                Toast.makeText(videoDetailFragment.getActivity(), "Network not available", Toast.LENGTH_SHORT).show();
                videoDetailFragment.getActivity().finish();
                return;
            }

            if (!videoDetailFragment.videoReady) {
                Pump.deleteById("live");

                File file = new File(videoDetailFragment.videoPath);

                if (file.exists()) {
                    file.delete();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        videoDetailFragment.startDownload();
    }

    /**
     * Fades the progress layout to alpha 0 over 500 ms; HideProgressListener then sets it to GONE.
     */
    public static void hideProgress(VideoDetailFragment2 videoDetailFragment) {
        try {
            videoDetailFragment.rootView.findViewById(R.id.rl_progress).animate()
                    .setDuration(500)
                    .alpha(0.0f)
                    .setListener(new HideProgressListener(videoDetailFragment));
        } catch (Exception | Error e) {
        }
    }

    /**
     * Sets videoReady before anything else, so download failure paths stop deleting the file.
     */
    public final void playVideo() {

        videoReady = true;

        try {
            rootView.findViewById(R.id.img_download).setVisibility(View.GONE);
            bannerView.setVisibility(View.GONE);
            rootView.findViewById(R.id.llButtons).setVisibility(View.GONE);
            videoView=rootView.findViewById(R.id.videoView1);
            videoView.setVisibility(View.VISIBLE);


            if (TextUtils.isEmpty(videoPath)) {
                videoPath = AppUtils.getVideoFolderPath() + "/" + wallpaper.getImgId() + ".mp4";
            }

            videoView.setVideoURI(Uri.parse(videoPath));
            videoView.requestFocus();
            // setAudioFocusRequest exists only from API 26 (O); AUDIOFOCUS_NONE keeps the muted
            // preview from taking audio focus.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
            }
            videoView.setOnPreparedListener(mp -> {
                mp.setVolume(0, 0);
                mp.setLooping(true);

                // Scale the view so the video fills it without distortion
                try {
                    int videoWidth = mp.getVideoWidth();
                    int videoHeight = mp.getVideoHeight();
                    if (videoWidth > 0 && videoHeight > 0) {
                        // Example: a 1920x1080 video (1.78) in a 1080x1920 view (0.5625) gives a
                        // scale of about 3.16, so the view is widened by 3.16. A 1080x1920 video
                        // in a 1080x1080 view gives 0.5625, so the height is stretched by about
                        // 1.78.
                        float videoProportion = (float) videoWidth / (float) videoHeight;
                        float viewProportion = (float)videoView.getWidth() / videoView.getHeight();
                        float scale = videoProportion/viewProportion;
                        if (scale>=1) {
                            videoView.setScaleX(scale);
                        } else {
                            videoView.setScaleY(1/scale);
                        }

                    }
                } catch (Exception | Error err) {
                }

                // The progress layout fades only after the player is prepared and scaled.
                hideProgress(VideoDetailFragment2.this);
            });

            videoView.start();
            // Stores the playing path under "video_wallpaper_temp", written synchronously with
            // commit.
            appSettings.prefs.edit().putString("video_wallpaper_temp", videoPath).commit();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
