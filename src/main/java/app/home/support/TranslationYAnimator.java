/*
 * Shared Kotlin lambda that sets up an AnimationBuilder on View.TRANSLATION_Y, with the start
 * value from ViewHeightGetter and the end value from ZeroFloatProvider. For example, a 120 px tall
 * view starts 120 px below its layout position and ends on it.
 */
package app.home.support;

import android.util.Property;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.tabs.animation.AnimationBuilder;

public final class TranslationYAnimator extends Lambda implements Function1 {
    public static final TranslationYAnimator INSTANCE = new TranslationYAnimator();

    public TranslationYAnimator() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        AnimationBuilder animationBuilder = (AnimationBuilder) o;
        Property<View, Float> property = View.TRANSLATION_Y;
        // slide from the view's height back to 0
        animationBuilder.setProperty(property);
        animationBuilder.setFrom(ViewHeightGetter.INSTANCE);
        animationBuilder.setTo(ZeroFloatProvider.INSTANCE);
        return Unit.INSTANCE;
    }
}
