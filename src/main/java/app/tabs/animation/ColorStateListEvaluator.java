/*
 * Blends two ColorStateLists for tab animations: only their default colours are interpolated as
 * ARGB through IntTypeEvaluator, so the result is a one-colour list and any per-state colours are
 * lost.
 */
package app.tabs.animation;

import android.animation.TypeEvaluator;
import android.content.res.ColorStateList;

/** Blends the default colours of two ColorStateLists as ARGB. */
public final class ColorStateListEvaluator implements TypeEvaluator<ColorStateList> {
   public static final ColorStateListEvaluator instance = new ColorStateListEvaluator();

   @Override
   public ColorStateList evaluate(float fraction, ColorStateList startValue, ColorStateList endValue) {
      // A fraction of 0 gives the start list's default colour, and 1 gives the end list's.
      int color = IntTypeEvaluator.instance.evaluate(fraction, startValue.getDefaultColor(), endValue.getDefaultColor());
      return ColorStateList.valueOf(color);
   }

   private ColorStateListEvaluator() {
   }
}
