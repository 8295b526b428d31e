/*
 * Holds the parts of one keyframed property animation on a view. These are the property to write,
 * the evaluator that blends values, functions that compute the start and end values from a View,
 * and intermediate keyframes given as (fraction, value function) pairs.
 */
package app.tabs.animation;

import android.animation.TypeEvaluator;
import android.util.Property;
import android.view.View;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

// Define a frame-based property animation.
public final class KeyFrameSpec<T extends View, V> {
   @NotNull
   public final Property<? super T, V> property;
   @NotNull
   public final TypeEvaluator<V> evaluator;
   @NotNull
   public final Function1<View, V> start;
   @NotNull
   public final Function1<View, V> end;
   /**
    * The Float in each pair is the keyframe position. The list is kept as the caller passed it,
    * not copied.
    */
   @NotNull
   public final List<Pair<Float, Function1<View, V>>> keyFrames;

   public KeyFrameSpec(@NotNull Property<? super T, V> property, @NotNull TypeEvaluator<V> evaluator, @NotNull Function1<? super View, ? extends V> start, @NotNull Function1<? super View, ? extends V> end, @NotNull List<? extends Pair<Float, ? extends Function1<? super View, ? extends V>>> keyFrames) {
      Intrinsics.checkParameterIsNotNull(property, "property");
      Intrinsics.checkParameterIsNotNull(evaluator, "evaluator");
      Intrinsics.checkParameterIsNotNull(start, "start");
      Intrinsics.checkParameterIsNotNull(end, "end");
      Intrinsics.checkParameterIsNotNull(keyFrames, "keyFrames");
      this.property = property;
      this.evaluator = evaluator;
      // These unchecked casts only narrow the wildcard function types to Function1<View, V>;
      // nothing is converted at runtime.
      this.start = (Function1)start;
      this.end = (Function1)end;
      this.keyFrames = (List)keyFrames;
   }
}
