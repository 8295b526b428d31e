/*
 * Callbacks for one request: start, then success with model and page, or error.
 */
package app.network.request;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;

public interface ResultListener<T extends IModel> {

    void onStart();

    void onSuccess(T response, int page);

    void onError(RequestError error);
}
