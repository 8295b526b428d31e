/*
 * Clears Glide's disk cache and then the app cache through AppUtils.clearCache, using the
 * application instance's context. It does nothing when that instance or its context is null.
 */
package app.home.support;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;

import app.utils.AppUtils;
import com.bumptech.glide.Glide;

public class ApplicationWarmupTask implements Runnable {
    public final ActivityHome home;

    public ApplicationWarmupTask(ActivityHome homeActivity) {
        this.home = homeActivity;
    }

    @Override
    public void run() {
        try {
            if (null == ForeverPicApplication.instance) {
                return;
            }
            if (null == ForeverPicApplication.instance.getApplicationContext()) {
                return;
            }
            // Glide's clearDiskCache must not run on the main thread, so this Runnable has to be
            // executed on a worker thread. Any Exception or Error is swallowed.
            Glide.get(ForeverPicApplication.instance.getApplicationContext()).clearDiskCache();
            AppUtils.clearCache(ForeverPicApplication.instance);
        } catch (Exception | Error ignored) {
        }
    }
}
