package app.tabs.animation;

import android.animation.ArgbEvaluator;
import android.animation.TypeEvaluator;

/** Evaluates int values as ARGB colours (the registry labels int as ColorInt). */
public final class IntTypeEvaluator implements TypeEvaluator<Integer> {
   public static final IntTypeEvaluator instance = new IntTypeEvaluator();
   private final ArgbEvaluator argb = new ArgbEvaluator();

   @Override
   public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
      return (Integer) argb.evaluate(fraction, startValue, endValue);
   }

   private IntTypeEvaluator() {
   }
}
