package app.util;

/**
 * Thrown when a JSON text cannot be read into the requested model.
 */
public class JsonException extends RuntimeException {

    public JsonException(Throwable cause) {
        super(cause);
    }
}
