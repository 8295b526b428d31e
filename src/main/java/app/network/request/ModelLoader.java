/*
 * Turns a raw response body string into a model, throwing on unparseable JSON.
 */
package app.network.request;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;

import org.json.JSONException;

public interface ModelLoader<T extends IModel> extends ObservableLoader {
    IModel load(String responseBody) throws JSONException, Exception;
}
