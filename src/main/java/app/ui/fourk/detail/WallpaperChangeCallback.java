/*
 * Runs after the host activity's battery-optimisation check for the set-wallpaper button. If the
 * 4K live wallpaper service was already active when the fragment opened, it asks for confirmation
 * and only swaps the stored image path. Otherwise it stores the path under a temporary key and
 * opens the system live wallpaper preview, falling back to the chooser. The outcome returns to the
 * fragment's onActivityResult.
 */
package app.ui.fourk.detail;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.Toast;

import app.ads.handlers.BaseActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.FourKWalls.FourKLiveWallpaperService;
import com.app.hdwallpaper.live.walls.background.R;

import app.utils.AppUtils;
import app.utils.Constants;

public class WallpaperChangeCallback implements BaseActivity.ResultCallback {
    public final FourKDetailFragment fragment;

    public WallpaperChangeCallback(FourKDetailFragment f) {
        fragment = f;
    }

    @Override
    public void onResult(boolean isFourkToHome) {
        boolean launchPreview = true;
        // Skipping the preview is chosen only when the live wallpaper recorded in onCreate belongs
        // to FourKLiveWallpaperService.
        if (fragment.wallpaperInfo != null && fragment.wallpaperInfo.getComponent().getClassName().equals(FourKLiveWallpaperService.class.getCanonicalName())) {
            launchPreview = false;
        }
        // The 4K live wallpaper is already active: only the image path has to change
        if (Constants.liveWallpaperSupported && !launchPreview) {
            AppUtils.showConfirmDialog(fragment.getActivity(), "Info", "Are you sure want to change 4K Wallpaper?", new AppUtils.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    fragment.wallpaperStore.saveFourKWallpaperPath(fragment.localPath);
                    AppUtils.showToast(fragment.getActivity(), "Wallpaper Updated.", Toast.LENGTH_SHORT);
                    ForeverPicApplication.setWallpaper(ForeverPicApplication.typeBoth, fragment.wallpaperItem);
                }
            });
            return;
        }
        // The final path is saved only in onActivityResult or after the confirmation, so this
        // temporary key is all that is stored before the system screen opens.
        fragment.wallpaperStore.prefs.edit().putString("four_k_wallpaper_path_temp", fragment.localPath).apply();
        try {
            // The preview intent names this app's service directly. If no activity handles it, the
            // generic chooser is tried, and if that fails too a toast is shown. Request code 200
            // goes to the fragment, whose onActivityResult acts on the result code only.
            fragment.startActivityForResult(new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER").putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(fragment.getActivity(), FourKLiveWallpaperService.class)), 200);
        } catch (ActivityNotFoundException e) {
            try {
                fragment.startActivityForResult(new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 200);
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(fragment.getActivity(), R.string.toast_failed_launch_wallpaper_chooser, Toast.LENGTH_LONG).show();
            }
        }
    }
}
