/*
 * Shows the start dialog on the home activity unless a forced update is pending or the activity is
 * finishing.
 */
package app.home.support;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;

import app.utils.AppUtils;

public class HomeDialogTask implements Runnable {
    public final ActivityHome home;

    public HomeDialogTask(ActivityHome activityHome) {
        this.home = activityHome;
    }

    @Override
    public void run() {
        // A pending forced update always suppresses the start dialog.
        if (home.forceUpdate) {
            return;
        }
        if (home.isFinishing()) {
            return;
        }
        AppUtils.showStartDialog(home, true);
    }
}
