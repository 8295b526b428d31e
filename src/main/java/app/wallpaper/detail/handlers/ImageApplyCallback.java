/*
 * Glide listener for a wallpaper image loaded as a Bitmap. On success it hands the bitmap, mode
 * and replace flag to ActivityWallpaperDetail.saveBitmapStatic; on failure it only dismisses the
 * applying dialog.
 */
package app.wallpaper.detail.handlers;

import android.graphics.Bitmap;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageApplyCallback implements RequestListener {

    public final ActivityWallpaperDetail detail;
    public final int mode;
    public final boolean replace;

    public ImageApplyCallback(ActivityWallpaperDetail detail, int mode, boolean replace) {
        this.detail = detail;
        this.mode = mode;
        this.replace = replace;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target,
                                boolean isFirstResource) {
        ActivityWallpaperDetail.dismissApplyingDialog(detail);
        // Returning false lets Glide continue its normal failure handling on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target,
                                   DataSource dataSource, boolean isFirstResource) {
        // The request must load a Bitmap; the cast sits outside the try, so any other resource
        // type throws from here.
        Bitmap bitmap = (Bitmap) resource;
        try {
            ActivityWallpaperDetail.saveBitmapStatic(detail, bitmap, mode, replace);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        // False here likewise lets Glide still deliver the bitmap to its target.
        return false;
    }
}
