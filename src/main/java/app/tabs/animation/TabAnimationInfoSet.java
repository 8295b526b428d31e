package app.tabs.animation;

import android.view.animation.Interpolator;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Animation information for every tab view.
 *
 * @param infoSet Animation information for every [View].
 * @param durationMillis Default duration of all animations.
 * @param interpolator The default time interpolator.
 */
public final class TabAnimationInfoSet {
   /**
    * Every spec is applied to every tab, so 4 tabs and 3 specs give 12 ViewAnimationInfo objects
    * sharing one duration and interpolator.
    */
   @NotNull
   public final List<ViewAnimationSpec<?, ?>> animationInfos;
   public final long durationMillis;
   public final Interpolator interpolator;

   public TabAnimationInfoSet(@NotNull List<? extends ViewAnimationSpec<?, ?>> infoSet, long durationMillis, @NotNull Interpolator interpolator) {
      Intrinsics.checkParameterIsNotNull(infoSet, "infoSet");
      Intrinsics.checkParameterIsNotNull(interpolator, "interpolator");
      this.animationInfos = (List)infoSet;
      this.durationMillis = durationMillis;
      this.interpolator = interpolator;
   }
}
