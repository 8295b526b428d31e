/*
 * A request callback that turns a wallpaper-list response into local thumbnail downloads for the
 * notification service. When the status is successful and the network is up, each wall's remote
 * thumbnail address is replaced by a path in the image directory, and the download is queued on
 * the service. The rewritten response then goes to a ThumbnailTask on a new thread. A null
 * response, a failed status, a request error, a thrown exception or a missing network each stop
 * the service.
 */
package app.download;

import android.content.Context;

import com.app.HDWallpaper.Live.Walls.Background.AppServices.SaveWallForPreNotificationService;
import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;

import java.util.ArrayList;
import java.util.List;

import app.network.request.RequestError;
import app.network.request.ApiRequest.Callback;
import app.utils.AppUtils;
import app.utils.Constants;
import app.utils.ThumbnailTask;

public class ThumbnailCacher implements Callback {
    public final SaveWallForPreNotificationService service;
    public final Context context;

    public ThumbnailCacher(SaveWallForPreNotificationService service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onSuccess2(IModel response, int page) {
        try {
            // A response of any other model type throws here; the catch at the end stops the
            // service.
            PkgHDWallInfoModel dataResponse = (PkgHDWallInfoModel) response;
            if (dataResponse == null) {
                service.stopSelf();
            } else {
                if (dataResponse.getStatus()) {
                    boolean networkAvailable = AppUtils.isNetworkAvailable(context);
                    if (networkAvailable) {
                        AppUtils.prepareDirectories(context);
                    }
                    // The returned message is not used.
                    dataResponse.getEventMsg();
                    if (dataResponse.getData() == null) {
                        return;
                    }

                    List<PkgHDWall> walls = dataResponse.getData();

                    // The response gets an empty list so that it is rebuilt only from walls whose
                    // thumbnail paths were rewritten; the original list stays in walls.
                    if (walls != null && walls.size() > 0) {
                        dataResponse.setData(new ArrayList<PkgHDWall>());
                    }

                    // Network state is checked once above, so without it the first pass stops the
                    // service and exits with no downloads queued.
                    for (int i = 0; i < walls.size(); i++) {
                        if (networkAvailable) {
                            PkgHDWall pkgHDWall = walls.get(i);
                            String imgPathThumbnail = pkgHDWall.getImgPathThumbnail();
                            // For an image id of "42", the file name is the prefix followed by
                            // "42", placed directly in the image directory.
                            String idForDownload = Constants.THUMBNAIL_TEMP_PREFIX + pkgHDWall.getImgId();

                            String thumbPath = AppUtils.getImageDirectory() + "/" + idForDownload;

                            // The remote address was read before this overwrite, so the download
                            // fetches from the original URL while the model now points to the
                            // local file.
                            pkgHDWall.setImgPathThumbnail(thumbPath);
                            dataResponse.getData().add(pkgHDWall);
                            service.downloadFile(thumbPath, imgPathThumbnail);
                        } else {
                            service.stopSelf();
                            break;
                        }
                    }

                    if (networkAvailable) {
                        try {
                            // Exceptions and Errors from starting the thread are swallowed.
                            new Thread(new ThumbnailTask(dataResponse, context)).start();
                        } catch (Exception | Error th) {
                        }
                    }
                } else {
                    service.stopSelf();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            service.stopSelf();
        }
    }

    @Override
    public void onError(RequestError error) {
        // Any request error stops the service.
        service.stopSelf();
    }
}
