package app.tabs.animation;

import android.util.Property;
import android.view.View;

import java.util.Collections;

import kotlin.jvm.functions.Function1;

/**
 * Collects one float property animation of a tab view: the property, and the start and end
 * values, each computed from the view. build() makes its KeyFrameSpec (no key frames between).
 */
public final class AnimationBuilder {
   public Property<View, Float> property;
   public Function1<? super View, Float> from;
   public Function1<? super View, Float> to;

   public void setProperty(Property<View, Float> property) {
      this.property = property;
   }

   public void setFrom(Function1<? super View, Float> from) {
      this.from = from;
   }

   public void setTo(Function1<? super View, Float> to) {
      this.to = to;
   }

   public KeyFrameSpec<View, Float> build() {
      return new KeyFrameSpec<View, Float>(property, FloatTypeEvaluator.instance, from, to, Collections.emptyList());
   }
}
