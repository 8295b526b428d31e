/*
 * A request callback that shows a push notification for a fetched wallpaper, using the titles,
 * index and auto id fixed at construction. On a successful response it shows a notification with
 * the first wall and the response's thumbnail folder, but only for page 116. On a null or failed
 * response it falls back to the wall passed in, or else to a static notification. Request errors
 * and thrown exceptions show the static notification.
 */
package app.download;

import com.app.HDWallpaper.Live.Walls.Background.AppServices.FCMService;
import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;

import app.network.request.RequestError;
import app.network.request.ApiRequest.Callback;

public class WallServiceCallback implements Callback {

    public final FCMService service;
    public final String title;
    public final String title1;
    public final int index;
    public final int autoId;
    public final PkgHDWall wall;

    public WallServiceCallback(FCMService service, String title, String title1, int index, int autoId, PkgHDWall wall) {
        this.service = service;
        this.title = title;
        this.title1 = title1;
        this.index = index;
        this.autoId = autoId;
        this.wall = wall;
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onSuccess2(IModel model, int page) {
        try {
            PkgHDWallInfoModel response = (PkgHDWallInfoModel) model;
            // With a supplied wall, the fallback sends it with an empty thumbnail folder. A null
            // response with no wall shows nothing at all.
            if (response == null || !response.getStatus()) {
                if (wall != null) {
                    FCMService.callShowNotification(service, wall, "", title, title1, index, autoId);
                } else {
                    if (response != null && !response.getStatus()) {
                        service.showStaticNotification();
                    }
                }
                return;
            }
            // A null or empty data list throws here, and the catch shows the static notification.
            PkgHDWall firstWall = response.getData().get(0);
            // Only page 116 produces a notification; any other page returns quietly.
            switch (page) {
                case 116:
                    FCMService.callShowNotification(service, firstWall, response.getThumbFolderPath(), title, title1, index, autoId);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            service.showStaticNotification();
        }
    }

    @Override
    public void onError(RequestError error) {
        service.showStaticNotification();
    }
}
