package app.network.request2;

import android.content.Context;

import app.network.request.ApiRequest;
import app.network.request.RequestError;
import app.network.request.ResultListener;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;

/**
 * Starts each request with itself as the listener and forwards that request's start, error and
 * success to the callback of the latest fetch call.
 */
public class WallpaperRequestService implements ResultListener {
    public ApiRequest.Callback<IModel> callback;
    public Context context;

    public WallpaperRequestService(Context context) {
        this.context = context;
    }

    @Override
    public void onStart() {
        // Read into a local once, so the null check and the call see the same callback. With no
        // callback set, the event is dropped.
        ApiRequest.Callback<IModel> callback = this.callback;
        if (callback != null) {
            callback.onRequestStart();
        }
    }

    @Override
    public void onError(RequestError i) {
        String s = "PurchaseWebService: on error : " + i;
        ApiRequest.Callback<IModel> callback = this.callback;
        if (callback != null) {
            callback.onError(i);
        }
    }

    @Override
    public void onSuccess(IModel modelBase, int i) {
        ApiRequest.Callback<IModel> callback = this.callback;
        if (callback != null) {
            callback.onSuccess2(modelBase, i);
        }
    }

    public void fetchImageDetail(String str, ApiRequest.Callback callback) {
        // Each fetch replaces the shared callback, so a request still running from an earlier call
        // reports to this newer callback.
        this.callback = callback;
        ImageDetailRequest httpRequest = new ImageDetailRequest(this.context, str, this);
        httpRequest.requestPage = 118;
        httpRequest.execute();
    }

    public void fetchFavorites(String str, String str2, ApiRequest.Callback callback) {
        this.callback = callback;
        FavoriteListRequest httpRequest = new FavoriteListRequest(this.context, str, str2, this);
        httpRequest.requestPage = 114;
        httpRequest.execute();
    }

    public void fetchCategoryWalls(String str, String str2, String str3, String str4, String str5, String str6, ApiRequest.Callback callback) {
        this.callback = callback;
        PkgHDWallEventRequest httpRequest = new PkgHDWallEventRequest(this.context, str, str2, str3, str4, str5, str6, this);
        httpRequest.requestPage = 106;
        httpRequest.execute();
    }

    public void searchWalls(String str, String str2, String str3, String str4, String str5, boolean z, ApiRequest.Callback callback) {
        this.callback = callback;
        PkgHDWallRequest pkgHDWallRequest = new PkgHDWallRequest(this.context, str, str2, str3, str4, str5, z, this);
        pkgHDWallRequest.requestPage = 103;
        pkgHDWallRequest.execute();
    }

    public void fetchWallpaperList(String str, String str2, String str3, String str4, boolean z, String str5, ApiRequest.Callback callback) {
        this.callback = callback;
        WallpaperListRequest httpRequest = new WallpaperListRequest(this.context, str, str2, str3, str4, str5, z, this);
        httpRequest.requestPage = 115;
        httpRequest.execute();
    }

    public void sendUserData(String str, String str2, String str3, String str4, String str5, String str6, ApiRequest.Callback callback) {
        this.callback = callback;
        SendUserDataRequest httpRequest = new SendUserDataRequest(this.context, str, str2, str3, str4, str5, str6, this);
        httpRequest.requestPage = 111;
        httpRequest.execute();
    }

    public void setFavorite(String str, String str2, String str3, String str4, String str5, String str6, String str7, ApiRequest.Callback callback) {
        this.callback = callback;
        SetFavoriteRequest httpRequest = new SetFavoriteRequest(this.context, str, str2, str3, str4, str5, str6, str7, this);
        httpRequest.requestPage = 117;
        httpRequest.execute();
    }
}
