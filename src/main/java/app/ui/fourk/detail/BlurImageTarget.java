/*
 * Handles one ApiRequest callback for the 4K detail fragment: only onSuccess2 does anything,
 * reading the reply as an IModelBase status, while start and error are ignored.
 */
package app.ui.fourk.detail;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.IModelBase;

import app.network.request.ApiRequest;
import app.network.request.RequestError;

/**
 * Reply to the delete request of the 4K detail screen: a true status closes the screen.
 */
public class BlurImageTarget implements ApiRequest.Callback<IModel> {
    public final FourKDetailFragment fragment;

    public BlurImageTarget(FourKDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onSuccess2(IModel response, int page) {
        IModelBase status = (IModelBase) response;
        try {
            // getActivity is null once the fragment is detached, so a late reply finishes nothing.
            if (status != null && status.getStatus() && fragment.getActivity() != null) {
                fragment.getActivity().finish();
            }
        } catch (Exception e) {
            // Any failure here is only printed and never reaches the request.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(RequestError requestError) {
    }
}
