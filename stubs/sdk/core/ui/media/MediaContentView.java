// Stand-in for GreedyGame SDK internals (imported by the SDK parts decompiled into the app's ads/
// package): shows an ad's media. Shows the image's first frame (GIFs are not animated).
package sdk.core.ui.media;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MediaContentView extends ImageView {
    public MediaContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(MediaContent content) {
        byte[] bytes = content.assets == null ? null : content.assets.getAssetBytes(content.url);
        setImageBitmap(bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }
}
