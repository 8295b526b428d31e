package app.network.request;

/**
 * The root of the loader types: a loader tells its type.
 */
public interface BaseLoader {
    int getType();
}
