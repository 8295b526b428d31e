// Stand-in for GreedyGame SDK internals (same package as the SDK parts decompiled into the app's ads/ package):
// the listener of a MoPub video native ad (only named as a type).
package ads;

public interface VideoAdListener {
}
