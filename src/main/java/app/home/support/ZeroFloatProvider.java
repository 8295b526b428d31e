/*
 * Kotlin lambda that ignores its argument and always returns the Float 0. TranslationYAnimator
 * uses it as the end value.
 */
package app.home.support;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ZeroFloatProvider extends Lambda implements Function1 {
    public static final ZeroFloatProvider INSTANCE = new ZeroFloatProvider();

    public ZeroFloatProvider() {
        super(1);
    }

    @Override
    public Object invoke(Object it) {
        return 0.0F;
    }
}
