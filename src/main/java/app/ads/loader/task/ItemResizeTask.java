/*
 * Does the same banner resize as HolderRefreshTask, but reaches the row through the holder kept by
 * a VideoCallback.
 */
package app.ads.loader.task;

public class ItemResizeTask implements Runnable
{
    public final VideoCallback holder;

    public ItemResizeTask(VideoCallback holder)
    {
        this.holder = holder;
    }

    @Override
    public void run()
    {
        NativeAdViewHolder.resizeCategoryLayout(holder.holder);
    }
}
