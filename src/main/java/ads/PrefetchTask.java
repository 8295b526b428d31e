package ads;

import java.util.ArrayDeque;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import sdk.ads.base.config.PrefetchConfig;
import com.greedygame.core.models.general.AdUnit;
import sdk.core.assets.util.Logger;

import kotlin.collections.CollectionsKt;

/**
 * Kotlin zero-argument function that starts prefetching a set of ad units under one config.
 * Invoking it checks that the set is not empty and copies the units into a queue. It then logs the
 * queue and hands it with the config to PrefetchHelper, returning Unit.
 */
public final class PrefetchTask extends Lambda implements Function0 {
   public final PrefetchConfig config;
   public final Set<AdUnit> units;

   public PrefetchTask(PrefetchConfig config, Set<AdUnit> units) {
      super(0);
      this.config = config;
      this.units = units;
   }

   @Override
   public Object invoke() {
      // An empty set fails fast with IllegalArgumentException, before anything is logged or
      // prefetched.
      if (units.isEmpty()) {
         throw new IllegalArgumentException("Units to prefetch cannot be empty");
      }
      // Queue order follows the set's iteration order.
      ArrayDeque<AdUnit> deque = new ArrayDeque<>(units);
      Logger.log("PrefetchHelper", "Ads in Queue " + CollectionsKt.toList(deque));
      PrefetchHelper.prefetch(deque, config);
      return Unit.INSTANCE;
   }
}
