/*
 * Fetches a user's favorite wallpapers from a caller-supplied URL, with user_id as the only
 * parameter, and parses the reply into PkgHDWallInfoModel. The parsing lives in the static
 * parseResponse, which takes its own Context and can be called without a request instance. load
 * always calls it with saving on, so each network reply that parses replaces the stored copy.
 */
package app.network.request2;

import android.content.Context;

import app.db.AppSettings;
import app.network.request.ApiRequest;
import app.network.request.ResultListener;
import app.util.JsonHelper;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;

import java.util.Observable;

import org.json.JSONException;

public class FavoriteListRequest extends ApiRequest {
    public Context context;

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void setRetryCount(int i) {
    }

    public FavoriteListRequest(Context context, String url, String userId, ResultListener resultListener) {
        super(context, url, resultListener);
        this.context = context;
        // A failed put is swallowed, and the request then goes out without user_id.
        try {
            this.params.add("user_id", userId);
        } catch (Exception unused) {
        }
    }

    /**
     * When saveResponse is true, the raw text is stored under favorite_list_response, but only after a
     * successful parse. A failure returns an empty model and keeps the earlier stored text.
     */
    public static PkgHDWallInfoModel parseResponse(Context context, String response, boolean saveResponse) {
        PkgHDWallInfoModel pkgHDWallInfoModel = new PkgHDWallInfoModel();
        try {
            PkgHDWallInfoModel parsedModel = JsonHelper.getInstance().fromJson(response, PkgHDWallInfoModel.class);
            if (saveResponse) {
                AppSettings.getInstance(context).putString("favorite_list_response", response);
            }
            return parsedModel;
        } catch (Exception e) {
            e.printStackTrace();
            return pkgHDWallInfoModel;
        }
    }

    @Override
    public IModel load(String response) throws JSONException, Exception {
        // Passing true means the reply text is written to favorite_list_response whenever it
        // parses.
        return parseResponse(this.context, response, true);
    }

    @Override
    public Observable getObservable() {
        return null;
    }
}
