/*
 * Clears detail.unlockDialog when the unlock dialog is dismissed, so the ad callbacks' null checks
 * stop treating a closed dialog as still present.
 */
package app.wallpaper.detail.handlers;

import android.content.DialogInterface;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;

public class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final ActivityWallpaperDetail detail;

    public DialogDismissListener(ActivityWallpaperDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        detail.unlockDialog = null;
    }
}
