/*
 * Declares a MoPub native event listener type with no members of its own.
 */
package ads;

import com.mopub.nativeads.NativeAd;

public final class MoPubEventListener implements NativeAd.MoPubNativeEventListener {

}
