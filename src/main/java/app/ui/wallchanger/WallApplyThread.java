/*
 * Worker thread that records a wallpaper's image id as purchased and then hands the wallpaper to
 * WallChangeWorker.loadWebImage, the same two steps ServiceWallFetchCallback performs; start()
 * runs them off the calling thread.
 */
package app.ui.wallchanger;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallChanger.AutoWallService;

import app.ads.handlers.BaseActivity;

public class WallApplyThread extends Thread {
    public final AutoWallService.WallChangeWorker service;
    public final PkgHDWall wall;

    public WallApplyThread(AutoWallService.WallChangeWorker service, PkgHDWall wall) {
        this.service = service;
        this.wall = wall;
    }

    @Override
    public void run() {
        super.run();
        BaseActivity.addPurchasedItem(
                service.autoWallService.getApplicationContext(),
                wall.getImgId());
        AutoWallService.WallChangeWorker.loadWebImage(service, wall);
    }
}
