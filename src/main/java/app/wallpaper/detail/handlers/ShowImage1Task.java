/*
 * Fallback that shows the unblurred bitmap in the top image and still schedules the animation; it
 * is used when blurring, or posting the blurred result, fails.
 */
package app.wallpaper.detail.handlers;

import android.graphics.Bitmap;

public class ShowImage1Task implements Runnable {
    public final Bitmap bitmap;
    public final WallpaperPreviewFragment owner;

    public ShowImage1Task(WallpaperPreviewFragment owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            if (owner.image1 != null) {
                // A null bitmap leaves both the image and the animation untouched.
                if (bitmap != null) {
                    owner.image1.setImageBitmap(bitmap);
                    WallpaperPreviewFragment.scheduleAnimation(owner);
                }
            }
        } catch (Exception e) {
        }
    }
}
