/*
 * Gives screens one entry point for several wallpaper requests. Each fetch method stores the
 * caller's callback, builds the matching request with this object as its ResultListener, sets a
 * requestPage value and executes the request. The listener methods forward start, error and
 * success events to whichever callback is stored at that moment. Because one field holds the
 * callback, events reach the callback of the latest fetch call, whichever request they come from.
 */
package app.network.request2;

import android.content.Context;

import app.network.request.ApiRequest;
import app.network.request.RequestError;
import app.network.request.ResultListener;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;

public class WallpaperRequestService implements ResultListener {
    /**
     * Null until a fetch method runs, and the null checks in the listener methods make any earlier
     * event a no-op.
     */
    public ApiRequest.Callback<IModel> callback;
    public Context context;

    public WallpaperRequestService(Context context) {
        this.context = context;
    }

    @Override
    public void onStart() {
        // Reading the field into a local keeps the null check and the call on the same reference,
        // even if the field is reassigned in between.
        ApiRequest.Callback<IModel> callback = this.callback;
        if (callback != null) {
            callback.onRequestStart();
        }
    }

    @Override
    public void onError(RequestError error) {
        ApiRequest.Callback<IModel> callback = this.callback;
        if (callback != null) {
            callback.onError(error);
        }
    }

    @Override
    public void onSuccess(IModel modelBase, int page) {
        ApiRequest.Callback<IModel> callback = this.callback;
        if (callback != null) {
            // Success is forwarded as onSuccess2 with the page value passed on unchanged.
            callback.onSuccess2(modelBase, page);
        }
    }

    public void fetchImageDetail(String imgId, ApiRequest.Callback callback) {
        // The callback is assigned before execute, so events raised during execute already find
        // it.
        this.callback = callback;
        ImageDetailRequest httpRequest = new ImageDetailRequest(this.context, imgId, this);
        httpRequest.requestPage = 118;
        httpRequest.execute();
    }

    public void fetchFavorites(String url, String userId, ApiRequest.Callback callback) {
        this.callback = callback;
        FavoriteListRequest httpRequest = new FavoriteListRequest(this.context, url, userId, this);
        httpRequest.requestPage = 114;
        httpRequest.execute();
    }

    public void fetchCategoryWalls(String url, String type, String index, String limit, String avoidIds, String eventItemsCount, ApiRequest.Callback callback) {
        this.callback = callback;
        // type and eventItemsCount go only to PkgHDWallEventRequest, whose code decides how they
        // are sent.
        PkgHDWallEventRequest httpRequest = new PkgHDWallEventRequest(this.context, url, type, index, limit, avoidIds, eventItemsCount, this);
        httpRequest.requestPage = 106;
        httpRequest.execute();
    }

    public void searchWalls(String url, String catId, String index, String limit, String avoidIds, boolean isGetCachedData, ApiRequest.Callback callback) {
        this.callback = callback;
        // searchWalls builds a PkgHDWallRequest keyed by catId, not the text-based SearchRequest.
        PkgHDWallRequest pkgHDWallRequest = new PkgHDWallRequest(this.context, url, catId, index, limit, avoidIds, isGetCachedData, this);
        pkgHDWallRequest.requestPage = 103;
        pkgHDWallRequest.execute();
    }

    public void fetchWallpaperList(String url, String index, String limit, String isFromPreNotification, boolean preDownload, String avoidIds, ApiRequest.Callback callback) {
        this.callback = callback;
        // The argument order differs from the constructor: here preDownload comes before avoidIds,
        // but in WallpaperListRequest it comes after.
        WallpaperListRequest httpRequest = new WallpaperListRequest(this.context, url, index, limit, isFromPreNotification, avoidIds, preDownload, this);
        httpRequest.requestPage = 115;
        httpRequest.execute();
    }

    public void sendUserData(String userId, String catViewIds, String imgViewIds, String favoriteIds, String delFavIds, String downloadIds, ApiRequest.Callback callback) {
        this.callback = callback;
        SendUserDataRequest httpRequest = new SendUserDataRequest(this.context, userId, catViewIds, imgViewIds, favoriteIds, delFavIds, downloadIds, this);
        httpRequest.requestPage = 111;
        httpRequest.execute();
    }

    public void setFavorite(String userId, String imgId, String catId, String type, String value, String imgFullPath, String imgThumpPath, ApiRequest.Callback callback) {
        this.callback = callback;
        SetFavoriteRequest httpRequest = new SetFavoriteRequest(this.context, userId, imgId, catId, type, value, imgFullPath, imgThumpPath, this);
        httpRequest.requestPage = 117;
        httpRequest.execute();
    }
}
