// Stand-in for GreedyGame SDK internals (imported by the SDK parts decompiled into the app's ads/
// package): an ad bound to its data. The stand-in serves no ads, so none is created.
package sdk.core.base.view;

import sdk.core.base.model.ad.AdModel;

public abstract class AdView<T> {
    public AdModel adModel;
}
