/*
 * Gives tab fragments two refresh paths into their subclass. A SwipeRefreshLayout found by id
 * swiperefresh is bound to loadContent. A NativeAdsLoadListener registered on the shared
 * NativeAdManager forwards ad updates to refreshContent. Registration happens in onViewCreated and
 * removal in onDestroyView, before super, so the two calls must stay paired across each view
 * lifecycle.
 */
package app.home.support;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.hdwallpaper.live.walls.background.R;

import app.ads.model.NativeAdManager;

/**
 * Base for tab fragments. Pull-to-refresh reloads the tab through loadContent, and native ad
 * updates call refreshContent while the view exists.
 */
public abstract class BaseTabFragment extends Fragment {

    /**
     * This is null when the layout has no view with id swiperefresh; stopRefreshing and
     * onViewCreated both check for that.
     */
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Keeps the exact listener object that was added, so onDestroyView can remove that same
     * instance. It is null between onDestroyView and the next onViewCreated.
     */
    public NativeAdManager.NativeAdsListener adsListener;


    abstract public void loadContent();

    abstract public void refreshContent();

    public void stopRefreshing() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {

        // Unregistering here stops ad updates from calling refreshContent on a fragment whose view
        // has been destroyed.
        if (adsListener != null && NativeAdManager.instance != null && NativeAdManager.instance.listeners != null) {
            NativeAdManager.instance.listeners.remove(adsListener);
        }
        adsListener = null;

        super.onDestroyView();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefresh = view.findViewById(R.id.swiperefresh);

        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            loadContent();
                        }
                    }
            );
        }

        // Add an ad listener that will refresh the UI when ads are loaded or change
        adsListener = new NativeAdsLoadListener(this);
        // If NativeAdManager has no instance yet, the listener is created but never registered, so
        // this tab gets no ad-driven refresh until its view is created again.
        if (NativeAdManager.instance != null) {
            NativeAdManager.instance.listeners.add(adsListener);
        }

    }

}
