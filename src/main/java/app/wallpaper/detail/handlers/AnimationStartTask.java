/*
 * Starts the slide-and-fade animations of both previews in the open blur option dialog once each
 * preview has loaded its bitmap. WallpaperPreviewFragment.scheduleAnimation posts this task with a
 * 500 ms delay, so run checks the activity, the dialog and both previews again, since any of them
 * may have changed in the meantime.
 */
package app.wallpaper.detail.handlers;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;

import app.wallpaper.detail.dialog.BlurryOptionDialog;

public class AnimationStartTask implements Runnable {
    public final ActivityWallpaperDetail activity;

    public AnimationStartTask(ActivityWallpaperDetail act) {
        this.activity = act;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        BlurryOptionDialog dialog = activity.blurryOptionDialog;
        if (dialog == null || !dialog.isOpen) {
            return;
        }
        WallpaperPreviewFragment w1 = dialog.firstPreview;
        WallpaperPreviewFragment w2 = dialog.secondPreview;
        if (w1 == null || w2 == null) {
            return;
        }
        // loadCount reaches 2 only after onResourceReady raises it twice, so a preview whose
        // bitmap has not arrived yet is skipped.
        if (w1.loadCount == 2 && w1.ready) {
            try {
                if (w1.animatorSet != null) {
                    w1.animatorSet.start();
                }
            } catch (Exception e) {
            }
        }
        if (w2.loadCount == 2 && w2.ready) {
            try {
                if (w2.animatorSet != null) {
                    w2.animatorSet.start();
                }
            } catch (Exception e) {
            }
        }
    }
}
