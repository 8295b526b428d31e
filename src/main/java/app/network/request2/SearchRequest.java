package app.network.request2;

import android.content.Context;

import app.network.request.ApiRequest;
import app.network.request.ResultListener;
import app.util.ClassRefs;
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
     * str2 goes to text, str3 to limit and str4 to avoid_item_ids. The order of the puts does not
     * follow the argument order.
     */
    public SearchRequest(Context context, String str, String str2, String str3, String str4, ResultListener resultListener) {
        super(context, str, resultListener);
        try {
            this.params.add("avoid_item_ids", str4);
        } catch (Exception unused) {
        }
        try {
            this.params.add("limit", str3);
        } catch (Exception unused2) {
        }
        try {
            this.params.add("text", str2);
        } catch (Exception unused3) {
        }
    }

    @Override
    public IModel load(String str) throws JSONException, Exception {
        // A parse failure yields this empty model instead of an exception.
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
