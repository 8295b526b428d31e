/*
 * Glide target that receives the wallpaper bitmap for the auto-change worker. It writes the bitmap
 * to the auto wallpaper file as WEBP, stores that path as the preview or live wallpaper path,
 * makes it the worker's only bitmap, draws a frame and updates the change timestamps. A failed
 * load only clears wallpaperLoading.
 */
package app.ui.wallchanger;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallChanger.AutoWallService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.utils.AppUtils;
import app.utils.Constants;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class WallBitmapTarget extends SimpleTarget<Bitmap> {

    public final AutoWallService.WallChangeWorker service;


    /**
     * width and height go to SimpleTarget as the size Glide delivers the bitmap at.
     */
    public WallBitmapTarget(AutoWallService.WallChangeWorker service, int width, int height) {
        super(width, height);
        this.service = service;
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        service.autoWallService.wallpaperLoading = false;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
        Bitmap rawBitmap = resource;
        // The list is created if missing so the add further down has somewhere to go.
        if (service.bitmaps == null) {
            service.bitmaps = new ArrayList<>();
        }
        if (service.bitmaps != null) {
            service.bitmaps.clear();
        }

        // store the loaded bitmap as WEBP, replacing any previous file
        String wallpaperPath = null;
        // The same file name is reused on every change, so the file always holds the latest
        // wallpaper.
        File file = new File(AppUtils.getWallpaperDirectory() + "/" + Constants.AUTO_WALL_FILE_NAME);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream stream = new FileOutputStream(file);
            // WEBP at quality 90; when writing fails, wallpaperPath stays null and the settings
            // below are not updated, though the bitmap is still drawn.
            rawBitmap.compress(Bitmap.CompressFormat.WEBP, 90, stream);
            stream.flush();
            stream.close();
            wallpaperPath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(wallpaperPath)) {
            if (service.isPreview()) {
                service.getSettings().setPreviewWallpaperPath(wallpaperPath);
            } else {
                service.getSettings().setWallpaperPath(wallpaperPath);
            }
        }

        // With the list cleared and one bitmap added, index 0 is the only valid position.
        service._currentPosition = 0;
        if (service.bitmaps != null) {
            service.bitmaps.clear();
        }
        service.bitmaps.add(rawBitmap);
        service.drawFrame();
        if (service.isPreview()) {
            service.getSettings().markPreviewWallpaperSet();
        } else {
            service.getSettings().updateLastAutoChangeTime();
        }
        // Resetting lastAutoChangeTime and isChanged, and clearing wallpaperLoading last, lets the
        // worker start the next change.
        service.autoWallService.lastAutoChangeTime = 0;
        service.isChanged = false;
        service.autoWallService.wallpaperLoading = false;
    }
}
