/*
 * Adds an Observable to watch and a settable retry count to BaseLoader.
 */
package app.network.request;

import java.util.Observable;

public interface ObservableLoader extends BaseLoader {
    Observable getObservable();
    void setRetryCount(int count);
}
