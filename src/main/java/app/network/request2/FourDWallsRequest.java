/*
 * Requests a page of wallpaper items from a caller-supplied URL and parses the reply into
 * PkgFourDWallsInfoModel. Paging comes from index and limit, and exclusions from avoid_item_ids.
 * All of these are set once in the constructor, before the request runs. load maps the reply text
 * and falls back to an empty model.
 */
package app.network.request2;

import android.content.Context;

import app.network.request.ApiRequest;
import app.network.request.ResultListener;
import app.util.JsonHelper;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgFourDWallsInfoModel;

import java.util.Observable;

import org.json.JSONException;

public class FourDWallsRequest extends ApiRequest {
    public Context context;

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void setRetryCount(int i) {
    }

    /**
     * index goes to index, limit to limit and avoidIds to avoid_item_ids. All are sent as given
     * strings with no range check.
     */
    public FourDWallsRequest(Context context, String url, String index, String limit, String avoidIds, ResultListener resultListener) {
        super(context, url, resultListener);
        this.context = context;
        // Each put is guarded on its own, so a failure drops just that key and the remaining keys
        // are still set.
        try {
            this.params.add("index", index);
        } catch (Exception unused) {
        }
        try {
            this.params.add("limit", limit);
        } catch (Exception unused2) {
        }
        try {
            this.params.add("avoid_item_ids", avoidIds);
        } catch (Exception unused3) {
        }
    }

    @Override
    public IModel load(String response) throws JSONException, Exception {
        PkgFourDWallsInfoModel pkgFourDWallsInfoModel = new PkgFourDWallsInfoModel();
        // Parse errors are printed and swallowed, so callers receive the empty model made above
        // and never an exception from parsing.
        try {
            return JsonHelper.getInstance().fromJson(response, PkgFourDWallsInfoModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            return pkgFourDWallsInfoModel;
        }
    }

    @Override
    public Observable getObservable() {
        return null;
    }
}
