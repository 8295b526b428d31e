package app.home.support;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Start value of the text slide: no vertical offset.
public final class ZeroOffsetEnd extends Lambda implements Function1 {
    public static final ZeroOffsetEnd INSTANCE = new ZeroOffsetEnd();

    /**
     * Ignores its argument, so the text slide always starts at translationY 0 for any view.
     */
    @Override
    public Object invoke(Object o) {
        return 0.0f;
    }

    public ZeroOffsetEnd() {
        super(1);
    }
}
