/*
 * Wraps a caller-supplied URL for category data and parses replies into PkgCatInfoModel. load also
 * writes the raw reply text to shared preferences under a fixed key once parsing succeeds. The
 * static parseCategory parses the same way but writes nothing, and it needs no request instance.
 */
package app.network.request2;

import android.content.Context;

import app.db.AppSettings;
import app.network.request.ApiRequest;
import app.network.request.ResultListener;
import app.util.JsonHelper;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCatInfoModel;

import java.util.Observable;

public class CategoryRequest extends ApiRequest {
    public Context context;

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void setRetryCount(int i) {
    }

    public CategoryRequest(Context context, String url, ResultListener resultListener) {
        super(context, url, resultListener);
        this.context = context;
        AppSettings.getInstance(context);
    }

    public CategoryRequest() {
    }

    /**
     * Returns a new empty model when parsing throws, so callers need no try block of their own.
     */
    public static PkgCatInfoModel parseCategory(String json) {
        PkgCatInfoModel pkgCatInfoModel = new PkgCatInfoModel();
        try {
            return JsonHelper.getInstance().fromJson(json, PkgCatInfoModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            return pkgCatInfoModel;
        }
    }

    @Override
    public IModel load(String response) throws Exception {
        AppSettings appSettings = AppSettings.getInstance(this.context);
        PkgCatInfoModel pkgCatInfoModel = new PkgCatInfoModel();
        try {
            // The write happens only after fromJson returns, so unparseable text never replaces
            // the stored copy; commit writes synchronously before returning.
            PkgCatInfoModel parsedModel = JsonHelper.getInstance().fromJson(response, PkgCatInfoModel.class);
            // Cache the raw categories response
            appSettings.prefs.edit().putString("104", response).commit();
            return parsedModel;
        } catch (Exception e) {
            e.printStackTrace();
            return pkgCatInfoModel;
        }
    }

    @Override
    public Observable getObservable() {
        return null;
    }
}
