// Stand-in for androidx.renderscript.Element (see RenderScript): the pixel format of an
// allocation; the blur works on 8-bit RGBA pixels, the only format the app asks for.
package androidx.renderscript;

public class Element {

    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
