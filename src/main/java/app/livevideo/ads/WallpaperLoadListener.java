/*
 * Listens to Glide's bitmap load for the live-video detail screen. Each loaded bitmap is handed to
 * a new BlurBackgroundThread, which sets a blurred copy as the image view's background. Both
 * callbacks return false, so Glide still delivers the resource or the failure to its target as
 * usual.
 */
package app.livevideo.ads;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.LiveVideo.ActivityLiveVideoDetail;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class WallpaperLoadListener implements RequestListener<Bitmap> {
    public final ActivityLiveVideoDetail activity;
    public final ImageView imageView;

    public WallpaperLoadListener(ActivityLiveVideoDetail activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Returning false lets Glide run its normal error handling, and no background is set.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        if (resource != null) {
            try {
                // Every ready resource starts its own thread. A null resource starts nothing.
                new BlurBackgroundThread(this, resource).start();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
