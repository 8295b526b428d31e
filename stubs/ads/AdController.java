// Stand-in for GreedyGame SDK internals (same package as the SDK parts decompiled into the app's ads/ package):
// the controller of a full-screen ad, holding its open/close listener.
package ads;

import sdk.ads.base.listener.ad.AdListener;

public class AdController {
    public AdListener adListener;
}
