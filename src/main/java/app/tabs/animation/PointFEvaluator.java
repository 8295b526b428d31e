/*
 * Interpolates two PointF values along each axis into a newly allocated point.
 */
package app.tabs.animation;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PointFEvaluator implements TypeEvaluator<PointF> {
   @NotNull
   public static final PointFEvaluator instance;

   @Override
   @NotNull
   public PointF evaluate(float fraction, @NotNull PointF startValue, @NotNull PointF endValue) {
      Intrinsics.checkParameterIsNotNull(startValue, "startValue");
      Intrinsics.checkParameterIsNotNull(endValue, "endValue");
      float startX = startValue.x;
      float startY = startValue.y;
      // Each axis is start + (end - start) * fraction; from (0, 0) to (10, 20) at fraction 0.25
      // this gives (2.5, 5).
      return new PointF((endValue.x - startX) * fraction + startX, (endValue.y - startY) * fraction + startY);
   }

   private PointFEvaluator() {
   }

   static {
      instance = new PointFEvaluator();
   }
}
