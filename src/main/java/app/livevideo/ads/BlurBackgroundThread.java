/*
 * Blurs a wallpaper bitmap off the UI thread and sets the result as the background of the owner's
 * image view. The thread scales the input down to 30% and runs the RenderScript blur intrinsic on
 * it. It then posts the blurred bitmap back to the UI thread. The owning activity is checked
 * twice, before posting and again inside the posted task, so nothing is applied once it is
 * finishing.
 */
package app.livevideo.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;

import app.utils.Constants;

public class BlurBackgroundThread extends Thread {
    public final WallpaperLoadListener owner;
    public final Bitmap bitmap;

    public BlurBackgroundThread(WallpaperLoadListener owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        super.run();
        try {
            Bitmap output = null;

            Context context = owner.activity.getApplicationContext();

            // Blur radius, limited to the RenderScript maximum of 25
            float intensity = 25;
            // Only a radius strictly between 0 and 25 replaces the default. A blurRadius of 10
            // gives 10, while 0, a negative value or 30 all fall back to 25.
            if (Constants.blurRadius < 25 && Constants.blurRadius > 0f) {
                intensity = Constants.blurRadius;
            }

            if (bitmap != null) {
                // Blur a downscaled copy of the image
                float scaleDown =  0.30f;
                // A 1080x1920 input becomes 324x576. Blurring the smaller copy costs less work,
                // and the upscaled background looks blurrier.
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scaleDown), Math.round(bitmap.getHeight() * scaleDown), false);
                // The output copy has the same size and configuration as the scaled input, so both
                // allocations match for forEach.
                output = Bitmap.createBitmap(scaled);
                RenderScript rs = RenderScript.create(context);
                ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                Allocation tmpIn = Allocation.createFromBitmap(rs, scaled);
                Allocation tmpOut = Allocation.createFromBitmap(rs, output);
                theIntrinsic.setRadius(intensity);
                theIntrinsic.setInput(tmpIn);
                theIntrinsic.forEach(tmpOut);
                tmpOut.copyTo(output);
                // All four RenderScript objects are destroyed once the result has been copied out,
                // which releases their native resources.
                tmpIn.destroy();
                tmpOut.destroy();
                theIntrinsic.destroy();
                rs.destroy();
            }

            // When the bitmap is null, output stays null and that null is what gets posted.
            if (owner.activity.isFinishing()) return;
            // The lambda-free anonymous Runnable can only capture a final local, so the result is
            // copied into one.
            final Bitmap blurred = output;

            owner.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The activity may have started finishing between the post and this run,
                        // so the check is repeated.
                        if (owner.activity.isFinishing()) return;
                        BitmapDrawable drawable = new BitmapDrawable(owner.activity.getResources(), blurred);
                        owner.imageView.setBackground(drawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }
}
