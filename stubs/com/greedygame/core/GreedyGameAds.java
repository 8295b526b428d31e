// Stand-in for the GreedyGame SDK (SDKX): SDK start-up and native ad prefetch. initWith() completes at
// once (onInitSuccess on the main looper). Every GreedyGame load answers "no fill" on the main looper:
// prefetchAds here, GGInterstitialAd.loadAd and AdStateChecker.loadAd (app-open).
// The SDK instance (Companion.getInstance(), after initWith) has the app context and an asset cache that
// holds nothing, as no ad is ever served.
// Test hook for the whole GreedyGame family: GreedyGameAds.setTestFill(true) (tests only; never called
// from src/main) makes those loads succeed instead.
package com.greedygame.core;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import com.greedygame.core.interfaces.InitListener;
import com.greedygame.core.interfaces.PrefetchAdsListener;
import com.greedygame.core.models.general.AdLoadError;
import com.greedygame.core.models.general.AdUnit;
import java.util.List;
import sdk.core.assets.AssetDownloadListener;
import sdk.core.assets.HomeAdRunnable;

public final class GreedyGameAds {
    public static final Companion Companion = new Companion();

    private static boolean testFill;

    private final Context appContext;
    private final ads.AdConfig adConfig = new ads.AdConfig();
    private final HomeAdRunnable assetCache = new HomeAdRunnable() {
        @Override
        public void downloadAssets(List<String> urls, String directive, AssetDownloadListener listener) {
        }

        @Override
        public Uri resolveUri(String url) {
            return null;
        }

        @Override
        public byte[] getAssetBytes(String url) {
            return null;
        }

        @Override
        public void prefetchAssets(List<String> urls) {
        }
    };

    private GreedyGameAds(Context appContext) {
        this.appContext = appContext;
    }

    public Context getAppContext() {
        return appContext;
    }

    /** The SDK's ad settings (the stand-in has none to set). */
    public ads.AdConfig getAdConfig() {
        return adConfig;
    }

    public HomeAdRunnable getAssetCache() {
        return assetCache;
    }

    /** Test hook only. */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    /** Read by the GreedyGame stand-ins' loads. */
    public static boolean hasTestFill() {
        return testFill;
    }

    public static final class Companion {
        private GreedyGameAds instance;

        private Companion() {
        }

        public boolean isSdkInitialized() {
            return instance != null;
        }

        /** The SDK instance, or null before initWith completes. */
        public GreedyGameAds getInstance() {
            return instance;
        }

        public void initWith(AppConfig config, InitListener listener) {
            new Handler(Looper.getMainLooper()).post(() -> {
                instance = new GreedyGameAds(config.context.getApplicationContext());
                if (listener != null) {
                    listener.onInitSuccess();
                }
            });
        }

        public void prefetchAds(PrefetchAdsListener listener, AdUnit... units) {
            new Handler(Looper.getMainLooper()).post(() -> {
                for (AdUnit unit : units) {
                    if (testFill) {
                        listener.onAdPrefetched(unit.getUnitId());
                    } else {
                        listener.onAdPrefetchFailed(unit.getUnitId(), AdLoadError.NO_FILL);
                    }
                }
                listener.onPrefetchComplete();
            });
        }
    }
}
