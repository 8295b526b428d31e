/*
 * Each engine holds at most one MediaPlayer, tied to its surface. The player is built when the
 * surface is created, released when the surface or engine is destroyed, and paused or resumed as
 * visibility changes. startPlayer releases any old player first, and playingPath records what is
 * loaded, so onVisibilityChanged rebuilds the player only when the stored path has changed.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.LiveVideo;

import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;

import java.io.File;

import app.db.AppSettings;
import app.livevideo.ads.SurfaceHolderWrapper;

/**
 * Live wallpaper that loops the chosen video, muted, on the wallpaper surface. The preview engine
 * plays the file under "video_wallpaper_temp" (the video shown on the detail screen); the real
 * engine plays the saved live wallpaper path and picks up a new path when it becomes visible.
 */
public class VideoWallpaperService extends WallpaperService {

    @Override
    public WallpaperService.Engine onCreateEngine() {
        if (ForeverPicApplication.appContext == null && getApplicationContext() != null) {
            ForeverPicApplication.appContext = getApplicationContext();
        }
        return new VideoEngine();
    }

    public class VideoEngine extends WallpaperService.Engine {
        public MediaPlayer mediaPlayer;
        public String playingPath;
        public SurfaceHolder surfaceHolder;

        /**
         * An empty string means nothing is chosen, which startPlayer treats as nothing to play.
         */
        public String currentPath() {
            AppSettings settings = AppSettings.getInstance(getApplicationContext());
            if (isPreview()) {
                return settings.prefs.getString("video_wallpaper_temp", "");
            }
            return settings.getLiveWallpaperPath();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            surfaceHolder = holder;
            startPlayer();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            releasePlayer();
            surfaceHolder = null;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                // Rebuilds the player when there is none or the stored path has changed since it
                // was loaded; otherwise it only resumes.
                if (mediaPlayer == null || !TextUtils.equals(playingPath, currentPath())) {
                    startPlayer();
                } else if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
            } else if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            releasePlayer();
        }

        /** Plays the current path from the start; a missing file leaves the surface as it is. */
        public void startPlayer() {
            // Releasing first also clears playingPath, so after a failed start mediaPlayer is null
            // and the next show tries again.
            releasePlayer();
            String path = currentPath();
            if (surfaceHolder == null || TextUtils.isEmpty(path) || !new File(path).exists()) {
                return;
            }
            try {
                mediaPlayer = new MediaPlayer();
                // The wrapper ignores keep-screen-on, which a wallpaper surface refuses.
                mediaPlayer.setDisplay(new SurfaceHolderWrapper(surfaceHolder));
                mediaPlayer.setDataSource(path);
                mediaPlayer.setLooping(true);
                mediaPlayer.setVolume(0f, 0f);
                // Fills the surface while keeping the video's aspect, cropping the overflow.
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                // prepare() blocks until the player is ready; playback starts only if the engine
                // is visible, and otherwise the next show starts it.
                mediaPlayer.prepare();
                playingPath = path;
                if (isVisible()) {
                    mediaPlayer.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
                releasePlayer();
            }
        }

        public void releasePlayer() {
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mediaPlayer = null;
                // Cleared with the player, so the next visibility check rebuilds it.
                playingPath = null;
            }
        }
    }
}
