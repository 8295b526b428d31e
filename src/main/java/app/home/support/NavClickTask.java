/*
 * Handles a tap on a home navigation item by switching on the tapped view's id and opening the
 * matching screen or dialog. Some screens start directly with startActivity and others through
 * ForeverPicApplication.startActivityWithAd. A few items delegate to static helpers on
 * ActivityHome, AppUtils or BaseActivity. An id outside the chain is ignored, and any exception is
 * swallowed, so a failing item does nothing visible.
 */
package app.home.support;

import VelreTra.CustomAppOpenAds.CustomAppOpenManager;

import android.content.Intent;
import android.view.View;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.DoubleWall.DoubleWallpaperActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivityFavorite;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivitySetting;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivityThemeList;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallChanger.ActivityAutoWallSetting;
import com.app.hdwallpaper.live.walls.background.R;

import app.ads.handlers.BaseActivity;
import app.utils.AppUtils;
import app.utils.Analytics;

public class NavClickTask implements Runnable {
    public final ActivityHome home;
    /**
     * Only this view's id is read, to pick the branch.
     */
    public final View clickedView;

    public NavClickTask(ActivityHome homeActivity, View clickedView) {
        this.home = homeActivity;
        this.clickedView = clickedView;
    }

    @Override
    public void run() {
        try {
            int id = clickedView.getId();
            if (id == R.id.llMyFavorite) {
                Analytics.logEvent("Home_Screen", "Fav_age", "Fav_Page_Click");
                Intent myFavIntent = new Intent(home, ActivityFavorite.class);
                home.startActivity(myFavIntent);
            } else if (id == R.id.llThemes) {
                Intent themeIntent = new Intent(home, ActivityThemeList.class);
                // Themes, double wallpaper and the auto wallpaper changer go through
                // startActivityWithAd with false as the third argument. Favourites, downloads and
                // settings call startActivity directly.
                ForeverPicApplication.startActivityWithAd(home, themeIntent, false);
            }

            else if (id == R.id.llDoubleWallpaper) {
                Intent doubleWallIntent = new Intent(home, DoubleWallpaperActivity.class);
                ForeverPicApplication.startActivityWithAd(home, doubleWallIntent, false);
            } else if (id == R.id.llEdgeLighting) {
                // Edge lighting and, further down, the not-working help both go through static
                // ActivityHome methods that take this activity as their argument.
                ActivityHome.openEdgeLightSettings(home);
            } else if (id == R.id.llShareApp) {
                AppUtils.shareApp(home);
            } else if (id == R.id.llMyDownloads) {
                Analytics.logEvent("Home_Screen", "Download_Page", "Download_Page_Click");
                // Downloads reuse the favourites activity, told apart by the isDownload extra
                // being true.
                Intent myDownloadIntent = new Intent(home, ActivityFavorite.class);
                myDownloadIntent.putExtra("isDownload", true);
                home.startActivity(myDownloadIntent);
            } else if (id == R.id.llPlayQuiz) {
                // The analytics event is logged only when openStoreLink reports success.
                if (BaseActivity.openStoreLink(home, "https://799.set.qureka.com")) {
                    Analytics.logEvent("CustomAds", "Banner", "Click");
                }
            } else if (id == R.id.llRateUs) {
                // The static avoidToShowAds flag on CustomAppOpenManager is set to true before the
                // rate dialog is shown.
                CustomAppOpenManager.avoidToShowAds = true;
                AppUtils.showRateDialog(home, true);
            } else if (id == R.id.llAutoWallpaperChanger) {
                Intent autoWallIntent = new Intent(home, ActivityAutoWallSetting.class);
                ForeverPicApplication.startActivityWithAd(home, autoWallIntent, false);
            } else if (id == R.id.llSettings) {
                Intent settingsIntent = new Intent(home, ActivitySetting.class);
                home.startActivity(settingsIntent);
            } else if (id == R.id.llWallpaperNotWorking) {
                ActivityHome.showNotWorkingDialogStatic(home);
            }
        } catch (Exception ignored) {
        }
    }
}
