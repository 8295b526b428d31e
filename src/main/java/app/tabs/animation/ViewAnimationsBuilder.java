package app.tabs.animation;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Collects the animations of the views inside a tab, by view id, for a TabAnimationInfoSet. Every
 * animation shares durationMillis and interpolator.
 */
public final class ViewAnimationsBuilder {
   public final List<ViewAnimationSpec<?, ?>> animationInfos = new ArrayList<>();
   public long durationMillis = 300L;
   public Interpolator interpolator = new AccelerateDecelerateInterpolator();

   /**
    * Runs config on a new AnimationBuilder and adds the animation it describes for viewId.
    */
   public void animateView(int viewId, Function1<? super AnimationBuilder, ?> config) {
      AnimationBuilder builder = new AnimationBuilder();
      config.invoke(builder);
      animationInfos.add(new ViewAnimationSpec<View, Float>(viewId, builder.build()));
   }
}
