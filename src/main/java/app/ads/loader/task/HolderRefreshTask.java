/*
 * Runnable that resizes a NativeAdViewHolder's banner when it runs, so the resize can be posted
 * until after the holder's container has been laid out.
 */
package app.ads.loader.task;

public class HolderRefreshTask implements Runnable
{
    public final NativeAdViewHolder holder;

    public HolderRefreshTask(NativeAdViewHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public void run()
    {
        NativeAdViewHolder.resizeCategoryLayout(holder);
    }
}
