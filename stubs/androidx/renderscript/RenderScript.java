// Stand-in for androidx.renderscript (RenderScript support library), which no registry here serves
// and which needs native code. With Allocation, Element and ScriptIntrinsicBlur it does the one job
// the app asks of it, a Gaussian-like blur of a bitmap, in plain Java, so it also runs under
// Robolectric. Only the members the app calls.
package androidx.renderscript;

import android.content.Context;

public class RenderScript {

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    /** Frees what the object holds; the plain-Java stand-in holds nothing native, so nothing is left to free. */
    public void destroy() {
    }
}
