/*
 * Asks for one image's details by img_id and maps the reply into an IModelBase with JsonMapper.
 * Unlike the other requests here, load has no catch, so a mapping failure propagates out of load
 * to its caller.
 */
package app.network.request2;

import android.content.Context;

import app.network.request.ApiRequest;
import app.network.request.ResultListener;
import app.util.JsonMapper;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.IModelBase;

import java.util.Observable;

import org.json.JSONException;

public class ImageDetailRequest extends ApiRequest {
    public Context context;

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void setRetryCount(int i) {
    }

    public ImageDetailRequest(Context context, String imgId, ResultListener resultListener) {
        super(context, "", resultListener);
        this.context = context;
        try {
            // A failed put is swallowed, and the request then goes out without img_id.
            this.params.add("img_id", imgId);
        } catch (Exception unused) {
        }
    }

    @Override
    public IModel load(String response) throws JSONException, Exception {
        return new JsonMapper().readValue(response.toString(), IModelBase.class);
    }

    @Override
    public Observable getObservable() {
        return null;
    }
}
