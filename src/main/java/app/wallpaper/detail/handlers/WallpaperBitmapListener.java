/*
 * Receives the bitmap Glide loads for the blur-and-apply flow and hands it to a new
 * BlurWallpaperThread, passing itself so the thread reaches the activity through detail. A failed
 * or empty load instead dismisses the applying dialog and shows an error toast.
 */
package app.wallpaper.detail.handlers;

import android.graphics.Bitmap;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.utils.AppUtils;

public class WallpaperBitmapListener implements RequestListener {

    public final ActivityWallpaperDetail detail;

    public WallpaperBitmapListener(ActivityWallpaperDetail detail) {
        this.detail = detail;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target,
                                boolean isFirstResource) {
        try {
            ActivityWallpaperDetail.dismissApplyingDialog(detail);
            AppUtils.showToast(detail, "Error in apply wallpaper. Please try again.");
        } catch (Exception | Error ex) {
            // Fail silently
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target,
                                   DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;
        try {
            if (bitmap != null) {
                // The blur and the WallpaperManager calls run on this new thread, keeping them off
                // the thread that delivers Glide callbacks.
                new BlurWallpaperThread(this, bitmap).start();
            } else {
                ActivityWallpaperDetail.dismissApplyingDialog(detail);
                AppUtils.showToast(detail, "Error in apply wallpaper. Please try again.");
            }
        } catch (Exception | Error e) {
            // Fail silently
        }
        // False lets Glide also deliver the bitmap to its target.
        return false;
    }
}
