/*
 * Handles a wallpaper response for ActivityAutoWallSetting, preferring a favorite wallpaper over
 * the returned ones. On a new thread it asks AutoWallService.findFavoriteWall for a wallpaper,
 * falls back to the first returned one after clearing the last wall id, and gets its file path. On
 * the main thread, festival mode keeps the festival flag and index across renameCachedWallpaper,
 * clears the festival id, stores the changer type, logs one event and records the image id as
 * purchased, while the other mode marks the preview as set and opens the live wallpaper picker.
 * The success path and each error path end with dismissProgressDialog.
 */
package app.ui.wallchanger;

import android.widget.Toast;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallChanger.ActivityAutoWallSetting;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallChanger.AutoWallService;

import app.network.request.RequestError;
import app.network.request.ApiRequest;
import app.ads.handlers.BaseActivity;
import app.utils.Analytics;
import app.utils.AppUtils;

public class AutoWallSetCallback implements ApiRequest.Callback {

    public final ActivityAutoWallSetting activity;

    /**
     * Fixed by the creator and decides which branch the main-thread step takes after a successful
     * download.
     */
    public final boolean festivalMode;

    public AutoWallSetCallback(ActivityAutoWallSetting activity, boolean festivalMode) {
        this.activity = activity;
        this.festivalMode = festivalMode;
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onSuccess2(IModel result, int requestType) {
        try {
            final PkgHDWallInfoModel wallpaperModel = (PkgHDWallInfoModel) result;
            // A null or failed-status result is handled as a request error: the error is shown and
            // the progress dialog dismissed.
            if (wallpaperModel == null || !wallpaperModel.getStatus()) {
                // onError ignores its argument, so passing null is enough to show the error and
                // close the dialog.
                onError(null);
                return;
            }
            // Choosing the wallpaper happens inside this thread, so an empty data list throws at
            // get(0) and reaches the inner catch, which only closes the dialog.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // A favorite found here wins over the response; only when none is found is
                        // the last wall id reset and the first returned wallpaper used.
                        activity.selectedWall = AutoWallService.findFavoriteWall(activity);
                        if (activity.selectedWall == null) {
                            activity.settingsHelper.setLastWallId("");
                            activity.selectedWall = wallpaperModel.getData().get(0);
                        }
                        final String wallpaperPath = ActivityAutoWallSetting.getDownloadedWallpaperPath(activity, activity.selectedWall);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null or empty path means no file was obtained, so the error
                                // message is shown instead of setting anything.
                                if (!AppUtils.isNullOrEmpty(wallpaperPath)) {
                                    if (festivalMode) {
                                        // The flag and index are read before renameCachedWallpaper
                                        // and written back after it; the flag comes from the _temp
                                        // key, defaulting to true.
                                        boolean festivalEnabled = activity.settingsHelper.prefs.getBoolean("auot_festival_enable_temp", true);
                                        int festivalIndex = activity.settingsHelper.getFestivalIndex();
                                        activity.renameCachedWallpaper();
                                        activity.settingsHelper.prefs.edit().putBoolean("auot_festival_enable", festivalEnabled).commit();
                                        activity.settingsHelper.setFestivalIndex(festivalIndex);
                                        // The festival id is cleared here, whereas
                                        // ActivitySetWallCallback writes the previous id back.
                                        activity.settingsHelper.setFestivalId("");

                                        activity.settingsHelper.putString("selected_auto_changer_type", (activity.favoriteSwitch.isChecked() ? "AUTO_CHANGER_TYPE_FAVORITE" : "AUTO_CHANGER_TYPE_CAT"));

                                        Analytics.logEvent("Auto_Wallpaper_Changer", "Auto_Set", "Set Auto");
                                        // The chosen wallpaper's image id is recorded as purchased
                                        // before the confirmation toast.
                                        BaseActivity.addPurchasedItem(
                                                activity.getApplicationContext(),
                                                activity.selectedWall.getImgId()
                                        );
                                        AppUtils.showToast(activity, "Wallpaper Updated.", Toast.LENGTH_SHORT);
                                    } else {
                                        // Outside festival mode the wallpaper is marked as the
                                        // preview, and the system picker is opened so the user
                                        // applies the live wallpaper.
                                        activity.settingsHelper.markPreviewWallpaperSet();
                                        ActivityAutoWallSetting.launchLiveWallpaperPicker(activity);
                                    }
                                } else {
                                    AppUtils.showError(activity, "Error in downloading wallpapers. Please try again.");
                                }
                                activity.dismissProgressDialog();
                            }
                        });
                    } catch (Exception e) {
                        // A failure while choosing or fetching only closes the dialog; no error
                        // message is shown on this path.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.dismissProgressDialog();
                            }
                        });
                        e.printStackTrace();
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showError(activity, "Error in downloading wallpapers. Please try again.");
                    activity.dismissProgressDialog();
                }
            });
        }
    }

    @Override
    public void onError(RequestError error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.showError(activity, "Error in downloading wallpapers. Please try again.");
                activity.dismissProgressDialog();
            }
        });
    }
}
