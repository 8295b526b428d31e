package app.network.request2;

import android.content.Context;

import app.db.AppSettings;
import app.network.request.ApiRequest;
import app.network.request.ResultListener;
import app.util.ClassRefs;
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

    public FavoriteListRequest(Context context2, String str, String str2, ResultListener resultListener) {
        super(context2, str, resultListener);
        this.context = context2;
        try {
            // user_id is the only parameter sent.
            this.params.add("user_id", str2);
        } catch (Exception unused) {
        }
    }

    /**
     * When z is true, the raw text is stored under favorite_list_response, but only after a
     * successful parse. A failure returns an empty model and keeps the earlier stored text.
     */
    public static PkgHDWallInfoModel parseResponse(Context context2, String str, boolean z) {
        PkgHDWallInfoModel pkgHDWallInfoModel = new PkgHDWallInfoModel();
        try {
            PkgHDWallInfoModel pkgHDWallInfoModel2 = (PkgHDWallInfoModel) ClassRefs.resolveClass(PkgHDWallInfoModel.class).cast(JsonHelper.getInstance().fromJson(str, PkgHDWallInfoModel.class));
            if (z) {
                AppSettings.getInstance(context2).putString("favorite_list_response", str);
            }
            return pkgHDWallInfoModel2;
        } catch (Exception e) {
            e.printStackTrace();
            return pkgHDWallInfoModel;
        }
    }

    @Override
    public IModel load(String str) throws JSONException, Exception {
        // Network replies are always stored here. Passing false lets stored text be parsed without
        // writing it back.
        return parseResponse(this.context, str, true);
    }

    @Override
    public Observable getObservable() {
        return null;
    }
}
