/*
 * Builds the request for the auto wallpaper endpoint under the base URL and parses its reply into
 * a PkgHDWallInfoModel. The constructor fills params from a stored festival setting and from the
 * caller's category and avoid lists. load receives the reply text and maps it, falling back to an
 * empty model.
 */
package app.network.request2;

import android.content.Context;

import app.db.AppSettings;
import app.network.request.ApiRequest;
import app.network.request.ResultListener;
import app.utils.AppUtils;
import app.util.JsonHelper;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;

import java.util.Observable;

import org.json.JSONException;

public class AutoWallpaperRequest extends ApiRequest {
    public Context context;

    @Override
    public void setRetryCount(int i) {
    }

    public AutoWallpaperRequest(Context context, String catIds, String avoidIds, ResultListener resultListener) {
        super(context, AppUtils.getBaseUrl() + "get_auto_wallpaper_img.php", resultListener);
        this.context = context;
        // The setting key is read as spelled; when it is missing, the default of true makes
        // festival_enable "1".
        boolean festivalOn = AppSettings.getInstance(context).prefs.getBoolean("auot_festival_enable", true);
        String festivalEnable = "1";
        if (!festivalOn) {
            festivalEnable = "0";
        }
        // Each put sits in its own try, so a failure drops only that key and the remaining keys
        // are still added.
        try {
            this.params.add("festival_enable", festivalEnable);
        } catch (Exception unused) {
        }
        try {
            this.params.add("avoid_item_ids", avoidIds);
        } catch (Exception unused2) {
        }
        try {
            this.params.add("cat_ids", catIds);
        } catch (Exception unused3) {
        }
    }

    @Override
    public IModel load(String response) throws JSONException, Exception {
        PkgHDWallInfoModel pkgHDWallInfoModel = new PkgHDWallInfoModel();
        // Any parse failure is printed and the freshly built empty model is returned, so callers
        // get no exception from parsing.
        try {
            return JsonHelper.getInstance().fromJson(response, PkgHDWallInfoModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            return pkgHDWallInfoModel;
        }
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
