// Stand-in for GuideView's PointerType (see GuideView): circle draws a dot on the target's edge
// joined to the message by a line.
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum PointerType {
    circle
}
