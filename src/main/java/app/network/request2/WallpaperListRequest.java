/*
 * Fetches a page of wallpapers from a caller-supplied URL and parses it into PkgHDWallInfoModel.
 * The constructor remembers the index argument in notificationFlag and sets the paging, exclusion
 * and notification keys. load uses that remembered index to decide whether to store the raw reply
 * in preferences before parsing.
 */
package app.network.request2;

import android.content.Context;
import android.text.TextUtils;

import app.db.AppSettings;
import app.network.request.ApiRequest;
import app.network.request.ResultListener;
import app.util.JsonHelper;
import app.util.StringUtils;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;

import java.util.Observable;

import org.json.JSONException;

public class WallpaperListRequest extends ApiRequest {
    public Context context;
    /**
     * Holds the index argument rather than a separate flag, and load compares it with "1".
     */
    public String notificationFlag;

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void setRetryCount(int i) {
    }

    /**
     * url is the URL, index goes to index, limit to limit, isFromPreNotification to
     * is_from_pre_notification and avoidIds to avoid_item_ids.
     */
    public WallpaperListRequest(Context context, String url, String index, String limit, String isFromPreNotification, String avoidIds, boolean preDownload, ResultListener resultListener) {
        super(context, url, resultListener);
        this.context = context;
        this.notificationFlag = index;
        try {
            // is_from_pre_notification is sent as the caller's string, with no check.
            this.params.add("is_from_pre_notification", isFromPreNotification);
        } catch (Exception unused) {
        }
        // noti_pre_download is added only when both the stored setting (default true) and preDownload are
        // true. Otherwise the key is left out, not sent as "0".
        if (AppSettings.getInstance(context).prefs.getBoolean("pre_noti_download_enable", true) && preDownload) {
            try {
                this.params.add("noti_pre_download", "1");
            } catch (Exception unused2) {
            }
        }
        try {
            this.params.add("avoid_item_ids", avoidIds);
        } catch (Exception unused3) {
        }
        try {
            this.params.add("index", index);
        } catch (Exception unused4) {
        }
        try {
            this.params.add("limit", limit);
        } catch (Exception unused5) {
        }
    }

    @Override
    public IModel load(String response) throws JSONException, Exception {
        // Cache the raw response of the first page
        if (!TextUtils.isEmpty(this.notificationFlag) && this.notificationFlag.equalsIgnoreCase("1")) {
            StringUtils.saveString(AppSettings.getInstance(this.context).prefs, "103", response);
        }
        PkgHDWallInfoModel pkgHDWallInfoModel = new PkgHDWallInfoModel();
        try {
            // Parse failures print the trace and return the empty model.
            return JsonHelper.getInstance().fromJson(response, PkgHDWallInfoModel.class);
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
