/*
 * MoPub native network listener type, constructed with a MoPubAdLoader.
 */
package ads;

import com.mopub.nativeads.MoPubNative;

public final class MoPubNetworkListener implements MoPubNative.MoPubNativeNetworkListener {

    public MoPubNetworkListener(MoPubAdLoader moPubAdLoader) {

    }

}
