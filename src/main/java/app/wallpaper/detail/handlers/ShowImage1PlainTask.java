/*
 * Puts the unblurred bitmap into the preview's top image without scheduling any animation;
 * previews at positions other than 1 use it.
 */
package app.wallpaper.detail.handlers;

import android.graphics.Bitmap;

public class ShowImage1PlainTask implements Runnable {
    public final Bitmap bitmap;
    public final WallpaperPreviewFragment owner;

    public ShowImage1PlainTask(WallpaperPreviewFragment owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            // Skipped once onDestroy has set image1 to null.
            if (owner.image1 != null) {
                owner.image1.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
