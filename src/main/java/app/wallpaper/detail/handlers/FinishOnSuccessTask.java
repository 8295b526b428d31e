/*
 * Runs after the user confirms a prompt. It requests the image detail for query through
 * WallpaperRequestService and, when a response of type 118 arrives, closes the activity if it is
 * the wallpaper detail screen. Request start and errors are ignored, so a failed request leaves
 * the activity open.
 */
package app.wallpaper.detail.handlers;

import android.app.Activity;

import app.network.request.RequestError;
import app.network.request.ApiRequest;
import app.network.request2.WallpaperRequestService;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.IModelBase;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;

import app.utils.AppUtils;

public class FinishOnSuccessTask implements AppUtils.ConfirmCallback {

    public final Activity activity;
    /**
     * Passed unchanged as the identifier for fetchImageDetail.
     */
    public final String query;

    public FinishOnSuccessTask(Activity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void onConfirm() {
        WallpaperRequestService requestService = new WallpaperRequestService(activity);
        requestService.fetchImageDetail(query,
                new ApiRequest.Callback() {
                    @Override
                    public void onRequestStart() {
                    }

                    @Override
                    public void onSuccess2(IModel response, int type) {
                        // Only type 118 is acted on, and for it the activity finishes whatever the
                        // response's status reads; other types are ignored.
                        if (type == 118) {
                            IModelBase baseModel = (IModelBase) response;
                            try {
                                if (baseModel != null && baseModel.getStatus()) {
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Only a detail activity is finished; any other host Activity stays
                            // open even after a successful response.
                            if (activity instanceof ActivityWallpaperDetail) {
                                activity.finish();
                            }
                        }
                    }

                    @Override
                    public void onError(RequestError error) {
                    }
                });
    }
}
