// Stand-in for GreedyGame SDK internals (same package as the SDK parts decompiled into the app's ads/ package):
// a signal sent to the ad server, written as JSON.
package ads;

import app.config.ConfigHolder;

public abstract class SignalWrapper {
    public SignalWrapper(Object model, Object handler) {
    }

    public abstract JsonWrapper<ConfigHolder> toJsonWrapper();
}
