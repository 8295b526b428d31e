// Stand-in for GuideView's Gravity (see GuideView): where the message sits; auto puts it below
// the target in the upper half of the screen and above it in the lower half.
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum Gravity {
    auto
}
