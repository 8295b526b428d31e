/*
 * Receives the result of an ApiRequest for the detail fragment. A successful response is read as
 * an IModelBase, and a true status finishes the fragment's activity. A null model or a false
 * status leaves the screen open. Request start and errors are ignored.
 */
package app.livevideo.ads;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.IModelBase;

import app.network.request.RequestError;
import app.network.request.ApiRequest;

public class ModelStatusListener implements ApiRequest.Callback {
    public final VideoDetailFragment fragment;

    public ModelStatusListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess2(IModel model, int requestType) {
        IModelBase modelStatus = (IModelBase) model;
        if (modelStatus != null) {
            try {
                if (modelStatus.getStatus()) {
                    fragment.post.getImgId();
                    fragment.post.getImg1();
                    fragment.getActivity().finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onError(RequestError error) {

    }

}
