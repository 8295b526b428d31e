/*
 * A Runnable that shuts down the download library and then stops the given service. A failed
 * shutdown is ignored so that stopSelf still runs, and exceptions from stopSelf are ignored as
 * well.
 */
package app.download;

import com.app.HDWallpaper.Live.Walls.Background.AppServices.SaveWallForPreNotificationService;
import com.huxq17.download.Pump;

public class StopServiceTask implements Runnable {

    public final SaveWallForPreNotificationService service;

    public StopServiceTask(SaveWallForPreNotificationService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            try {
                Pump.shutdown();
            } catch (Exception ex) {
            }
            service.stopSelf();
        } catch (Exception ex2) {
        }
    }
}
