/*
 * Tracks the main preview image load. On success it notifies AppUtils.onImageLoaded, keeps the
 * bitmap in detail.bitmap and hides the loading view; on failure it only hides the loading view.
 */
package app.wallpaper.detail.handlers;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.utils.AppUtils;

public class WallpaperLoadListener implements RequestListener {

    public final ActivityWallpaperDetail detail;

    public WallpaperLoadListener(ActivityWallpaperDetail detail) {
        this.detail = detail;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target,
                                boolean isFirstResource) {
        detail.loadingView.setVisibility(View.GONE);
        // False keeps Glide's own failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target,
                                   DataSource dataSource, boolean isFirstResource) {
        // The loaded resource must be a BitmapDrawable; any other drawable type throws a
        // ClassCastException at the cast below, before the loading view is hidden.
        Drawable drawable = (Drawable) resource;

        ActivityWallpaperDetail.requireDetail(detail);
        AppUtils.onImageLoaded(detail);

        // Store bitmap for set wallpaper functionality
        detail.bitmap = ((BitmapDrawable) drawable).getBitmap();

        // Hide loading indicator
        detail.loadingView.setVisibility(View.GONE);

        return false;
    }
}
