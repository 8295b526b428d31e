// Stand-in for GreedyGame SDK internals (same package as the SDK parts decompiled into the app's ads/ package):
// a signal sent to the ad server, written as JSON.
package ads;

import app.config.ConfigHolder;

public abstract class SignalWrapper {
    public final Object model;
    public final Object handler;

    public SignalWrapper(Object model, Object handler) {
        this.model = model;
        this.handler = handler;
    }

    public abstract JsonWrapper<ConfigHolder> toJsonWrapper();
}
