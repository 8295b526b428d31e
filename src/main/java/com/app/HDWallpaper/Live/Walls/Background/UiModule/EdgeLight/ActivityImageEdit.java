/*
 * Lets the user confirm a picked image as the edge-light background. onCreate decodes the static
 * imageUri, which must be set before the activity starts, and shows it. Save crops the image and
 * writes it under the name in EdgeLightWallService.BACKGROUND_FILE, the same file that service's
 * engines load. It then sets enableimage_temp so the preview engine draws the image. Cancel closes
 * the screen without touching the file, and a failed decode closes it at once.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.EdgeLight;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.hdwallpaper.live.walls.background.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.ads.handlers.BaseActivity;
import app.db.AppSettings;

/**
 * Shows the image picked on the edge-lighting screen (handed over in imageUri) and, on Save,
 * crops it to the screen's shape and stores it as the edge-light background, files/bg.png. The
 * background switch's setting is turned on with it.
 */
public class ActivityImageEdit extends BaseActivity {
    /**
     * Read once in onCreate; a null value makes decode return null, so the screen closes straight
     * away.
     */
    public static Uri imageUri;
    /**
     * The decoded, down-sampled image that save crops from; onCreate finishes early when it is
     * null, so it is set whenever Save can be tapped.
     */
    public Bitmap image;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edge_image_edit_act);
        image = decode(imageUri);
        if (image == null) {
            Toast.makeText(this, "Unable to open the image.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.img_preview)).setImageBitmap(image);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (save()) {
                    // commit() writes synchronously, so the key is stored before finish(); the
                    // preview engine's flag("enableimage") reads this _temp key.
                    AppSettings.getInstance(ActivityImageEdit.this).prefs.edit().putBoolean("enableimage_temp", true).commit();
                    Toast.makeText(ActivityImageEdit.this, "Background image set.", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(ActivityImageEdit.this, "Unable to save the image.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference so the bitmap can be collected once the screen is gone.
        image = null;
    }

    /** Decodes the picked image, sampled down to about the screen's size. */
    public Bitmap decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int longest = Math.max(metrics.widthPixels, metrics.heightPixels);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass fills only outWidth and outHeight, without allocating pixels; that
            // stream is used up, so a second one is opened for the real decode.
            options.inJustDecodeBounds = true;
            InputStream bounds = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(bounds, null, options);
            bounds.close();
            int sample = 1;
            // Doubles the sample while the halved image would still be at least the screen's
            // longest side, so the result never falls below that side. Example: a 4000-pixel image
            // on a 1920-pixel screen: 4000/2=2000 ≥ 1920 gives sample 2, and 4000/4=1000 < 1920
            // stops, so it decodes at 2000 pixels.
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= longest) {
                sample *= 2;
            }
            // Fresh options leave inJustDecodeBounds false, so this pass decodes pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            InputStream in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Crops the centre to the screen's aspect ratio and writes it as PNG. */
    public boolean save() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Math.max avoids dividing by a zero height.
        float screenAspect = metrics.widthPixels / (float) Math.max(1, metrics.heightPixels);
        int width = image.getWidth();
        int height = image.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        // An image wider than the screen keeps its full height and trims its width; otherwise it
        // keeps its full width and trims its height. Example: 2000×1000 on a 1080×1920 screen
        // (aspect 0.5625) gives a 563×1000 crop starting at x=718.
        if (width / (float) height > screenAspect) {
            cropWidth = Math.round(height * screenAspect);
        } else {
            cropHeight = Math.round(width / screenAspect);
        }
        // The offsets centre the crop, and nothing is scaled, so the file keeps the image's own
        // resolution.
        Bitmap cropped = Bitmap.createBitmap(image, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        File file = new File(getFilesDir(), EdgeLightWallService.BACKGROUND_FILE);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // The quality argument has no effect for PNG. Returning true only after the write lets
            // the caller set the flag only on success.
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
