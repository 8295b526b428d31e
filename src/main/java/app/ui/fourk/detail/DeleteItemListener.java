package app.ui.fourk.detail;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;

import app.network.request.ApiRequest;
import app.network.request.RequestError;

/**
 * Server reply to adding a 4K favorite. It is ignored: the icon and the local likes were already
 * updated before the request.
 */
public class DeleteItemListener implements ApiRequest.Callback<IModel> {
    public DeleteItemListener(FourKDetailFragment fragment) {
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onSuccess2(IModel response, int page) {
    }

    @Override
    public void onError(RequestError requestError) {
    }
}
