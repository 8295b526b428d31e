// Stand-in for GreedyGame SDK internals (same package as the SDK parts decompiled into the app's ads/ package):
// the set-up step run once an AdViewBinder has its fields. The stand-in SDK keeps no binder
// registry, so there is nothing to set up beyond holding the binder.
package ads;

public final class AdViewBinderInitializer implements Runnable {
    public final AdViewBinder binder;

    public AdViewBinderInitializer(AdViewBinder binder) {
        this.binder = binder;
    }

    @Override
    public void run() {
        sdk.core.assets.util.Logger.log("AdViewBinder", "Binder ready, context " + (binder.context != null));
    }
}
