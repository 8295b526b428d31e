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
     * Argument mapping: str to user_id, str2 to img_id, str3 to cat_id, str4 to type, str5 to
     * value, str6 to img_full_path and str7 to img_thump_path.
     */
    public SetFavoriteRequest(Context context, String str, String str2, String str3, String str4, String str5, String str6, String str7, ResultListener resultListener) {
        super(context, AppUtils.getBaseUrl() + "set_favorite.php", resultListener);
        try {
            this.params.add("type", str4);
        } catch (Exception unused) {
        }
        try {
            this.params.add("img_full_path", str6);
        } catch (Exception unused2) {
        }
        try {
            this.params.add("user_id", str);
        } catch (Exception unused3) {
        }
        try {
            this.params.add("value", str5);
        } catch (Exception unused4) {
        }
        try {
            this.params.add("img_id", str2);
        } catch (Exception unused5) {
        }
        try {
            this.params.add("cat_id", str3);
        } catch (Exception unused6) {
        }
        try {
            this.params.add("img_thump_path", str7);
        } catch (Exception unused7) {
        }
    }

    @Override
    public IModel load(String str) throws JSONException, Exception {
        // Throws JSONException when the reply is not a JSON object. A missing result reads as
        // false, and a missing msg reads as an empty string.
        JSONObject jSONObject = new JSONObject(str);
        IModelBase iModelBase = new IModelBase();
        iModelBase.setStatus(jSONObject.optBoolean("result"));
        iModelBase.setMsg(jSONObject.optString("msg"));
        return iModelBase;
    }

    @Override
    public Observable getObservable() {
        return null;
    }
}
