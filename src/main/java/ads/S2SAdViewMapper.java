/*
 * Binds a server-to-server ad's media into a rendered native ad template and also acts as the
 * asset interface for the media it creates. notifyEvent walks the template's views and hands each
 * media view to bindMediaContent, which builds a MediaContent that refers back to this mapper.
 * That media then reaches the asset cache through downloadAssets, resolveUri, getAssetBytes and
 * prefetchAssets. Each of these asset methods goes through the GreedyGameAds singleton and does
 * nothing, or returns null or an empty Uri, when no instance exists. All media comes from
 * adView.adModel.mediaUrl.
 */
package ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.greedygame.core.GreedyGameAds;
import com.greedygame.core.network.model.responses.Ad;
import com.greedygame.mystique2.models.NativeAdViewTypes;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import sdk.core.assets.HomeAdRunnable;
import sdk.core.assets.AssetDownloadListener;
import sdk.core.assets.cache.AssetRequest;
import sdk.core.assets.util.BitmapDecoder;
import sdk.core.assets.util.Logger;
import sdk.core.assets.util.WallpaperRenderer;
import sdk.core.base.view.AdView;
import sdk.core.network.RequestPriority;
import sdk.core.ui.NativeAdContainer;
import sdk.core.ui.media.MediaContent;
import sdk.core.ui.media.MediaContentView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class S2SAdViewMapper implements HomeAdRunnable, Callback {

    @NotNull
    public final Ad ad;
    /**
     * Supplies the media URL through adModel.mediaUrl.
     */
    @NotNull
    public final AdView<?> adView;
    /**
     * Supplies the native ad view to walk, the context for blurring and the dominant color passed
     * to the blur.
     */
    @NotNull
    public final NativeAdContainer view;

    public S2SAdViewMapper(@NotNull Ad ad, @NotNull AdView<?> adView, @NotNull NativeAdContainer view) {
        Intrinsics.checkParameterIsNotNull(ad, "ad");
        Intrinsics.checkParameterIsNotNull(adView, "adView");
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.ad = ad;
        this.adView = adView;
        this.view = view;
    }

    // Walks the template's first child group and binds the ad's media into media views and media frames.
    @Override
    public void notifyEvent() {
        View view;
        ViewGroup nativeAdView = this.view.getNativeAdView();
        int i = 0;
        // If there is no native ad view, or its first child is not a ViewGroup, the method returns
        // without binding anything.
        if (nativeAdView == null) {
            view = null;
        } else {
            view = nativeAdView.getChildAt(0);
        }
        ViewGroup viewGroup = null;
        if (view instanceof ViewGroup) {
            viewGroup = (ViewGroup) view;
        }
        if (viewGroup == null) {
            return;
        }
        int childCount = viewGroup.getChildCount();
        // The do-while is entered only for a non-empty group; with three children it visits
        // indices 0, 1 and 2 and returns once nextIndex reaches 3.
        if (childCount > 0) {
            do {
                int nextIndex = i + 1;
                View child = viewGroup.getChildAt(i);
                MediaContentView mediaContentView = null;

                if (child instanceof MediaContentView) {
                    MediaContentView childMediaView = (MediaContentView) child;
                    Intrinsics.checkExpressionValueIsNotNull(child, "child");
                    bindMediaContent(childMediaView);
                } else if (child instanceof FrameLayout) {
                    FrameLayout frameLayout = (FrameLayout) child;
                    if (Intrinsics.areEqual(frameLayout.getTag(), NativeAdViewTypes.MEDIA_VIEW.getValue())) {
                        View firstChild = frameLayout.getChildAt(0);
                        ImageView imageView = null;
                        if (firstChild instanceof ImageView) {
                            imageView = (ImageView) firstChild;
                        }
                        if (imageView != null) {
                            String mediaUrl = this.adView.adModel.mediaUrl;
                            // A null URL becomes an empty string because resolveUri rejects null
                            // arguments.
                            if (mediaUrl == null) {
                                mediaUrl = "";
                            }
                            String uri = resolveUri(mediaUrl).toString();
                            Intrinsics.checkExpressionValueIsNotNull(uri, "imagePath.toString()");
                            // The background bitmap is decoded from the URI the asset cache
                            // resolves for the media URL, then blurred with the container's
                            // dominant color.
                            Bitmap bitmap = BitmapDecoder.decode(uri);

                            WallpaperRenderer wallpaperRenderer = WallpaperRenderer.INSTANCE;
                            Context context = this.view.getContext();
                            Intrinsics.checkExpressionValueIsNotNull(context, "view.context");
                            // The blur radius is the renderer's default.
                            imageView.setImageBitmap(wallpaperRenderer.blur(context, bitmap, this.view.getDominantColor()));
                        }
                        View secondChild = frameLayout.getChildAt(1);
                        if (secondChild instanceof MediaContentView) {
                            mediaContentView = (MediaContentView) secondChild;
                        }
                        if (mediaContentView != null) {
                            bindMediaContent(mediaContentView);
                        }
                    }
                }
                if (nextIndex >= childCount) {
                    return;
                }
                i = nextIndex;
            } while (true);
        }
    }

    /**
     * Sets media content on one view from the ad model's URL, or logs when that URL is null and
     * leaves the view untouched.
     */
    public final void bindMediaContent(MediaContentView mediaContentView) {
        Unit unit;
        String mediaUrl = this.adView.adModel.mediaUrl;
        if (mediaUrl == null) {
            unit = null;
        } else {

            Intrinsics.checkParameterIsNotNull(mediaUrl, "url");
            Intrinsics.checkParameterIsNotNull(this, "assetInterface");

            // The .gif suffix check is case-sensitive, so "promo.GIF" becomes IMAGE content.
            // Passing this makes the mapper the asset interface that the media uses to load.
            mediaContentView.setMediaContent(StringsKt.endsWith(mediaUrl, ".gif", false) ? new MediaContent(MediaContent.Type.GIF, mediaUrl, this, null) : new MediaContent(MediaContent.Type.IMAGE, mediaUrl, this, null));
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            Logger.log("S2SAdViewMapper", "Media Content url is null");
        }
    }

    @Override
    public void downloadAssets(@NotNull List<String> urls, @NotNull String directive, @NotNull AssetDownloadListener assetDownloadListener) {
        Intrinsics.checkParameterIsNotNull(urls, "urls");
        Intrinsics.checkParameterIsNotNull(directive, "directive");
        Intrinsics.checkParameterIsNotNull(assetDownloadListener, "assetDownloadListener");
        // The URL list is copied into a HIGH-priority request, so later changes to the caller's
        // list do not affect it.
        AssetRequest assetRequest = new AssetRequest(CollectionsKt.toList(urls), directive, RequestPriority.Level.HIGH);

        GreedyGameAds ads = GreedyGameAds.Companion.getInstance();
        // Without a GreedyGameAds instance no request is made and the listener is never called;
        // otherwise AssetDownloadCallback forwards the cache result to it.
        if (ads != null) {
            AssetLoader.load(
                    ads.getAssetCache(),
                    assetRequest,
                    new AssetDownloadCallback(assetDownloadListener),
                    null, 4);
        }
    }

    @NotNull
    @Override
    public Uri resolveUri(@NotNull String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        GreedyGameAds ads = GreedyGameAds.Companion.getInstance();
        // Falls back to Uri.parse("") when there is no instance or the cache resolves nothing, so
        // callers never receive null.
        Uri uri = (ads == null) ? null : ads.getAssetCache().resolveUri(url);
        if (uri==null) {
            uri= Uri.parse("");
            Intrinsics.checkExpressionValueIsNotNull(uri, "parse(\"\")");
        }
        return uri;
    }

    @Override
    @Nullable
    public byte[] getAssetBytes(@NotNull String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        GreedyGameAds ads = GreedyGameAds.Companion.getInstance();
        // Null when no GreedyGameAds instance exists, otherwise whatever the asset cache returns
        // for the URL.
        return (ads == null) ? null : ads.getAssetCache().getAssetBytes(url);
    }

    @Override
    public void prefetchAssets(@NotNull List<String> urls) {
        Intrinsics.checkParameterIsNotNull(urls, "urls");
        GreedyGameAds ads = GreedyGameAds.Companion.getInstance();
        // Prefetching is skipped without notice when no instance exists.
        if (ads != null) {
            ads.getAssetCache().prefetchAssets(urls);
        }

    }
}
