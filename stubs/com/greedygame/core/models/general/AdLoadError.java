// Stand-in for the GreedyGame SDK: why an ad did not load. The stand-in only ever answers NO_FILL.
package com.greedygame.core.models.general;

public enum AdLoadError {
    NO_FILL
}
