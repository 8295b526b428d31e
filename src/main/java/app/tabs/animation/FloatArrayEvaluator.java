/*
 * Linearly interpolates two float arrays element by element into a new array sized from the start
 * array, leaving both inputs untouched.
 */
package app.tabs.animation;

import android.animation.TypeEvaluator;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class FloatArrayEvaluator implements TypeEvaluator<float[]> {
   @NotNull
   public static final FloatArrayEvaluator instance;

   @Override
   @NotNull
   public float[] evaluate(float fraction, float[] startValue, float[] endValue) {
      Intrinsics.checkParameterIsNotNull(startValue, "startValue");
      Intrinsics.checkParameterIsNotNull(endValue, "endValue");
      float[] result = new float[startValue.length];
      int i = 0;

      for(int length = startValue.length; i < length; ++i) {
         float start = startValue[i];
         // Each element is start + (end - start) * fraction; start 10, end 20 and fraction 0.25
         // give 12.5. endValue must be at least as long as startValue.
         result[i] = (endValue[i] - start) * fraction + start;
      }

      return result;
   }

   private FloatArrayEvaluator() {
   }

   static {
      instance = new FloatArrayEvaluator();
   }
}
