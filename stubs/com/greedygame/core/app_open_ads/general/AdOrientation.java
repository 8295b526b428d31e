// Stand-in for the GreedyGame SDK: the orientation of an app-open ad.
package com.greedygame.core.app_open_ads.general;

public enum AdOrientation {
    PORTRAIT
}
