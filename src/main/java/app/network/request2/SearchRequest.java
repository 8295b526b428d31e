/*
 * Searches wallpapers by text on a caller-supplied URL, sending limit and avoid_item_ids
 * alongside, and parses the reply into PkgHDWallInfoModel. It keeps no context field, because the
 * Context goes only to the ApiRequest constructor.
 */
package app.network.request2;

import android.content.Context;

import app.network.request.ApiRequest;
import app.network.request.ResultListener;
import app.util.JsonHelper;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;

import java.util.Observable;

import org.json.JSONException;

public class SearchRequest extends ApiRequest {
    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void setRetryCount(int i) {
    }

    /**
     * text goes to text, limit to limit and avoidIds to avoid_item_ids. The order of the puts does
     * not follow the argument order.
     */
    public SearchRequest(Context context, String url, String text, String limit, String avoidIds, ResultListener resultListener) {
        super(context, url, resultListener);
        // Each key is added in its own try, so one failed put skips only that key.
        try {
            this.params.add("avoid_item_ids", avoidIds);
        } catch (Exception unused) {
        }
        try {
            this.params.add("limit", limit);
        } catch (Exception unused2) {
        }
        try {
            this.params.add("text", text);
        } catch (Exception unused3) {
        }
    }

    @Override
    public IModel load(String response) throws JSONException, Exception {
        PkgHDWallInfoModel pkgHDWallInfoModel = new PkgHDWallInfoModel();
        // On any parse exception the stack trace is printed and the empty model above is returned.
        try {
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
