/*
 * Each engine redraws the whole frame on the main looper. drawFrame locks the surface and calls
 * draw, which paints black, then the optional image, then the rotating gradient border; while the
 * engine is visible, drawFrame reposts itself every FRAME_MILLIS. Visibility changes start and
 * stop that loop, and destroying the surface or the engine cancels it. Settings are read from
 * AppSettings on every frame, so edits show without restarting. The background bitmap is the
 * exception: it is reloaded from disk only on creation, on each show of a preview, or when the
 * real engine sees hasnewimage.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.EdgeLight;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgEdgeColor;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;

import java.io.File;
import java.util.List;

import app.db.AppSettings;
import app.utils.Constants;

/**
 * Edge lighting live wallpaper: a border of cycling colours round the screen, with rounded
 * corners, an optional notch cut-out at the top and an optional background image.
 * <p>
 * It reads the values the edge-light settings screen stores: the preview engine reads the
 * "_temp" keys being edited, the real engine the applied keys. Sizes are in pixels of a
 * 1080-pixel-wide screen and scale with the real width; percentages are 0-100.
 */
public class EdgeLightWallService extends WallpaperService {

    /**
     * Delay between frames; 33 ms gives about 30 frames a second.
     */
    public static final long FRAME_MILLIS = 33;
    /**
     * ActivityImageEdit writes this file under getFilesDir(), and loadBackground reads it from
     * there.
     */
    public static final String BACKGROUND_FILE = "bg.png";

    @Override
    public WallpaperService.Engine onCreateEngine() {
        // Fills the application's static context only when it is still null.
        if (ForeverPicApplication.appContext == null && getApplicationContext() != null) {
            ForeverPicApplication.appContext = getApplicationContext();
        }
        return new EdgeEngine();
    }

    public class EdgeEngine extends WallpaperService.Engine {
        /**
         * Main-looper handler for the frame loop, so drawFrame and the removeCallbacks calls run
         * on the main thread.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());
        public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        /**
         * Reused on each frame to rotate the sweep gradient about the screen centre.
         */
        public final Matrix shaderMatrix = new Matrix();
        public Bitmap background;
        public boolean visible;
        /**
         * Gradient rotation in degrees, advanced by cyclespeed/5 on each drawn frame and wrapped
         * at 360.
         */
        public float angle;
        /**
         * Surface size from onSurfaceChanged; it is zero until then, and draw falls back to the
         * canvas size.
         */
        public int width;
        public int height;

        public final Runnable drawRunnable = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeJoin(Paint.Join.ROUND);
            // Loaded here so the first frame can already show the image.
            loadBackground();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            this.width = width;
            this.height = height;
            // Redraws at the new size; if the engine is visible, this also restarts the frame
            // loop.
            drawFrame();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // drawFrame checks this to decide whether to schedule the next frame.
            this.visible = visible;
            if (visible) {
                SharedPreferences prefs = prefs();
                // A newly applied image (or any image in the preview) is read from disk again.
                if (isPreview() || prefs.getBoolean("hasnewimage", false)) {
                    loadBackground();
                    if (!isPreview()) {
                        // Only the real engine clears the flag, so a preview shown first does not
                        // use up the signal meant for the applied wallpaper.
                        prefs.edit().putBoolean("hasnewimage", false).apply();
                    }
                }
                drawFrame();
            } else {
                // Stops the loop while hidden; with visible false, a frame already running won't
                // repost.
                handler.removeCallbacks(drawRunnable);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            visible = false;
            handler.removeCallbacks(drawRunnable);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            visible = false;
            handler.removeCallbacks(drawRunnable);
            background = null;
        }

        public SharedPreferences prefs() {
            return AppSettings.getInstance(getApplicationContext()).prefs;
        }

        public int value(SharedPreferences prefs, String key) {
            // A preview reads the "_temp" key being edited and the real engine reads the applied
            // one; a missing key reads as 0, which for border size means no border.
            return prefs.getInt(isPreview() ? key + "_temp" : key, 0);
        }

        public boolean flag(SharedPreferences prefs, String key) {
            return prefs.getBoolean(isPreview() ? key + "_temp" : key, false);
        }

        public void loadBackground() {
            File file = new File(getFilesDir(), BACKGROUND_FILE);
            // A missing file or a failed decode leaves background null, and draw then skips the
            // image.
            background = file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
        }

        public boolean isLocked() {
            KeyguardManager keyguard = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            // Chooses between the lock-screen and unlocked variants of the image and border
            // settings; checked once per frame.
            return keyguard != null && keyguard.isKeyguardLocked();
        }

        public void drawFrame() {
            // Removes any queued frame first, so a callback's direct call and a pending post can't
            // run two loops at once.
            handler.removeCallbacks(drawRunnable);
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;
            try {
                // lockCanvas can return null when the surface isn't ready; the frame is then
                // skipped, but the loop still reposts.
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    draw(canvas);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (canvas != null) {
                    try {
                        // Runs in finally, only for a canvas that was locked, so a failing draw
                        // still releases the surface.
                        holder.unlockCanvasAndPost(canvas);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (visible) {
                handler.postDelayed(drawRunnable, FRAME_MILLIS);
            }
        }

        public void draw(Canvas canvas) {
            int w = width > 0 ? width : canvas.getWidth();
            int h = height > 0 ? height : canvas.getHeight();
            // Stored sizes are in 1080-wide pixels. Example: on a 1440-wide screen unit is 1.333,
            // so a radius of 60 becomes 80 pixels.
            float unit = w / 1080f;
            SharedPreferences prefs = prefs();
            boolean locked = isLocked();
            canvas.drawColor(Color.BLACK);

            if (flag(prefs, "enableimage") && background != null) {
                int visibility = value(prefs, locked ? "imagevisibilitylocked" : "imagevisibilityunlocked");
                int desaturation = value(prefs, locked ? "imagedesaturationlocked" : "imagedesaturationunlocked");
                ColorMatrix matrix = new ColorMatrix();
                // Desaturation 0 keeps full colour (saturation 1), and 100 gives greyscale
                // (saturation 0).
                matrix.setSaturation(1f - clamp(desaturation, 0, 100) / 100f);
                imagePaint.setColorFilter(new ColorMatrixColorFilter(matrix));
                // Maps visibility 0-100 to alpha 0-255; 50 gives 127 by integer division.
                imagePaint.setAlpha(clamp(visibility, 0, 100) * 255 / 100);
                // The source rect is the centred part of the image with the screen's aspect,
                // stretched over the whole screen.
                canvas.drawBitmap(background, centerCrop(background, w, h), new Rect(0, 0, w, h), imagePaint);
            }

            // The setting counts fifths of a unit: a size of 20 on a 1080-wide screen gives a
            // 4-pixel stroke. Zero or less leaves only the black fill and the image.
            float stroke = value(prefs, locked ? "bordersizelockscreen" : "bordersize") * 0.2f * unit;
            if (stroke <= 0f) {
                return;
            }
            int[] colors = presetColors(value(prefs, "selected_color"));
            // Repeating the first colour at the end makes the sweep finish where it starts, so
            // there is no seam at 0 degrees.
            int[] ring = new int[colors.length + 1];
            System.arraycopy(colors, 0, ring, 0, colors.length);
            ring[colors.length] = colors[0];
            // Null positions spread the colours evenly round the centre.
            SweepGradient gradient = new SweepGradient(w / 2f, h / 2f, ring, null);
            // At 30 frames a second, a cyclespeed of 10 turns the gradient 2 degrees a frame, or
            // 60 degrees a second.
            angle = (angle + value(prefs, "cyclespeed") / 5f) % 360f;
            shaderMatrix.setRotate(angle, w / 2f, h / 2f);
            gradient.setLocalMatrix(shaderMatrix);
            borderPaint.setShader(gradient);
            borderPaint.setStrokeWidth(stroke);
            canvas.drawPath(borderPath(prefs, w, h, stroke, unit), borderPaint);
        }

        /** The screen outline inset by half the stroke, with the notch cut into the top edge. */
        public Path borderPath(SharedPreferences prefs, int w, int h, float stroke, float unit) {
            // A stroke is centred on its path, so insetting by half the stroke keeps the whole
            // stroke on screen.
            float left = stroke / 2f;
            float top = stroke / 2f;
            float right = w - stroke / 2f;
            float bottom = h - stroke / 2f;
            // Corner radii are capped at half the shorter side so opposite corners can't overlap.
            float half = Math.min(right - left, bottom - top) / 2f;
            float radiusTop = Math.min(value(prefs, "radiustop") * unit, half);
            float radiusBottom = Math.min(value(prefs, "radiusbottom") * unit, half);
            Path path = new Path();
            path.moveTo(left, top + radiusTop);
            // Each quadratic curve uses the corner point as its control point to round that
            // corner.
            path.quadTo(left, top, left + radiusTop, top);
            if (flag(prefs, "enablenotch")) {
                // The notch can be no wider than the straight top edge between the two corner
                // curves.
                float notchWidth = Math.min(value(prefs, "notchwidth") * unit, (right - left) - 2 * radiusTop);
                float notchHeight = Math.min(value(prefs, "notchheight") * unit, (bottom - top) / 2f);
                float notchLeft = w / 2f - notchWidth / 2f;
                float notchRight = w / 2f + notchWidth / 2f;
                // The notch's top radius is at most half its depth.
                float outer = Math.min(value(prefs, "notchradiustop") * unit, notchHeight / 2f);
                // The bottom corners' radius, scaled by how full the notch's bottom curve is.
                float inner = Math.min(value(prefs, "notchradiusbottom") * unit * clamp(value(prefs, "notchfullnessbottom"), 0, 100) / 100f,
                        Math.min(notchHeight - outer, notchWidth / 2f));
                float notchBottom = top + notchHeight;
                // The path runs down the notch's left side, across its bottom and back up, so the
                // border dips round the notch before going on along the top edge.
                path.lineTo(notchLeft - outer, top);
                path.quadTo(notchLeft, top, notchLeft, top + outer);
                path.lineTo(notchLeft, notchBottom - inner);
                path.quadTo(notchLeft, notchBottom, notchLeft + inner, notchBottom);
                path.lineTo(notchRight - inner, notchBottom);
                path.quadTo(notchRight, notchBottom, notchRight, notchBottom - inner);
                path.lineTo(notchRight, top + outer);
                path.quadTo(notchRight, top, notchRight + outer, top);
            }
            // Goes on clockwise through the top-right corner, the right side, both bottom corners
            // and the left side; close() joins back to the start below the top-left corner.
            path.lineTo(right - radiusTop, top);
            path.quadTo(right, top, right, top + radiusTop);
            path.lineTo(right, bottom - radiusBottom);
            path.quadTo(right, bottom, right - radiusBottom, bottom);
            path.lineTo(left + radiusBottom, bottom);
            path.quadTo(left, bottom, left, bottom - radiusBottom);
            path.close();
            return path;
        }

        /** The colours of the chosen preset (an index into Constants.edgeColors). */
        public int[] presetColors(int index) {
            List<PkgEdgeColor> presets = Constants.edgeColors;
            // The index is clamped into the list, so an out-of-range stored value picks the first
            // or last preset.
            return presets.get(clamp(index, 0, presets.size() - 1)).colorList;
        }

        public Rect centerCrop(Bitmap bitmap, int w, int h) {
            // The larger scale makes the image cover the screen; the rect is the screen's size in
            // image pixels, centred. Example: 2000×1000 on 1080×1920 gives scale 1.92 and a
            // 563×1000 rect from x=718.
            float scale = Math.max(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
            int cropWidth = Math.round(w / scale);
            int cropHeight = Math.round(h / scale);
            int x = (bitmap.getWidth() - cropWidth) / 2;
            int y = (bitmap.getHeight() - cropHeight) / 2;
            return new Rect(x, y, x + cropWidth, y + cropHeight);
        }
    }

    /**
     * Bounds a value into [min, max]; if min exceeds max, min wins.
     */
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
