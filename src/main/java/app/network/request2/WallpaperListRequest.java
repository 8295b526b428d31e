package app.network.request2;

import android.content.Context;
import android.text.TextUtils;

import app.db.AppSettings;
import app.network.request.ApiRequest;
import app.network.request.ResultListener;
import app.util.ClassRefs;
import app.util.JsonHelper;
import app.util.StringUtils;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;

import java.util.Observable;

import org.json.JSONException;

public class WallpaperListRequest extends ApiRequest {
    public Context context;
    public String notificationFlag;

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void setRetryCount(int i) {
    }

    /**
     * str is the URL, str2 goes to index, str3 to limit, str4 to is_from_pre_notification and str5
     * to avoid_item_ids.
     */
    public WallpaperListRequest(Context context2, String str, String str2, String str3, String str4, String str5, boolean z, ResultListener resultListener) {
        super(context2, str, resultListener);
        this.context = context2;
        // notificationFlag holds the same value sent as index, so the caching in load depends on
        // the index argument.
        this.notificationFlag = str2;
        try {
            this.params.add("is_from_pre_notification", str4);
        } catch (Exception unused) {
        }
        // noti_pre_download is added only when both the stored setting (default true) and z are
        // true. Otherwise the key is left out, not sent as "0".
        if (AppSettings.getInstance(context2).prefs.getBoolean("pre_noti_download_enable", true) && z) {
            try {
                this.params.add("noti_pre_download", "1");
            } catch (Exception unused2) {
            }
        }
        try {
            this.params.add("avoid_item_ids", str5);
        } catch (Exception unused3) {
        }
        try {
            this.params.add("index", str2);
        } catch (Exception unused4) {
        }
        try {
            this.params.add("limit", str3);
        } catch (Exception unused5) {
        }
    }

    @Override
    public IModel load(String str) throws JSONException, Exception {
        // Cache the raw response of the first page
        if (!TextUtils.isEmpty(this.notificationFlag) && this.notificationFlag.equalsIgnoreCase("1")) {
            // This runs before parsing, so a reply that fails to parse still replaces the stored
            // text.
            StringUtils.saveString(AppSettings.getInstance(this.context).prefs, "103", str);
        }
        PkgHDWallInfoModel pkgHDWallInfoModel = new PkgHDWallInfoModel();
        try {
            return ClassRefs.resolveClass(PkgHDWallInfoModel.class).cast(JsonHelper.getInstance().fromJson(str, PkgHDWallInfoModel.class));
        } catch (Exception e) {
            e.printStackTrace();
            return pkgHDWallInfoModel;
        }
    }

    @Override
    public Observable getObservable() {
        return null;
    }
}
