/*
 * Maps canonical Java type names to shared TypeEvaluator instances and, at class load, builds a
 * readable comma-separated list of those names. Keys are the strings from getCanonicalName, such
 * as "int" or "java.lang.Float", so callers look up an evaluator by type name. ColorIntLabel
 * decorates the int entries in the readable list.
 */
package app.tabs.animation;

import android.animation.TypeEvaluator;
import android.content.res.ColorStateList;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * Registered evaluators.
 */
public final class EvaluatorRegistry {
   /**
    * Immutable map from canonical type name to evaluator. The primitive and boxed forms of int
    * share one evaluator, and so do the two forms of float.
    */
   @NotNull
   public static final Map<String, TypeEvaluator<?>> evaluators;
   @NotNull
   public static final String supportedTypeNames;

   static {
      evaluators = MapsKt.mapOf(new Pair[]{TuplesKt.to(int.class.getCanonicalName(), IntTypeEvaluator.instance), TuplesKt.to(Integer.class.getCanonicalName(), IntTypeEvaluator.instance), TuplesKt.to(Float.TYPE.getCanonicalName(), FloatTypeEvaluator.instance), TuplesKt.to(Float.class.getCanonicalName(), FloatTypeEvaluator.instance), TuplesKt.to(int[].class.getCanonicalName(), IntArrayEvaluator.instance), TuplesKt.to(int[].class.getCanonicalName(), IntArrayEvaluator.instance), TuplesKt.to(float[].class.getCanonicalName(), FloatArrayEvaluator.instance), TuplesKt.to(float[].class.getCanonicalName(), FloatArrayEvaluator.instance), TuplesKt.to(PointF.class.getCanonicalName(), PointFEvaluator.instance), TuplesKt.to(Rect.class.getCanonicalName(), RectEvaluator.instance), TuplesKt.to(ColorStateList.class.getCanonicalName(), ColorStateListEvaluator.instance)});
      // Joins the keys in the map's iteration order, with no prefix, no postfix and a limit of -1,
      // so the "..." truncation text never appears. Each name passes through ColorIntLabel first.
      supportedTypeNames = CollectionsKt.joinToString(evaluators.keySet(), ", ", "", "", -1, "...", ColorIntLabel.instance);
   }

   // Color annotation for int, for user information purpose.
   public static final class ColorIntLabel extends Lambda implements Function1 {
      public static final ColorIntLabel instance;

      @Override
      @NotNull
      public Object invoke(Object p1) {
         return this.invoke((String)p1);
      }

      @NotNull
      public final String invoke(@NotNull String it) {
         Intrinsics.checkParameterIsNotNull(it, "it");
         // Only the exact names "int" and "java.lang.Integer" get the suffix, so "int" becomes
         // "int (ColorInt)" while "float" comes back unchanged.
         return Intrinsics.areEqual(it, "int") || Intrinsics.areEqual(it, "java.lang.Integer") ? it + " (ColorInt)" : it;
      }

      public ColorIntLabel() {
         super(1);
      }

      static {
         instance = new ColorIntLabel();
      }
   }
}
