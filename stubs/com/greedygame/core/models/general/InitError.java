// Stand-in for the GreedyGame SDK: why start-up failed. The stand-in's start-up never fails.
package com.greedygame.core.models.general;

public enum InitError {
}
