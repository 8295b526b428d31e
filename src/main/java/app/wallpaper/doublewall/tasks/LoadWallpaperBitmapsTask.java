package app.wallpaper.doublewall.tasks;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;

import app.wallpaper.util.AppUtils;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.DoubleWall.DoubleWallpaperActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;

import l.f.a.b;
import l.f.a.h_2;
import l.f.a.m.a_2;
import l.f.a.m.u.r_2;
import l.f.a.q.f_2;
import l.f.a.q.g_2;
import l.f.a.q.j.i_2;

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
        activity.downloadStage = 0;

        // Reset progress UI if available
        if (activity.progressBar != null) {
            activity.progressBar.setProgress(0);
            activity.progressBar.setVisibility(View.INVISIBLE);
            activity.statusText.setText("Applying Wallpaper...");
        }

        DisplayMetrics dMetrics;
        g_2 rOptions = new g_2();

        if (ForeverPicApplication.instance != null &&
                ForeverPicApplication.instance.isWallSetScreenSizeEnabled()) {

            dMetrics = activity.getApplicationContext().getResources().getDisplayMetrics();
            int width = dMetrics.widthPixels;
            int realSize = AppUtils.getScreenHeight(activity);

            if (realSize <= 0) {
                realSize = dMetrics.heightPixels + AppUtils.getNavigationBarHeight(activity.getApplicationContext());
            }

            if (width > 0 && realSize > 0 && realSize > width) {
                rOptions = new g_2().h(width, realSize);
            }
        }

        h_2<Bitmap> imgLoader = b
                .g(activity)
                .g();
        imgLoader.C("file://" + activity.img1Path);

        h_2<Bitmap> imgLoader2 = (h_2) imgLoader
                .a(rOptions)
                .b();

        f_2<Bitmap> imgLoader1Listener = new f_2<Bitmap>() {
            @Override
            public boolean g(r_2 e, Object model,
                             i_2<Bitmap> target, boolean isFirstResource) {
                DoubleWallpaperActivity.onBitmapLoadFailed(activity);
                return false;
            }

            @Override
            public boolean i(Bitmap resource, Object model, i_2<Bitmap> target, a_2 dataSource, boolean isFirstResource) {
                Bitmap bitmap = resource;
                try {
                    activity.firstBitmap = bitmap;
                    DoubleWallpaperActivity.onBitmapReady(activity);
                } catch (Exception e) {
                    DoubleWallpaperActivity.onBitmapLoadFailed(activity);
                    e.printStackTrace();
                } catch (Error e) {
                    DoubleWallpaperActivity.onBitmapLoadFailed(activity);
                    e.printStackTrace();
                }
                return false;
            }
        };
        imgLoader2.I = null;
        imgLoader2.t(imgLoader1Listener);
        imgLoader2.E();

        h_2<Bitmap> imgLoader4 = b
                .g(activity)
                .g();
        imgLoader4.C("file://" + activity.img2Path);

        h_2<Bitmap> imgLoader3 = (h_2) imgLoader4
                .a(rOptions)
                .b();

        f_2<Bitmap> imgLoader3Listener = new f_2<Bitmap>() {

            @Override
            public boolean g(r_2 e, Object model,
                             i_2<Bitmap> target, boolean isFirstResource) {
                DoubleWallpaperActivity.onBitmapLoadFailed(activity);
                return false;
            }

            @Override
            public boolean i(Bitmap resource, Object model, i_2<Bitmap> target, a_2 dataSource, boolean isFirstResource) {
                Bitmap bitmap = resource;
                try {
                    activity.secondBitmap = bitmap;
                    DoubleWallpaperActivity.onBitmapReady(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                    DoubleWallpaperActivity.onBitmapLoadFailed(activity);
                } catch (Error e) {
                    e.printStackTrace();
                    DoubleWallpaperActivity.onBitmapLoadFailed(activity);
                }
                return false;
            }
        };
        imgLoader3.I = null;
        imgLoader3.t(imgLoader3Listener);
        imgLoader3.E();
    }
}
