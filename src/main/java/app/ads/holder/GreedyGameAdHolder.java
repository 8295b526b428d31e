/*
 * Binds a RecyclerView row to a GreedyGame ad view, setting the view's ad unit id from the
 * application's package extras when native ads are switched on there. The holder and its nested
 * listener both implement the SDK's AdLoadCallback with empty bodies, so load, failure, refresh
 * and UI open or close events cause no action here.
 */
package app.ads.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;
import com.greedygame.core.adview.general.GGAdview;

import app.utils.AppUtils;

import com.greedygame.core.adview.general.AdLoadCallback;
import com.greedygame.core.models.general.AdLoadError;

public class GreedyGameAdHolder extends RecyclerView.ViewHolder implements AdLoadCallback
{
    /**
     * Found under R.id.placeImageAd in the row layout; the constructor assumes the layout contains
     * it.
     */
    public GGAdview ggAdView;
    /**
     * Stays null unless the extras exist, native ads are enabled and the id getter returns without
     * throwing.
     */
    public String adUnitId;

    public GreedyGameAdHolder(View itemView)
    {
        super(itemView);

        ggAdView = itemView.findViewById(R.id.placeImageAd);
        ForeverPicApplication instance = ForeverPicApplication.instance;
        // Both the application instance and its extras are checked before use, so if either is
        // missing the view gets no unit id.
        if (instance != null && instance.getPkgExtras() != null)
        {
            if (ForeverPicApplication.instance.getPkgExtras().isAdxNativeEnable())
            {
                try
                {
                    // Error is caught as well as Exception, so any failure in the getter leaves
                    // adUnitId null and skips the assignment below.
                    adUnitId = ForeverPicApplication.instance.getPkgExtras().getAdx_native_id();
                }
                catch (Exception | Error ex)
                {
                    // ignored
                }
                // setUnitId is only ever called with a non-empty id.
                if (!AppUtils.isNullOrEmpty(adUnitId))
                {
                    ggAdView.setUnitId(adUnitId);
                }
            }
        }
    }

    /**
     * Takes a position but stores nothing from it, and each of its callbacks is empty.
     */
    public class PlaceholderAdListener implements AdLoadCallback
    {
        public PlaceholderAdListener(int pos)
        {

        }

        @Override
        public void onAdLoadFailed(AdLoadError adLoadError)
        {

        }

        @Override
        public void onUiiOpened()
        {

        }

        @Override
        public void onUiiClosed()
        {

        }

        @Override
        public void onReadyForRefresh()
        {

        }

        @Override
        public void onAdLoaded()
        {

        }
    }

    @Override
    public void onAdLoaded()
    {

    }

    @Override
    public void onAdLoadFailed(AdLoadError adLoadError)
    {

    }

    @Override
    public void onUiiClosed()
    {

    }

    @Override
    public void onReadyForRefresh()
    {

    }

    @Override
    public void onUiiOpened()
    {

    }
}
