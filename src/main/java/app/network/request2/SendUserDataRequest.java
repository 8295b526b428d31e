/*
 * Reports a user's activity to the send_user_data endpoint under the base URL. The activity covers
 * category views, image views, added and removed favorites, and downloads, each passed in as a
 * ready-made string. The reply is mapped into a plain IModelBase rather than a request-specific
 * model.
 */
package app.network.request2;

import android.content.Context;

import app.network.request.ApiRequest;
import app.network.request.ResultListener;
import app.utils.AppUtils;
import app.util.JsonException;
import app.util.JsonHelper;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.IModelBase;

import java.util.Observable;

public class SendUserDataRequest extends ApiRequest {
    @Override
    public void setRetryCount(int i) {
    }

    /**
     * The puts do not follow argument order: userId to user_id, catViewIds to cat_view_ids,
     * imgViewIds to img_view_ids, favoriteIds to favorite_ids, delFavIds to del_fav_ids and
     * downloadIds to download_ids.
     */
    public SendUserDataRequest(Context context, String userId, String catViewIds, String imgViewIds, String favoriteIds, String delFavIds, String downloadIds, ResultListener resultListener) {
        super(context, AppUtils.getBaseUrl() + "send_user_data.php", resultListener);
        // There are six independent guarded puts, so a failure in one leaves the other five in
        // place.
        try {
            this.params.add("user_id", userId);
        } catch (Exception unused) {
        }
        try {
            this.params.add("cat_view_ids", catViewIds);
        } catch (Exception unused2) {
        }
        try {
            this.params.add("download_ids", downloadIds);
        } catch (Exception unused3) {
        }
        try {
            this.params.add("img_view_ids", imgViewIds);
        } catch (Exception unused4) {
        }
        try {
            this.params.add("del_fav_ids", delFavIds);
        } catch (Exception unused5) {
        }
        try {
            this.params.add("favorite_ids", favoriteIds);
        } catch (Exception unused6) {
        }
    }

    @Override
    public IModel load(String response) throws Exception {
        IModelBase result = null;
        // Only JsonException is caught, and in that case result stays null and load returns null
        // rather than an empty model. Any other exception propagates out of load.
        try {
            result = JsonHelper.getInstance().fromJson(response, IModelBase.class);
        } catch (JsonException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public Observable getObservable() {
        return null;
    }
}
