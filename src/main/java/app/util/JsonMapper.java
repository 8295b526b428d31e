/*
 * Keeps one Gson per mapper; readValue wraps any Gson runtime failure in JsonException, while
 * toJson returns Gson's output unchanged.
 */
package app.util;

import com.google.gson.Gson;

/**
 * Reads and writes models as JSON.
 */
public class JsonMapper {

    private final Gson gson = new Gson();

    public <T> T readValue(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            throw new JsonException(e);
        }
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
