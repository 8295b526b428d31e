package app.home.support;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// End value of the text slide: moved up by the view's own height.
public final class NegativeHeightEnd extends Lambda implements Function1 {
    public static final NegativeHeightEnd INSTANCE = new NegativeHeightEnd();

    @Override
    public Object invoke(Object o) {
        View view = (View) o;
        // Negated so the view moves up; a 48 px tall text view ends at translationY -48.
        return (float) (-view.getHeight());
    }

    public NegativeHeightEnd() {
        super(1);
    }
}
