/*
 * Jumps an animation info's animator to a fixed fraction, ending any run in progress first.
 */
package app.tabs.animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class SetFractionAction extends Lambda implements Function0 {
   public final ViewAnimationInfo animationInfo;
   public final float fraction;

   @Override
   @NotNull
   public Object invoke() {
      // A running animator would keep updating and overwrite the fraction set next, so it is ended
      // before seeking.
      if (this.animationInfo.animator().isRunning()) {
         this.animationInfo.animator().end();
      }

      this.animationInfo.animator().setCurrentFraction(this.fraction);
      return Unit.INSTANCE;
   }

   public SetFractionAction(ViewAnimationInfo animationInfo, float fraction) {
      super(0);
      this.animationInfo = animationInfo;
      this.fraction = fraction;
   }
}
