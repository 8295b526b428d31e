package app.home.support;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Start value of the image slide: no vertical offset.
public final class ZeroOffsetStart extends Lambda implements Function1 {
    public static final ZeroOffsetStart INSTANCE = new ZeroOffsetStart();

    /**
     * Ignores its argument, so the image slide always starts at translationY 0 for any view.
     */
    @Override
    public Object invoke(Object o) {
        return 0.0f;
    }

    public ZeroOffsetStart() {
        super(1);
    }
}
