/*
 * Pairs a view id with the keyframe spec applied to that view. TabAnimationManager looks the id up
 * inside each tab's custom view.
 */
package app.tabs.animation;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * A [KeyFrameSpec] for a target.
 */
public final class ViewAnimationSpec<T extends View, V> {
   public final int viewId;
   @NotNull
   public final KeyFrameSpec<T, V> animationInfo;

   public ViewAnimationSpec(int id, @NotNull KeyFrameSpec<T, V> animation) {
      Intrinsics.checkParameterIsNotNull(animation, "animationInfo");
      this.viewId = id;
      this.animationInfo = animation;
   }
}
