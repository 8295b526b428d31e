// Stand-in for GreedyGame SDK internals (imported by the SDK parts decompiled into the app's ads/
// package): decodes a cached image file (null when it cannot).
package sdk.core.assets.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

public final class BitmapDecoder {
    private BitmapDecoder() {
    }

    public static Bitmap decode(String path) {
        String file = path.startsWith("file:") ? Uri.parse(path).getPath() : path;
        return file == null || file.isEmpty() ? null : BitmapFactory.decodeFile(file);
    }
}
