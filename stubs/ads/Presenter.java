// Stand-in for GreedyGame SDK internals (same package as the SDK parts decompiled into the app's ads/ package):
// the form presenter told the validation result.
package ads;

public interface Presenter {
    void showErrors(String errors);

    Object getInput();

    void submit(Object input);
}
