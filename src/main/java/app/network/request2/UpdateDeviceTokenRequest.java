/*
 * Registers a device token for a user at the update_device_token endpoint under the base URL. It
 * also sends the stored referrer and advertising id read from AppSettings. The reply is read the
 * same way as in SetFavoriteRequest, with result and msg copied into an IModelBase.
 */
package app.network.request2;

import android.content.Context;
import android.text.TextUtils;

import app.db.AppSettings;
import app.network.request.ApiRequest;
import app.network.request.ResultListener;
import app.utils.AppUtils;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.IModelBase;

import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateDeviceTokenRequest extends ApiRequest {
    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void setRetryCount(int i) {
    }

    public UpdateDeviceTokenRequest(Context context, String userId, String deviceToken, ResultListener resultListener) {
        super(context, AppUtils.getBaseUrl() + "update_device_token.php", resultListener);
        AppSettings appSettings = AppSettings.getInstance(context);
        String googleAid = "";
        // adId ends up as either the stored non-empty value or the empty string.
        String adId = !TextUtils.isEmpty(appSettings.getAdId()) ? appSettings.getAdId() : googleAid;
        String referrer = appSettings.getReferrer();
        try {
            this.params.add("referrer", referrer);
        } catch (Exception unused) {
        }
        try {
            this.params.add("u_device_token", deviceToken);
        } catch (Exception unused2) {
        }
        try {
            this.params.add("user_id", userId);
        } catch (Exception unused3) {
        }
        // google_aid is always the stored id or an empty string. For example, a null stored id
        // makes adId "", and googleAid stays "" in both branches.
        if (!AppUtils.isNullOrEmpty(adId)) {
            googleAid = adId;
        }
        try {
            this.params.add("google_aid", googleAid);
        } catch (Exception unused4) {
        }
    }

    @Override
    public IModel load(String response) throws JSONException, Exception {
        // Malformed text throws JSONException. A missing result gives status false and a missing
        // msg gives "".
        JSONObject json = new JSONObject(response);
        IModelBase result = new IModelBase();
        result.setStatus(json.optBoolean("result"));
        result.setMsg(json.optString("msg"));
        return result;
    }

    @Override
    public Observable getObservable() {
        return null;
    }
}
