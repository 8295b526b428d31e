// Stand-in for GreedyGame SDK internals (same package as the SDK parts decompiled into the app's ads/ package):
// the MoPub native ad loader (only named as a type).
package ads;

public class MoPubAdLoader {
}
