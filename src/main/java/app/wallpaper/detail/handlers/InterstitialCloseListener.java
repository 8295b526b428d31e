/*
 * Resumes the wallpaper-setting flow once an interstitial ad closes, passing the stored wall, tag
 * and replace flag to ActivityWallpaperDetail.showSetOptionsFromTask.
 */
package app.wallpaper.detail.handlers;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;

import app.ads.CustomAdsHelper.AdClosedListener;
import app.ads.CustomAdsHelper;

public class InterstitialCloseListener implements AdClosedListener {

    public final ActivityWallpaperDetail detail;
    public final PkgHDWall wall;
    public final String tag;
    public final boolean replace;

    public InterstitialCloseListener(ActivityWallpaperDetail detail, PkgHDWall wall, String tag, boolean replace) {
        this.detail = detail;
        this.wall = wall;
        this.tag = tag;
        this.replace = replace;
    }

    @Override
    public void onAdClosed() {
        // Detaches itself from the shared CustomAdsHelper instance first, so a later ad close does
        // not show the set options again.
        CustomAdsHelper.getInstance(detail).closeListener = null;
        ActivityWallpaperDetail.showSetOptionsFromTask(detail, wall, tag, replace);
    }
}
