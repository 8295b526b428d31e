package app.livevideo.ads;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;

import app.network.request.Callback;
import app.network.request.RequestError;

/**
 * Server reply to removing a favorite is ignored. The icon and local likes were already updated
 * before the request.
 */
public class RemoveFavoriteCallback implements Callback {
    public final VideoDetailFragment fragment;

    public RemoveFavoriteCallback(VideoDetailFragment imageDetailFragment) {
        this.fragment = imageDetailFragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess2(IModel iModel, int i) {
    }

    @Override
    public void onError(RequestError requestError) {
    }
}
