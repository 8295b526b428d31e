package app.home.support;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// End value of the image slide: moved up by the view's own height.
public final class NegativeHeightOffset extends Lambda implements Function1 {
    public static final NegativeHeightOffset INSTANCE = new NegativeHeightOffset();

    @Override
    public Object invoke(Object o) {
        View view = (View) o;
        // Negated so the view moves up; a 300 px tall view ends at translationY -300.
        return (float) (-view.getHeight());
    }

    public NegativeHeightOffset() {
        super(1);
    }
}
