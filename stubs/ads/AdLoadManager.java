// Stand-in for GreedyGame SDK internals (same package as the SDK parts decompiled into the app's ads/ package):
// the ad loader's result callback.
package ads;

import com.greedygame.core.models.general.AdLoadError;

import sdk.core.base.model.ad.AdModel;

public final class AdLoadManager {
    private AdLoadManager() {
    }

    public interface AdLoadCallback {
        void onLoaded(AdModel ad);

        void onFailed(AdModel ad, AdLoadError cause);
    }
}
