// Stand-in for androidx.renderscript.Allocation (see RenderScript): a copy of a bitmap's pixels
// that a script reads or writes, and that copyTo writes back into a bitmap.
package androidx.renderscript;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Allocation {

    final int width;
    final int height;
    final int[] pixels;

    private Allocation(int width, int height, int[] pixels) {
        this.width = width;
        this.height = height;
        this.pixels = pixels;
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new Allocation(w, h, pixels);
    }

    /**
     * Writes the pixels into the bitmap. An immutable bitmap (for example the one that
     * Bitmap.createBitmap(src) hands back) is written through its pixel buffer, as RenderScript
     * does.
     */
    public void copyTo(Bitmap bitmap) {
        if (bitmap.isMutable()) {
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return;
        }
        ByteBuffer buffer = ByteBuffer.allocate(width * height * 4).order(ByteOrder.nativeOrder());
        for (int c : pixels) {
            int a = c >>> 24;
            // ARGB_8888 keeps premultiplied R, G, B, A bytes in memory.
            buffer.put((byte) (((c >> 16) & 0xff) * a / 255));
            buffer.put((byte) (((c >> 8) & 0xff) * a / 255));
            buffer.put((byte) ((c & 0xff) * a / 255));
            buffer.put((byte) a);
        }
        buffer.rewind();
        bitmap.copyPixelsFromBuffer(buffer);
    }

    /** Frees what the object holds; the plain-Java stand-in holds nothing native, so nothing is left to free. */
    public void destroy() {
    }
}
