/*
 * Handles a wallpaper response for ActivityAutoWallSetting. The first wallpaper in the result
 * becomes activity.selectedWall, and a new thread asks getDownloadedWallpaperPath for its file.
 * Back on the main thread, festival mode records the image id as saved, keeps the festival
 * settings across renameCachedWallpaper, stores the changer type and logs analytics, while the
 * other mode marks the preview as set and opens the live wallpaper picker. The success path and
 * each error path end by calling dismissProgressDialog, so the activity is expected to show a
 * progress dialog before the request.
 */
package app.ui.wallchanger;

import android.widget.Toast;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallChanger.ActivityAutoWallSetting;

import app.network.request.RequestError;
import app.network.request.ApiRequest;
import app.ads.handlers.BaseActivity;
import app.utils.Analytics;
import app.utils.AppUtils;

public class ActivitySetWallCallback implements ApiRequest.Callback {

    public final ActivityAutoWallSetting activity;

    /**
     * Fixed by the creator and decides which branch the main-thread step takes after a successful
     * download.
     */
    public final boolean festivalMode;

    public ActivitySetWallCallback(ActivityAutoWallSetting activity, boolean festivalMode) {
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
            // An empty data list makes get(0) throw here; the outer catch then shows the error
            // message and dismisses the dialog.
            activity.selectedWall = wallpaperModel.getData().get(0);
            // getDownloadedWallpaperPath runs off the main thread; the results are posted back
            // with runOnUiThread because the toasts, dialogs and switches belong to the main
            // thread.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        final String wallpaperPath =
                                ActivityAutoWallSetting.getDownloadedWallpaperPath(activity, activity.selectedWall);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null or empty path means no file was obtained, so the error
                                // message is shown instead of setting anything.
                                if (!AppUtils.isNullOrEmpty(wallpaperPath)) {
                                    if (festivalMode) {
                                        BaseActivity.addSavedItem(
                                                activity.getApplicationContext(),
                                                activity.selectedWall.getImgId()
                                        );
                                        // The festival flag, index and id are read before
                                        // renameCachedWallpaper and written back after it, so the
                                        // values held beforehand remain stored afterwards; the
                                        // flag is copied from the _temp key, defaulting to true,
                                        // into auot_festival_enable.
                                        boolean festivalEnabled = activity.settingsHelper.prefs.getBoolean("auot_festival_enable_temp", true);
                                        int festivalIndex = activity.settingsHelper.getFestivalIndex();
                                        String festivalId = activity.settingsHelper.getFestivalId();
                                        activity.renameCachedWallpaper();
                                        // commit() writes synchronously before the remaining
                                        // settings are stored.
                                        activity.settingsHelper.prefs.edit().putBoolean("auot_festival_enable", festivalEnabled).commit();
                                        activity.settingsHelper.setFestivalIndex(festivalIndex);
                                        activity.settingsHelper.setFestivalId(festivalId);
                                        // A checked favoriteSwitch stores
                                        // AUTO_CHANGER_TYPE_FAVORITE; otherwise
                                        // AUTO_CHANGER_TYPE_CAT.
                                        activity.settingsHelper.putString("selected_auto_changer_type", (activity.favoriteSwitch.isChecked() ? "AUTO_CHANGER_TYPE_FAVORITE" : "AUTO_CHANGER_TYPE_CAT"));
                                        Analytics.logEvent("Auto_Wallpaper_Changer", "Auto_Set", "Set Auto");
                                        Analytics.logEvent("Auto_Wallpaper_Changer", "Auto_Festival", activity.festivalSwitch.isChecked() + "");
                                        // getSelectedItem can return null; catching the resulting
                                        // exception lets the toast and dialog dismissal still run.
                                        try {
                                            Analytics.logEvent("Auto_Wallpaper_Changer", "Auto_Duration", activity.durationSpinner.getSelectedItem().toString());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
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
                        // A failure while getting the path only closes the dialog; no error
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
            // Covers a failed cast, an empty data list and a failure to start the thread.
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
