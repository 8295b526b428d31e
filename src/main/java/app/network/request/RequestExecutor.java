package app.network.request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one executor that every ApiRequest runs its network call and parsing on.
 */
public class RequestExecutor {
    private static RequestExecutor instance;

    public final ExecutorService executorService = Executors.newCachedThreadPool();

    private RequestExecutor() {
    }

    public static synchronized RequestExecutor getInstance() {
        if (instance == null) {
            instance = new RequestExecutor();
        }
        return instance;
    }
}
