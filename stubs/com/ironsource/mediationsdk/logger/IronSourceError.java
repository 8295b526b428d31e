// Stand-in for the IronSource mediation SDK: an error given to the interstitial listener (which the
// stand-in never calls).
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
