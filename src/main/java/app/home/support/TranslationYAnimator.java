package app.home.support;

import android.util.Property;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.tabs.animation.AnimationBuilder;

/**
 * Stateless, so one shared INSTANCE serves every animation.
 */
public final class TranslationYAnimator extends Lambda implements Function1 {
    public static final TranslationYAnimator INSTANCE = new TranslationYAnimator();

    public TranslationYAnimator() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        AnimationBuilder $this$animate = (AnimationBuilder) o;
        Property<View, Float> p = View.TRANSLATION_Y;
        // slide from the view's height back to 0
        $this$animate.setProperty(p);
        // Passes the shared singletons rather than new instances.
        $this$animate.setFrom(ViewHeightGetter.INSTANCE);
        $this$animate.setTo(ZeroFloatProvider.INSTANCE);
        return Unit.INSTANCE;
    }
}
