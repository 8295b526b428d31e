package app.network.request2;

import android.content.Context;

import app.network.request.ApiRequest;
import app.network.request.ResultListener;
import app.util.ClassRefs;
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
     * str2 goes to index, str3 to limit and str4 to avoid_item_ids. All are sent as given strings
     * with no range check.
     */
    public FourDWallsRequest(Context context2, String str, String str2, String str3, String str4, ResultListener resultListener) {
        super(context2, str, resultListener);
        this.context = context2;
        try {
            this.params.add("index", str2);
        } catch (Exception unused) {
        }
        try {
            this.params.add("limit", str3);
        } catch (Exception unused2) {
        }
        try {
            this.params.add("avoid_item_ids", str4);
        } catch (Exception unused3) {
        }
    }

    @Override
    public IModel load(String str) throws JSONException, Exception {
        // A parse failure yields this empty model instead of an exception.
        PkgFourDWallsInfoModel pkgFourDWallsInfoModel = new PkgFourDWallsInfoModel();
        try {
            return ClassRefs.resolveClass(PkgFourDWallsInfoModel.class).cast(JsonHelper.getInstance().fromJson(str, PkgFourDWallsInfoModel.class));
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
