package events;

/**
 * Receives the events dispatched on an ActionDispatcher channel.
 */
public interface SplashCallback {

    int onAction(int event, Object data);
}
