/*
 * Handles a wallpaper response inside the auto-change worker. After a successful status, a new
 * thread picks a favorite wallpaper through findFavoriteWall, or else the first returned one after
 * clearing the last wall id, records its image id as purchased and hands it to
 * WallChangeWorker.loadWebImage. Each failure path here sets wallpaperLoading to false; on the
 * success path the flag is left set for the image-loading step to clear.
 */
package app.ui.wallchanger;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallChanger.AutoWallService;

import app.network.request.RequestError;
import app.network.request.ApiRequest;
import app.ads.handlers.BaseActivity;

public class ServiceWallFetchCallback implements ApiRequest.Callback {

    /**
     * Gives access to the worker's settings and to autoWallService, whose wallpaperLoading flag
     * this class clears.
     */
    public final AutoWallService.WallChangeWorker service;

    public ServiceWallFetchCallback(AutoWallService.WallChangeWorker service) {
        this.service = service;
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onSuccess2(IModel result, int requestType) {
        try {
            final PkgHDWallInfoModel wallpaperModel = (PkgHDWallInfoModel) result;
            // A null or failed-status result clears wallpaperLoading and returns.
            if (wallpaperModel == null || !wallpaperModel.getStatus()) {
                service.autoWallService.wallpaperLoading = false;
                return;
            }
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // A favorite is preferred, so the response's data matters only when no
                    // favorite is found.
                    PkgHDWall wall = AutoWallService.findFavoriteWall(service.autoWallService.getApplicationContext());
                    // An empty data list clears wallpaperLoading and stops here.
                    if (wall == null) {
                        service.settings.setLastWallId("");
                        if (wallpaperModel.getData().isEmpty()) {
                            service.autoWallService.wallpaperLoading = false;
                            return;
                        }
                        wall = wallpaperModel.getData().get(0);
                    }
                    BaseActivity.addPurchasedItem(
                            service.autoWallService.getApplicationContext(),
                            wall.getImgId());
                    AutoWallService.WallChangeWorker.loadWebImage(service, wall);
                }
            }.start();
        } catch (Exception e) {
            service.autoWallService.wallpaperLoading = false;
            e.printStackTrace();
        }
    }

    @Override
    public void onError(RequestError error) {
        service.autoWallService.wallpaperLoading = false;
    }
}
