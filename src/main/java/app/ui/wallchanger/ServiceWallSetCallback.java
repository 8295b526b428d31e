/*
 * Handles a wallpaper response inside the auto-change worker by taking the first returned
 * wallpaper, recording its image id as saved on a new thread and passing it to
 * WallChangeWorker.loadWebImage. Each failure path clears wallpaperLoading, while success leaves
 * it set for the loading step.
 */
package app.ui.wallchanger;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallChanger.AutoWallService;

import app.network.request.RequestError;
import app.network.request.ApiRequest;
import app.ads.handlers.BaseActivity;

public class ServiceWallSetCallback implements ApiRequest.Callback {


    public final AutoWallService.WallChangeWorker service;

    public ServiceWallSetCallback(AutoWallService.WallChangeWorker service) {
        this.service = service;
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onSuccess2(IModel result, int requestType) {
        try {
            final PkgHDWallInfoModel wallpaperModel = (PkgHDWallInfoModel) result;
            if (wallpaperModel == null || !wallpaperModel.getStatus()) {
                service.autoWallService.wallpaperLoading = false;
                return;
            }
            // Taken before the thread starts, so an empty data list throws here and the catch
            // clears wallpaperLoading.
            final PkgHDWall wall = wallpaperModel.getData().get(0);
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    BaseActivity.addSavedItem(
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
