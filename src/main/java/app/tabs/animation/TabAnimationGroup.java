package app.tabs.animation;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * A group of information of views for animation assigned to a tab.
 */
public final class TabAnimationGroup {
   @NotNull
   public final List<ViewAnimationInfo<?, ?>> infos;

   /**
    * One entry per spec of the info set, in spec order.
    */
   public TabAnimationGroup(@NotNull List<? extends ViewAnimationInfo<?, ?>> infoSet) {
      Intrinsics.checkParameterIsNotNull(infoSet, "infoSet");
      this.infos = (List)infoSet;
   }
}
