/*
 * Interpolates two int arrays element by element into a new array whose length follows the start
 * array.
 */
package app.tabs.animation;

import android.animation.TypeEvaluator;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class IntArrayEvaluator implements TypeEvaluator<int[]> {
   @NotNull
   public static final IntArrayEvaluator instance;

   @Override
   @NotNull
   public int[] evaluate(float fraction, @NotNull int[] startValue, @NotNull int[] endValue) {
      Intrinsics.checkParameterIsNotNull(startValue, "startValue");
      Intrinsics.checkParameterIsNotNull(endValue, "endValue");
      int[] result = new int[startValue.length];
      int i = 0;

      for(int length = startValue.length; i < length; ++i) {
         int start = startValue[i];
         // The float result is truncated toward zero: start 0, end 5 and fraction 0.5 give 2.5,
         // stored as 2, and an end of -5 gives -2. endValue must be at least as long as
         // startValue.
         result[i] = (int)((float)start + (float)(endValue[i] - start) * fraction);
      }

      return result;
   }

   private IntArrayEvaluator() {
   }

   static {
      instance = new IntArrayEvaluator();
   }
}
