/*
 * Wraps the platform FloatEvaluator as a TypeEvaluator<Float>, so boxed Float values are
 * interpolated through one shared instance.
 */
package app.tabs.animation;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FloatTypeEvaluator implements TypeEvaluator<Float> {
   @NotNull
   public static final FloatTypeEvaluator instance;
   /**
    * One platform evaluator, shared by every call of evaluate.
    */
   public static final FloatEvaluator floatEvaluator;

   @NotNull
   @Override
   public Float evaluate(float fraction, @Nullable Float startValue, @Nullable Float endValue) {
      Float result = floatEvaluator.evaluate(fraction, startValue, endValue);
      // Throws if the platform evaluator returns null, which keeps the @NotNull contract of this
      // method.
      Intrinsics.checkExpressionValueIsNotNull(result, "evaluator.evaluate(fraction, startValue, endValue)");
      return result;
   }

   private FloatTypeEvaluator() {
   }

   static {
      instance = new FloatTypeEvaluator();
      floatEvaluator = new FloatEvaluator();
   }
}
