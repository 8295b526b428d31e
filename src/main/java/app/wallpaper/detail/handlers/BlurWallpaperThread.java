/*
 * Produces a blurred copy of a loaded wallpaper on a background thread and applies it.
 * WallpaperBitmapListener starts this thread with the bitmap Glide delivered, and the thread
 * reaches the activity only through owner.detail. The bitmap gets one RenderScript blur pass, plus
 * a second pass when the application reports double blur on. On Android N and above the blurred
 * result goes to the lock screen and the untouched original to the home screen. Success or failure
 * is reported on the UI thread by dismissing the applying dialog and showing a toast.
 */
package app.wallpaper.detail.handlers;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;

import app.utils.Analytics;
import app.utils.AppUtils;
import app.utils.Constants;

public class BlurWallpaperThread extends Thread {

    /**
     * Source of the activity reference, and also the listener that started this thread.
     */
    public final WallpaperBitmapListener owner;
    /**
     * Original, unblurred bitmap, kept apart from the blurred result so it can still be set as the
     * home wallpaper.
     */
    public final Bitmap bitmap;

    public BlurWallpaperThread(WallpaperBitmapListener owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        super.run();

        try {
            ActivityWallpaperDetail.requireDetail(owner.detail);
            Context context = owner.detail.getApplicationContext();

            // Starts as the original and is replaced by each blur pass's output, so a skipped or
            // failed pass leaves the previous stage in place.
            Bitmap blurredBitmap = bitmap;

            // Downscaling to 30% before blurring lets the 25-pixel radius cover a larger share of
            // the picture. For a 1080x1920 bitmap the scaled copy is 324x576, and the blurred
            // result keeps that smaller size.
            if (blurredBitmap != null) {
                // First blur pass
                Bitmap resized = Bitmap.createScaledBitmap(blurredBitmap, Math.round(blurredBitmap.getWidth() * 0.3f),
                        Math.round(blurredBitmap.getHeight() * 0.3f), false);
                Bitmap outputBitmap = Bitmap.createBitmap(resized);

                RenderScript rs = RenderScript.create(context);
                // The intrinsic works on four 8-bit channels per pixel.
                ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

                Allocation tmpIn = Allocation.createFromBitmap(rs, resized);
                Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);

                // 25 is the largest radius ScriptIntrinsicBlur accepts.
                theIntrinsic.setRadius(25);
                theIntrinsic.setInput(tmpIn);
                theIntrinsic.forEach(tmpOut);
                // Copies the blurred pixels back, then destroys every RenderScript object before
                // the next pass creates its own context.
                tmpOut.copyTo(outputBitmap);
                tmpIn.destroy();
                tmpOut.destroy();
                theIntrinsic.destroy();
                rs.destroy();
                blurredBitmap = outputBitmap;
            }

            // Double blur (if enabled)
            try {
                // Runs only when the application instance exists, double blur is on and the first
                // pass produced a non-empty bitmap. Any failure in this block is swallowed and the
                // single-blur result is used.
                if (ForeverPicApplication.instance != null && ForeverPicApplication.instance.isDoubleBlurEnabled()
                        && blurredBitmap != null && blurredBitmap.getWidth() > 0) {
                    ActivityWallpaperDetail.requireDetail(owner.detail);
                    Context doubleContext = owner.detail.getApplicationContext();

                    // Use the configured radius only when it lies strictly between 0 and 25
                    float blurRadius = Constants.blurRadius;
                    // For example, a configured 10 gives 10, while 0, a negative value or 30 gives
                    // 25, keeping the radius inside the range the intrinsic accepts.
                    float radius = blurRadius < 25 && blurRadius > 0 ? blurRadius : 25;

                    // Scales the already reduced bitmap by 30% again, so 324x576 becomes 97x173
                    // before the second blur.
                    Bitmap resized2 = Bitmap.createScaledBitmap(blurredBitmap,
                            Math.round(blurredBitmap.getWidth() * 0.3f),
                            Math.round(blurredBitmap.getHeight() * 0.3f), false);
                    Bitmap outputBitmap2 = Bitmap.createBitmap(resized2);

                    RenderScript rs2 = RenderScript.create(doubleContext);
                    ScriptIntrinsicBlur theIntrinsic2 = ScriptIntrinsicBlur.create(rs2, Element.U8_4(rs2));

                    Allocation tmpIn2 = Allocation.createFromBitmap(rs2, resized2);
                    Allocation tmpOut2 = Allocation.createFromBitmap(rs2, outputBitmap2);

                    theIntrinsic2.setRadius(radius);
                    theIntrinsic2.setInput(tmpIn2);
                    theIntrinsic2.forEach(tmpOut2);
                    tmpOut2.copyTo(outputBitmap2);
                    tmpIn2.destroy();
                    tmpOut2.destroy();
                    theIntrinsic2.destroy();
                    rs2.destroy();
                    blurredBitmap = outputBitmap2;
                }
            } catch (Exception | Error e) {
                // Fail silently
            }

            // Apply wallpaper via WallpaperManager
            ForeverPicApplication.setWallpaper(ForeverPicApplication.typeNone, owner.detail.wallpaper);

            ActivityWallpaperDetail.requireDetail(owner.detail);
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(owner.detail.getApplicationContext());
            wallpaperManager.setWallpaperOffsetSteps(1, 1);

            // Below Android N nothing is set here and no analytics event is logged, though the
            // toasts below still show.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                if (blurredBitmap != null) {
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                        wallpaperManager.setBitmap(blurredBitmap);
                    } else {
                        // The blurred image goes to the lock screen only; a null crop rectangle
                        // uses the whole bitmap.
                        wallpaperManager.setBitmap(blurredBitmap, null, true, WallpaperManager.FLAG_LOCK);
                    }
                }

                if (bitmap != null) {
                    // The original bitmap becomes the home-screen wallpaper, so the two screens
                    // show different images.
                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                }

                Analytics.logEvent("Detail_Page", "WallpaperDetails", "Set Blur");
            }

            ActivityWallpaperDetail.requireDetail(owner.detail);
            AppUtils.showToast(owner.detail, "Wallpaper set successfully", Toast.LENGTH_SHORT);

            ActivityWallpaperDetail.requireDetail(owner.detail);
            // The dialog and toast work is posted to the main thread because run() executes on
            // this background thread.
            owner.detail.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ActivityWallpaperDetail.dismissApplyingDialog(owner.detail);
                    AppUtils.showToast(owner.detail, "Wallpaper apply successfully");
                }
            });
        } catch (Exception e) {
            // Any exception from scaling, RenderScript or WallpaperManager lands here; Errors such
            // as OutOfMemoryError are not caught at this level.
            e.printStackTrace();
            ActivityWallpaperDetail.requireDetail(owner.detail);
            owner.detail.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ActivityWallpaperDetail.dismissApplyingDialog(owner.detail);
                    AppUtils.showToast(owner.detail, "Error in apply wallpaper. Please try again.");
                }
            });
        }
    }
}
