// Stand-in for GreedyGame SDK internals (same package as the SDK parts decompiled into the app's ads/ package):
// the owner of an ad request, holding the ad being loaded.
package ads;

import sdk.core.base.model.ad.AdModel;

public class AdHost {
    public AdModel pendingAd;
}
