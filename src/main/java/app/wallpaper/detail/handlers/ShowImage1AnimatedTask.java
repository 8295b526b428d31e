/*
 * Puts the blurred bitmap into the preview's top image, then asks scheduleAnimation to start the
 * dialog animations; it runs on the UI thread after a successful blur.
 */
package app.wallpaper.detail.handlers;

import android.graphics.Bitmap;

public class ShowImage1AnimatedTask implements Runnable {
    public final Bitmap bitmap;
    public final WallpaperPreviewFragment owner;

    public ShowImage1AnimatedTask(WallpaperPreviewFragment owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            // onDestroy sets image1 to null, so a run that arrives late does nothing.
            if (owner.image1 != null) {
                owner.image1.setImageBitmap(bitmap);
                WallpaperPreviewFragment.scheduleAnimation(owner);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
