package app.tabs.animation;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The animator of one [KeyFrameSpec] on one view of a tab. The animator is built on first use,
 * once the view is laid out, because its start, end and key-frame values are read from the view.
 */
public final class ViewAnimationInfo<T extends View, V> {
   /** Marks a value that is not computed yet. */
   public static final Object sentinel = new Object();

   public final WeakReference<View> viewRef;
   public final Interpolator interpolator;
   public final ReverseInterpolator reversedInterpolator;
   public final KeyFrameSpec<T, V> spec;
   public final long durationMillis;
   private Object animator = sentinel;

   public ViewAnimationInfo(View root, View target, KeyFrameSpec<T, V> spec, long durationMillis, Interpolator interpolator) {
      this.viewRef = new WeakReference<>(target);
      this.spec = spec;
      this.durationMillis = durationMillis;
      this.interpolator = interpolator;
      this.reversedInterpolator = new ReverseInterpolator(interpolator);
   }

   public ValueAnimator animator() {
      if (animator == sentinel) {
         View view = viewRef.get();
         List<Keyframe> frames = new ArrayList<>();
         frames.add(Keyframe.ofObject(0f, spec.start.invoke(view)));
         for (Pair<Float, Function1<View, V>> frame : spec.keyFrames) {
            frames.add(Keyframe.ofObject(frame.getFirst(), frame.getSecond().invoke(view)));
         }
         frames.add(Keyframe.ofObject(1f, spec.end.invoke(view)));
         PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(spec.property, frames.toArray(new Keyframe[0]));
         holder.setEvaluator(spec.evaluator);
         ObjectAnimator built = ObjectAnimator.ofPropertyValuesHolder(view, holder);
         built.setDuration(durationMillis);
         built.setInterpolator(interpolator);
         animator = built;
      }
      return (ValueAnimator) animator;
   }

   /** Runs the action now when the view is laid out, else once its layout is done. */
   public void perform(View view, Function0<?> action) {
      if (view.isLaidOut()) {
         action.invoke();
         return;
      }
      view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
         @Override
         public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
            v.removeOnLayoutChangeListener(this);
            action.invoke();
         }
      });
   }
}
