// Stand-in for GreedyGame SDK internals (imported by the SDK parts decompiled into the app's ads/
// package): draws a blurred backdrop of an ad image, tinted with its dominant colour.
// The blur is a plain down- and up-scale.
package sdk.core.assets.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

public final class WallpaperRenderer {
    public static final WallpaperRenderer INSTANCE = new WallpaperRenderer();

    private WallpaperRenderer() {
    }

    public Bitmap blur(Context context, Bitmap source, int dominantColor) {
        if (source == null) {
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, w / 8), Math.max(1, h / 8), true);
        Bitmap out = Bitmap.createScaledBitmap(small, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int tint = Color.argb(96, Color.red(dominantColor), Color.green(dominantColor), Color.blue(dominantColor));
        new Canvas(out).drawColor(tint);
        return out;
    }
}
