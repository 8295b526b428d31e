// Stand-in for GreedyGame SDK internals (imported by the SDK parts decompiled into the app's ads/
// package): the frame of a native ad; its first child is the ad's template view.
package sdk.core.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewGroup getNativeAdView() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child instanceof ViewGroup ? (ViewGroup) child : null;
    }

    /** No ad image is ever shown here, so there is no dominant colour. */
    public int getDominantColor() {
        return Color.TRANSPARENT;
    }
}
