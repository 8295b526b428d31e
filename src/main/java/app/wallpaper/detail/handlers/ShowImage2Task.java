/*
 * Puts the loaded original bitmap into the preview's second image; every position receives it.
 */
package app.wallpaper.detail.handlers;

import android.graphics.Bitmap;

public class ShowImage2Task implements Runnable {
    public final Bitmap bitmap;
    public final WallpaperPreviewFragment owner;

    public ShowImage2Task(WallpaperPreviewFragment owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Skips the update when the fragment is detached or its activity is finishing.
        if (owner.getActivity() == null || owner.getActivity().isFinishing()) {
            return;
        }
        if (owner.image2 != null && bitmap !=null) {
            owner.image2.setImageBitmap(bitmap);
        }
    }
}
