package app.network.request2;

import android.content.Context;

import app.network.request.ApiRequest;
import app.network.request.ResultListener;
import app.utils.AppUtils;
import app.util.ClassRefs;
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
     * The mapping does not follow argument order: str to user_id, str2 to cat_view_ids, str3 to
     * img_view_ids, str4 to favorite_ids, str5 to del_fav_ids and str6 to download_ids.
     */
    public SendUserDataRequest(Context context, String str, String str2, String str3, String str4, String str5, String str6, ResultListener resultListener) {
        super(context, AppUtils.getBaseUrl() + "send_user_data.php", resultListener);
        try {
            this.params.add("user_id", str);
        } catch (Exception unused) {
        }
        try {
            this.params.add("cat_view_ids", str2);
        } catch (Exception unused2) {
        }
        try {
            this.params.add("download_ids", str6);
        } catch (Exception unused3) {
        }
        try {
            this.params.add("img_view_ids", str3);
        } catch (Exception unused4) {
        }
        try {
            this.params.add("del_fav_ids", str5);
        } catch (Exception unused5) {
        }
        try {
            this.params.add("favorite_ids", str4);
        } catch (Exception unused6) {
        }
    }

    @Override
    public IModel load(String str) throws Exception {
        // Only JsonException is caught, and load then returns null. Any other exception
        // propagates.
        IModelBase iModelBase = null;
        try {
            iModelBase = (IModelBase) ClassRefs.resolveClass(IModelBase.class).cast(JsonHelper.getInstance().fromJson(str, IModelBase.class));
        } catch (JsonException e) {
            e.printStackTrace();
        }
        return iModelBase;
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
