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

    public UpdateDeviceTokenRequest(Context context, String str, String str2, ResultListener resultListener) {
        super(context, AppUtils.getBaseUrl() + "update_device_token.php", resultListener);
        AppSettings instance = AppSettings.getInstance(context);
        String str3 = "";
        // With no stored ad id, google_aid is sent as an empty string. The check further down
        // repeats this fallback.
        String adId = !TextUtils.isEmpty(instance.getAdId()) ? instance.getAdId() : str3;
        // The referrer is sent as read, with no empty check.
        String referrer = instance.getReferrer();
        try {
            this.params.add("referrer", referrer);
        } catch (Exception unused) {
        }
        try {
            this.params.add("u_device_token", str2);
        } catch (Exception unused2) {
        }
        try {
            this.params.add("user_id", str);
        } catch (Exception unused3) {
        }
        if (!AppUtils.isNullOrEmpty(adId)) {
            str3 = adId;
        }
        try {
            this.params.add("google_aid", str3);
        } catch (Exception unused4) {
        }
    }

    @Override
    public IModel load(String str) throws JSONException, Exception {
        // Throws JSONException on a non-object reply. A missing result reads as false, and a
        // missing msg reads as empty.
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
