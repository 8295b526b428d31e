/*
 * Loads the two chosen image files as bitmaps through Glide and hands each to the activity. It
 * resets the activity's progress state first, then optionally sizes both requests to the full
 * screen. It submits two independent asynchronous requests that share one set of options. Each
 * success callback stores its bitmap and calls applyWallpapers. Each failure path calls
 * refreshPager. Callbacks fire in whichever order the loads finish.
 */
package app.wallpaper.doublewall.tasks;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;

import app.utils.AppUtils;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.DoubleWall.DoubleWallpaperActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Task to load first and second wallpaper bitmaps from the selected image files.
 * When enabled, the images are sized to the screen.
 */
public class LoadWallpaperBitmapsTask implements Runnable {
    public final DoubleWallpaperActivity activity;

    public LoadWallpaperBitmapsTask(DoubleWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Reset state for fresh loading
        activity.isFromRecent = false;
        // Clearing these before the loads start means a stale stage or recent-flag from an earlier
        // attempt cannot leak into this one.
        activity.downloadStage = 0;

        // Reset progress UI if available
        if (activity.progressBar != null) {
            // Only the progress bar is null-checked here, so statusText is expected to exist
            // whenever progressBar does.
            activity.progressBar.setProgress(0);
            activity.progressBar.setVisibility(View.INVISIBLE);
            activity.statusText.setText("Applying Wallpaper...");
        }

        DisplayMetrics dMetrics;
        // With the screen-size setting off, this empty options object is applied as is, so Glide
        // uses its default sizing.
        RequestOptions rOptions = new RequestOptions();

        if (ForeverPicApplication.instance != null &&
                ForeverPicApplication.instance.isWallSetScreenSizeEnabled()) {

            dMetrics = activity.getApplicationContext().getResources().getDisplayMetrics();
            int width = dMetrics.widthPixels;
            // A non-positive real height falls back to the visible height plus the navigation bar,
            // e.g. 2274 + 126 = 2400.
            int realSize = AppUtils.getRealScreenHeight(activity);

            if (realSize <= 0) {
                realSize = dMetrics.heightPixels + AppUtils.getNavigationBarHeight(activity.getApplicationContext());
            }

            // Override happens only for a portrait screen, e.g. 1080 by 2400 becomes
            // override(1080, 2400). A landscape or zero size keeps the empty options.
            if (width > 0 && realSize > 0 && realSize > width) {
                rOptions = new RequestOptions().override(width, realSize);
            }
        }

        RequestBuilder<Bitmap> firstImage = Glide
                .with(activity)
                .asBitmap();
        firstImage = firstImage.load("file://" + activity.img1Path);

        RequestBuilder<Bitmap> firstLoader = firstImage
                .apply(rOptions)
                .centerCrop();

        // Returning false in both callbacks leaves Glide's own handling of the result in place
        // after the listener runs.
        RequestListener<Bitmap> firstListener = new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model,
                             Target<Bitmap> target, boolean isFirstResource) {
                DoubleWallpaperActivity.refreshPager(activity);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                try {
                    activity.firstBitmap = resource;
                    // Catching Error as well as Exception sends failures such as OutOfMemoryError
                    // raised while applying through refreshPager too.
                    DoubleWallpaperActivity.applyWallpapers(activity);
                } catch (Exception e) {
                    DoubleWallpaperActivity.refreshPager(activity);
                    e.printStackTrace();
                } catch (Error e) {
                    DoubleWallpaperActivity.refreshPager(activity);
                    e.printStackTrace();
                }
                return false;
            }
        };
        firstLoader = firstLoader.listener(firstListener);
        // submit starts the load without a view target, so run returns before any bitmap arrives.
        firstLoader.submit();

        RequestBuilder<Bitmap> secondImage = Glide
                .with(activity)
                .asBitmap();
        // The second request reuses rOptions, so both bitmaps get the same size and crop.
        secondImage = secondImage.load("file://" + activity.img2Path);

        RequestBuilder<Bitmap> secondLoader = secondImage
                .apply(rOptions)
                .centerCrop();

        RequestListener<Bitmap> secondListener = new RequestListener<Bitmap>() {

            @Override
            public boolean onLoadFailed(GlideException e, Object model,
                             Target<Bitmap> target, boolean isFirstResource) {
                DoubleWallpaperActivity.refreshPager(activity);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                try {
                    activity.secondBitmap = resource;
                    DoubleWallpaperActivity.applyWallpapers(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                    DoubleWallpaperActivity.refreshPager(activity);
                } catch (Error e) {
                    e.printStackTrace();
                    DoubleWallpaperActivity.refreshPager(activity);
                }
                return false;
            }
        };
        secondLoader = secondLoader.listener(secondListener);
        secondLoader.submit();
    }
}
