/*
 * Implements the video player's listener and keeps the row holder it belongs to, so ItemResizeTask
 * can resize that row.
 */
package app.ads.loader.task;

import VelreTra.OwnAds.VideoViewCustomAds;

public class VideoCallback implements VideoViewCustomAds.VideoListener
{
    public final NativeAdViewHolder holder;

    public VideoCallback(NativeAdViewHolder holder)
    {
        this.holder = holder;
    }
}
