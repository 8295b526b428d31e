/*
 * Holds the callback for the server request that adds a favorite from VideoDetailFragment. All
 * three callbacks are empty, so the request's start, success and error are ignored and the
 * favorite state already set locally stays as it is.
 */
package app.livevideo.ads;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;

import app.network.request.ApiRequest;
import app.network.request.RequestError;

public class AddFavoriteCallback implements ApiRequest.Callback {
    public final VideoDetailFragment fragment;

    public AddFavoriteCallback(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onSuccess2(IModel response, int requestType) {
    }

    @Override
    public void onError(RequestError requestError) {
    }
}
