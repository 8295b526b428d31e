package ads;

import com.mopub.nativeads.ClickInterface;
import com.mopub.nativeads.VideoNativeAd;

/**
 * ClickInterface implementation that pairs a native video ad with the listener to notify, both
 * fixed at construction.
 */
public final class VideoClickHandler implements ClickInterface {
   public final VideoNativeAd videoAd;
   public final VideoAdListener listener;

   public VideoClickHandler(VideoAdListener listener, VideoNativeAd videoAd) {
      this.listener = listener;
      this.videoAd = videoAd;
   }
}
