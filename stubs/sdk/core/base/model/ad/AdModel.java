// Stand-in for GreedyGame SDK internals (imported by the SDK parts decompiled into the app's ads/
// package): a served ad's data (only its media url). The stand-in serves none.
package sdk.core.base.model.ad;

public class AdModel {
    public String mediaUrl;
}
