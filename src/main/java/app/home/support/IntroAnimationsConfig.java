/*
 * Configures three views of an intro tab animation. Given a ViewAnimationsBuilder, it pairs image
 * with TranslationYAnimator, imageNormal with SlideUpAnimation and textTab with
 * SlideUpAnimationEnd, then returns Unit to fit the Kotlin one-argument function type.
 */
package app.home.support;

import com.app.hdwallpaper.live.walls.background.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.tabs.animation.ViewAnimationsBuilder;

public final class IntroAnimationsConfig extends Lambda implements Function1 {
    public static final IntroAnimationsConfig INSTANCE = new IntroAnimationsConfig();

    @Override
    public Object invoke(Object o) {
        ViewAnimationsBuilder viewAnimationsBuilder = (ViewAnimationsBuilder) o;
        viewAnimationsBuilder.animateView(R.id.image, TranslationYAnimator.INSTANCE);
        viewAnimationsBuilder.animateView(R.id.imageNormal, SlideUpAnimation.INSTANCE);
        viewAnimationsBuilder.animateView(R.id.textTab, SlideUpAnimationEnd.INSTANCE);
        return Unit.INSTANCE;
    }

    public IntroAnimationsConfig() {
        // Arity 1 tells the Kotlin Lambda base that invoke takes one argument.
        super(1);
    }
}
