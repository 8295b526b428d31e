/*
 * Plays an animation info's animator forward with start or backward with reverse, installing an
 * interpolator just before each call.
 */
package app.tabs.animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class StartOrReverseAction extends Lambda implements Function0 {
   public final ViewAnimationInfo animationInfo;
   public final boolean forward;

   @Override
   @NotNull
   public Object invoke() {
      // Both directions share one animator, and its interpolator persists between runs, so it is
      // reset on every call. Forward installs the reversedInterpolator field; backward installs
      // the interpolator field.
      if (this.forward) {
         this.animationInfo.animator().setInterpolator(this.animationInfo.reversedInterpolator);
         this.animationInfo.animator().start();
      } else {
         this.animationInfo.animator().setInterpolator(this.animationInfo.interpolator);
         this.animationInfo.animator().reverse();
      }

      return Unit.INSTANCE;
   }

   public StartOrReverseAction(ViewAnimationInfo animationInfo, boolean forward) {
      super(0);
      this.animationInfo = animationInfo;
      this.forward = forward;
   }
}
