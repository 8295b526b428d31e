/*
 * Confirmation callback that closes the home activity by calling finish when onConfirm fires.
 */
package app.home.support;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;

import app.utils.AppUtils;

public class HomeFinishListener implements AppUtils.ConfirmCallback {
    public final ActivityHome home;

    public HomeFinishListener(ActivityHome homeActivity) {
        this.home = homeActivity;
    }

    @Override
    public void onConfirm() {
        home.finish();
    }
}
