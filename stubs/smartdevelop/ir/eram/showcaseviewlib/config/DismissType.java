// Stand-in for GuideView's DismissType (see GuideView): outside closes the guide on a tap anywhere
// but on the message.
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum DismissType {
    outside
}
