/*
 * Turns one shared set of view animation specs into per-tab animation groups and keeps them in
 * step with a TabLayout and a ViewPager. setUpCustomViews gives every tab the custom layout, runs
 * the binder on it, resolves each spec's target view and stores the groups in animationGroups,
 * indexed by tab position. Tab selection then plays a group forward or backward, while page scroll
 * callbacks seek groups straight to a fraction. Adapter swaps and adapter data changes call
 * setUpCustomViews again, which replaces all groups.
 */
package app.tabs.animation;

import android.database.DataSetObserver;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// This class provides animation functions for tabs.
/**
 * @param tabViewIdAnimationInfoSet Animation properties.
 * @param layoutId Resource ID of a layout used for defining a custom tab view.
 * @param binder Binder for the custom tab view.
 */
public final class TabAnimationManager {
   /**
    * Indexed by tab position. It starts as an empty list, so fraction and selection calls made
    * before setup find no group and do nothing.
    */
   public List<TabAnimationGroup> animationGroups;
   public final TabAnimationManager.DataSetChangeObserver dataSetObserver;
   public final TabAnimationManager.AdapterChangeRefresher adapterRefresher;
   public final TabAnimationManager.AdapterObserverRegistrar adapterRegistrar;
   /**
    * Weak references keep the manager from holding the views alive. Both start null, and
    * setUpCustomViews returns early while the tab layout is unset or collected.
    */
   public WeakReference<ViewPager> viewPager;
   public WeakReference<TabLayout> tabLayout;
   public final int layoutId;
   public final TabAnimationInfoSet infoSet;
   /**
    * Called once per tab with the tab, its inflated custom view and its index.
    */
   public final Function3<TabLayout.Tab, View, Integer, Unit> binder;
   public final TabAnimationManager.TabPageChangeListener pageChangeListener;
   public final TabAnimationManager.TabSelectionAnimator tabSelectionListener;

   public TabAnimationManager(@NotNull TabAnimationInfoSet tabViewIdAnimationInfoSet, int layoutId, @NotNull Function3<? super TabLayout.Tab, ? super View, ? super Integer, Unit> binder) {
      Intrinsics.checkParameterIsNotNull(tabViewIdAnimationInfoSet, "tabViewIdAnimationInfoSet");
      Intrinsics.checkParameterIsNotNull(binder, "binder");
      this.infoSet = tabViewIdAnimationInfoSet;
      this.layoutId = layoutId;
      this.binder = (Function3)binder;
      this.animationGroups = (List)EmptyList.INSTANCE;
      // Each listener keeps this manager. The same dataSetObserver instance is later unregistered
      // from an old adapter by identity, so it is created only once.
      this.dataSetObserver = new TabAnimationManager.DataSetChangeObserver(this);
      this.adapterRefresher = new TabAnimationManager.AdapterChangeRefresher(this);
      this.adapterRegistrar = new TabAnimationManager.AdapterObserverRegistrar(this);
      this.pageChangeListener = new TabAnimationManager.TabPageChangeListener(this);
      this.tabSelectionListener = new TabAnimationManager.TabSelectionAnimator(this);
   }

   // Set up custom tab views.
   public final void setUpCustomViews() {
      WeakReference<TabLayout> layoutRef = this.tabLayout;
      if (layoutRef != null) {
         TabLayout tabLayout = layoutRef.get();
         if (tabLayout != null) {
            Intrinsics.checkExpressionValueIsNotNull(tabLayout, "tabLayout?.get() ?: return");
            int layoutId = this.layoutId;
            Intrinsics.checkParameterIsNotNull(tabLayout, "$this$setUpCustomView");
            // First pass: every tab gets the custom layout inflated from layoutId. A null tab at
            // an index below getTabCount throws IllegalArgumentException.
            IntIterator tabIndices = RangesKt.until(0, tabLayout.getTabCount()).iterator();
            while (tabIndices.hasNext()) {
               TabLayout.Tab tab = tabLayout.getTabAt(tabIndices.nextInt());
               if (tab == null) {
                  String message = "Required value was null.".toString();
                  throw new IllegalArgumentException(message);
               }

               tab.setCustomView(layoutId);
            }

            // Read before the groups are rebuilt so the final loop can show the selected tab fully
            // animated. A value of -1, when no tab is selected, leaves every group at 0.
            int selectedTabPosition = tabLayout.getSelectedTabPosition();
            Intrinsics.checkParameterIsNotNull(tabLayout, "$this$customTabViews");
            // Second pass pairs each tab with its custom view. Both are checked for null below,
            // and either one being null aborts the whole setup.
            IntRange tabRange = RangesKt.until(0, tabLayout.getTabCount());
            ArrayList<Pair<TabLayout.Tab, View>> infos = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tabRange, 10));
            IntIterator rangeIterator = tabRange.iterator();
            while (rangeIterator.hasNext()) {
               TabLayout.Tab tab = tabLayout.getTabAt(rangeIterator.nextInt());
               View customView = tab != null ? tab.getCustomView() : null;
               infos.add(new Pair<>(tab, customView));
            }

            ArrayList<TabAnimationGroup> animGroups = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(infos, 10));
            int index = 0;

            Pair<TabLayout.Tab, View> item;
            for(Iterator<Pair<TabLayout.Tab, View>> pairIterator = infos.iterator(); pairIterator.hasNext(); ++index) {
               item = pairIterator.next();
               // Guards the int index against wrapping past Integer.MAX_VALUE.
               if (index < 0) {
                  CollectionsKt.throwIndexOverflow();
               }

               TabLayout.Tab tab = item.getFirst();
               View tabView = item.getSecond();
               if (tab == null) {
                  String message = "Required value was null.".toString();
                  throw new IllegalArgumentException(message);
               }

               if (tabView == null) {
                  String message = "Required value was null.".toString();
                  throw new IllegalArgumentException(message);
               }

               // The index equals the tab position because the list was built in tab order. The
               // binder runs before the target lookup, so it can fill in the view that the specs
               // animate.
               this.binder.invoke(tab, tabView, index);
               TabAnimationInfoSet infoSet = this.infoSet;
               Intrinsics.checkParameterIsNotNull(tabView, "root");
               List<ViewAnimationSpec<?, ?>> specs = infoSet.animationInfos;
               ArrayList<ViewAnimationInfo<?, ?>> viewInfos = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(specs, 10));
               // Each tab gets one ViewAnimationInfo per spec, in spec order, all using the info
               // set's default duration and interpolator.
               for (ViewAnimationSpec<?, ?> spec : specs) {
                  long durationMillis = infoSet.durationMillis;
                  Interpolator interpolator = infoSet.interpolator;
                  Intrinsics.checkParameterIsNotNull(tabView, "root");
                  Intrinsics.checkParameterIsNotNull(interpolator, "interpolator");
                  View target = tabView.findViewById(spec.viewId);
                  // Throws if a spec's viewId is not found in this tab's custom view, so every id
                  // in the info set must exist in the layout.
                  Intrinsics.checkExpressionValueIsNotNull(target, "root.findViewById(id)");
                  viewInfos.add(new ViewAnimationInfo(tabView, target, spec.animationInfo, durationMillis, interpolator));
               }

               animGroups.add(new TabAnimationGroup(viewInfos));
            }

            // The previous groups are dropped as a whole; old ViewAnimationInfo objects no longer
            // receive fraction or selection updates.
            this.animationGroups = animGroups;
            index = 0;

            for(int groupCount = animGroups.size(); index < groupCount; ++index) {
               // Seeks each group to its resting state: with three tabs and tab 1 selected, the
               // fractions become 0, 1, 0.
               this.setAnimationFraction(index, index == selectedTabPosition ? 1.0F : 0.0F);
            }
         }
      }

   }

   // Directly set the animation progress for a specific tab.
   public final void setAnimationFraction(int position, float fraction) {
      // getOrNull turns positions outside the group list, such as -1 from the scroll listener,
      // into a no-op.
      TabAnimationGroup group = CollectionsKt.getOrNull(this.animationGroups, position);
      if (group != null) {
         Iterator infoIterator = ((Iterable)group.infos).iterator();

         while(infoIterator.hasNext()) {
            ViewAnimationInfo info = (ViewAnimationInfo)infoIterator.next();
            // Infos whose view has been collected are skipped; only live views are passed to
            // perform with the action.
            View view = (View)info.viewRef.get();
            if (view != null) {
               info.perform(view, new SetFractionAction(info, fraction));
            }
         }
      }

   }

   /**
    * Same walk as setAnimationFraction, but each live view gets a StartOrReverseAction that plays
    * forward when forward is true and reverses otherwise. An unknown position does nothing.
    */
   public static final void animateTabSelection(TabAnimationManager manager, int position, boolean forward) {
      TabAnimationGroup group = CollectionsKt.getOrNull(manager.animationGroups, position);
      if (group != null) {
         Iterator infoIterator = ((Iterable)group.infos).iterator();

         while(infoIterator.hasNext()) {
            ViewAnimationInfo info = (ViewAnimationInfo)infoIterator.next();
            View view = (View)info.viewRef.get();
            if (view != null) {
               info.perform(view, new StartOrReverseAction(info, forward));
            }
         }
      }

   }

   /**
    * Maps selection to forward playback and unselection to reverse playback of that tab's group;
    * reselecting does nothing.
    */
   public static final class TabSelectionAnimator implements TabLayout.OnTabSelectedListener {
      public final TabAnimationManager manager;

      public TabSelectionAnimator(@NotNull TabAnimationManager manager) {
         Intrinsics.checkParameterIsNotNull(manager, "manager");
         this.manager = manager;
      }

      @Override
      public void onTabSelected(@Nullable TabLayout.Tab tab) {
         if (tab != null) {
            int position = tab.getPosition();
            TabAnimationManager.animateTabSelection(this.manager, position, true);
         }

      }

      @Override
      public void onTabReselected(@Nullable TabLayout.Tab tab) {
      }

      @Override
      public void onTabUnselected(@Nullable TabLayout.Tab tab) {
         if (tab != null) {
            int position = tab.getPosition();
            TabAnimationManager.animateTabSelection(this.manager, position, false);
         }

      }
   }

   /**
    * Drives groups from ViewPager scroll offsets and remembers the last two scroll states, so that
    * settles following a drag can be told apart from other settles.
    */
   public static final class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
      /**
       * Both start at 0, which is SCROLL_STATE_IDLE.
       */
      public int currentState;
      public int previousState;
      public final TabAnimationManager manager;

      public TabPageChangeListener(@NotNull TabAnimationManager manager) {
         Intrinsics.checkParameterIsNotNull(manager, "manager");
         this.manager = manager;
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
         boolean shouldAnimate;
         // Scroll offsets are ignored during a settle that did not follow a drag.
         if (this.currentState == ViewPager.SCROLL_STATE_SETTLING && this.previousState != ViewPager.SCROLL_STATE_DRAGGING) {
            shouldAnimate = false;
         } else {
            shouldAnimate = true;
         }

         if (shouldAnimate) {
            // position is the left page of the visible pair, and positionOffset runs from 0 to 1
            // toward position + 1. So position 2 with offset 0.3 sets tab 2 to 0.7 and tab 3 to
            // 0.3.
            this.manager.setAnimationFraction(position, 1 - positionOffset);
            // At offset 0 the pager rests exactly on position, so that group stays at 1, and the
            // group to its left is set to 0 instead of position + 1.
            if (positionOffset == 0.0F) {
               this.manager.setAnimationFraction(position - 1, positionOffset);
            } else {
               this.manager.setAnimationFraction(position + 1, positionOffset);
            }
         }

      }

      @Override
      public void onPageScrollStateChanged(int state) {
         // Shifting before storing keeps the pair in order: a drag followed by a settle leaves
         // previousState DRAGGING and currentState SETTLING, which onPageScrolled accepts.
         this.previousState = this.currentState;
         this.currentState = state;
      }
   }

   // Moves the data set observer from the old adapter to the new one.
   public static final class AdapterObserverRegistrar implements ViewPager.OnAdapterChangeListener {
      public final TabAnimationManager manager;

      public AdapterObserverRegistrar(@NotNull TabAnimationManager manager) {
         Intrinsics.checkParameterIsNotNull(manager, "manager");
         this.manager = manager;
      }

      @Override
      public void onAdapterChanged(@NotNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
         Intrinsics.checkParameterIsNotNull(viewPager, "viewPager");
         // Unregistering first stops the old adapter's changes from triggering rebuilds; either
         // adapter may be null.
         if (oldAdapter != null) {
            oldAdapter.unregisterDataSetObserver(this.manager.dataSetObserver);
         }

         if (newAdapter != null) {
            newAdapter.registerDataSetObserver(this.manager.dataSetObserver);
         }

      }
   }

   /**
    * Rebuilds all custom tab views and groups whenever the pager's adapter changes, whatever the
    * old and new adapters are.
    */
   public static final class AdapterChangeRefresher implements ViewPager.OnAdapterChangeListener {
      public final TabAnimationManager manager;

      public AdapterChangeRefresher(@NotNull TabAnimationManager manager) {
         Intrinsics.checkParameterIsNotNull(manager, "manager");
         this.manager = manager;
      }

      @Override
      public void onAdapterChanged(@NotNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
         Intrinsics.checkParameterIsNotNull(viewPager, "viewPager");
         this.manager.setUpCustomViews();
      }
   }

   /**
    * Rebuilds on both change and invalidation, so pages added or removed through the adapter get
    * fresh groups for the current tab count.
    */
   public static final class DataSetChangeObserver extends DataSetObserver {
      public final TabAnimationManager manager;

      @Override
      public void onChanged() {
         this.manager.setUpCustomViews();
      }

      @Override
      public void onInvalidated() {
         this.manager.setUpCustomViews();
      }

      public DataSetChangeObserver(@NotNull TabAnimationManager manager) {
         Intrinsics.checkParameterIsNotNull(manager, "manager");
         this.manager = manager;
      }
   }
}
