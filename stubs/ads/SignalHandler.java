// Stand-in for GreedyGame SDK internals (same package as the SDK parts decompiled into the app's ads/ package):
// the handler of a signal's server response (only named as a type).
package ads;

public interface SignalHandler<A, B> {
}
