package VelreTra.OwnAds;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.app.HDWallpaper.Live.Walls.Background.Models.CustomAds;

/**
 * Plays the video of the app's own custom ad in a list row, looping: the downloaded copy when
 * there is one, otherwise the URL. isPlaying is true from the start of playback until the player
 * is torn down (NativeAdViewHolder.onViewDetached or the surface going away).
 */
public class VideoViewCustomAds extends FrameLayout implements TextureView.SurfaceTextureListener {

    /** The owner of this view (the row's VideoCallback), set as videoListener. */
    public interface VideoListener {
    }

    public boolean isPlaying = false;
    public MediaPlayer player;
    public TextureView displayView;
    public VideoListener videoListener;
    public String videoUrl = "";
    public Surface surface;

    public VideoViewCustomAds(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        displayView = new TextureView(context);
        displayView.setSurfaceTextureListener(this);
        addView(displayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideo(CustomAds ad) {
        videoUrl = ad == null ? "" : ad.getAd_Play_Url();
        startPlayer();
    }

    // Starts once both the video and the surface are there. A player that was torn down by the
    // row holder, or is still preparing, is replaced.
    private void startPlayer() {
        if (surface == null || videoUrl == null || videoUrl.isEmpty() || isPlaying) {
            return;
        }
        releasePlayer();
        try {
            player = new MediaPlayer();
            player.setSurface(surface);
            player.setDataSource(videoUrl);
            player.setLooping(true);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    isPlaying = true;
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            releasePlayer();
        }
    }

    private void releasePlayer() {
        isPlaying = false;
        if (player != null) {
            try {
                player.release();
            } catch (Exception e) {
                // ignored
            }
            player = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        startPlayer();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        releasePlayer();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
