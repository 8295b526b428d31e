package app.tabs.animation;

import android.animation.TimeInterpolator;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Create a reversed kind of a given interpolator (y = 1 - f(1 - x)) for play-in-reverse logic.
 */
public final class ReverseInterpolator implements TimeInterpolator {
   public final TimeInterpolator delegate;

   @Override
   public float getInterpolation(float input) {
      // For a delegate returning x squared, input 0.25 gives 1 - 0.75 squared = 0.4375.
      return 1.0F - this.delegate.getInterpolation(1.0F - input);
   }

   public ReverseInterpolator(@NotNull TimeInterpolator interpolator) {
      Intrinsics.checkParameterIsNotNull(interpolator, "interpolator");
      this.delegate = interpolator;
   }
}
