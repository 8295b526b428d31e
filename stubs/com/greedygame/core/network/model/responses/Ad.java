// Stand-in for the GreedyGame SDK: a served ad. The stand-in serves none, so none is ever created.
package com.greedygame.core.network.model.responses;

public final class Ad {
    private Ad() {
    }
}
