package app.util;

import com.google.gson.Gson;

import app.network.request.RequestError;

/**
 * The shared Gson reader of the request classes. A text that is not valid JSON for the model
 * throws JsonException.
 */
public class JsonHelper {

    private static JsonHelper instance;

    private final Gson gson = new Gson();

    public static synchronized JsonHelper getInstance() {
        if (instance == null) {
            instance = new JsonHelper();
        }
        return instance;
    }

    public <T> T fromJson(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            throw new JsonException(e);
        }
    }

    /**
     * Never returns null: a request that failed without an exception (an HTTP error code) still
     * gets an error object, which the caller then fills in.
     */
    public static RequestError toRequestError(Exception exception) {
        RequestError error = new RequestError();
        if (exception != null) {
            error.errorMessage = exception.getMessage();
        }
        return error;
    }
}
