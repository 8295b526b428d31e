/*
 * Describes a vertical slide for the imageNormal view. Given an AnimationBuilder, it animates
 * View.TRANSLATION_Y from ZeroOffsetStart's value of 0 to NegativeHeightOffset's value, minus the
 * view's height, so a 200 px view ends 200 px higher.
 */
package app.home.support;

import android.util.Property;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.tabs.animation.AnimationBuilder;

public final class SlideUpAnimation extends Lambda implements Function1 {
    public static final SlideUpAnimation INSTANCE = new SlideUpAnimation();

    @Override
    public Object invoke(Object o) {
        AnimationBuilder animationBuilder = (AnimationBuilder) o;
        Property<View, Float> property = View.TRANSLATION_Y;
        animationBuilder.setProperty(property);
        animationBuilder.setFrom(ZeroOffsetStart.INSTANCE);
        animationBuilder.setTo(NegativeHeightOffset.INSTANCE);
        return Unit.INSTANCE;
    }

    public SlideUpAnimation() {
        super(1);
    }
}
