/*
 * Sends one favorite change for an image to the set_favorite endpoint under the base URL, passing
 * user, image, category, type, value and both image paths. The reply is read with org.json
 * directly instead of the shared JSON helper, and only its result and msg fields are kept in an
 * IModelBase.
 */
package app.network.request2;

import android.content.Context;

import app.network.request.ApiRequest;
import app.network.request.ResultListener;
import app.utils.AppUtils;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.IModelBase;

import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class SetFavoriteRequest extends ApiRequest {
    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void setRetryCount(int i) {
    }

    /**
     * Argument mapping: userId to user_id, imgId to img_id, catId to cat_id, type to type, value to
     * value, imgFullPath to img_full_path and imgThumpPath to img_thump_path.
     */
    public SetFavoriteRequest(Context context, String userId, String imgId, String catId, String type, String value, String imgFullPath, String imgThumpPath, ResultListener resultListener) {
        super(context, AppUtils.getBaseUrl() + "set_favorite.php", resultListener);
        // The seven keys are put in an order unrelated to the arguments, and each put is guarded
        // alone, so one failure drops only its own key.
        try {
            this.params.add("type", type);
        } catch (Exception unused) {
        }
        try {
            this.params.add("img_full_path", imgFullPath);
        } catch (Exception unused2) {
        }
        try {
            this.params.add("user_id", userId);
        } catch (Exception unused3) {
        }
        try {
            this.params.add("value", value);
        } catch (Exception unused4) {
        }
        try {
            this.params.add("img_id", imgId);
        } catch (Exception unused5) {
        }
        try {
            this.params.add("cat_id", catId);
        } catch (Exception unused6) {
        }
        try {
            this.params.add("img_thump_path", imgThumpPath);
        } catch (Exception unused7) {
        }
    }

    @Override
    public IModel load(String response) throws JSONException, Exception {
        // The JSONObject constructor throws JSONException on text that is not a JSON object, and
        // that exception is not caught here.
        JSONObject json = new JSONObject(response);
        IModelBase result = new IModelBase();
        // optBoolean yields false when result is missing, so a reply of {} gives status false and
        // msg "".
        result.setStatus(json.optBoolean("result"));
        result.setMsg(json.optString("msg"));
        return result;
    }

    @Override
    public Observable getObservable() {
        return null;
    }
}
