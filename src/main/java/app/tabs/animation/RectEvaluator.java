/*
 * Interpolates each edge of two Rect values on its own and returns a new Rect.
 */
package app.tabs.animation;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class RectEvaluator implements TypeEvaluator<Rect> {
   @NotNull
   public static final RectEvaluator instance;

   @Override
   @NotNull
   public Rect evaluate(float fraction, @NotNull Rect startValue, @NotNull Rect endValue) {
      Intrinsics.checkParameterIsNotNull(startValue, "startValue");
      Intrinsics.checkParameterIsNotNull(endValue, "endValue");
      int left = startValue.left;
      int top = startValue.top;
      int right = startValue.right;
      int bottom = startValue.bottom;
      // Each edge adds the truncated product to its start value. Left going from 0 to 10 at
      // fraction 0.55 gives 0 + (int) 5.5 = 5, so edges stay whole pixels.
      return new Rect(left + (int)((endValue.left - left) * fraction), top + (int)((float)(endValue.top - top) * fraction), right + (int)((float)(endValue.right - right) * fraction), bottom + (int)((float)(endValue.bottom - bottom) * fraction));
   }

   private RectEvaluator() {
   }

   static {
      instance = new RectEvaluator();
   }
}
