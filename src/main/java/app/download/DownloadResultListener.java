/*
 * A download listener tied to one notification service. It ignores progress, and whether the
 * download fails or succeeds, it removes the file's path from the service's pending downloads
 * through a static helper.
 */
package app.download;

import com.app.HDWallpaper.Live.Walls.Background.AppServices.SaveWallForPreNotificationService;
import com.huxq17.download.core.DownloadListener;

public class DownloadResultListener extends DownloadListener {
    public final SaveWallForPreNotificationService service;

    public DownloadResultListener(SaveWallForPreNotificationService service) {
        this.service = service;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFailed() {
        // Failure and success take the same path, so the service stops tracking the file either
        // way.
        String filePath = getDownloadInfo().getFilePath();
        SaveWallForPreNotificationService.removePending(service, filePath);
    }

    @Override
    public void onSuccess() {
        String filePath = getDownloadInfo().getFilePath();
        SaveWallForPreNotificationService.removePending(service, filePath);
    }
}
