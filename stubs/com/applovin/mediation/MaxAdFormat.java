// Stand-in for the AppLovin MAX SDK: the format of a MAX ad view.
package com.applovin.mediation;

public final class MaxAdFormat {
    public static final MaxAdFormat MREC = new MaxAdFormat();

    private MaxAdFormat() {
    }
}
