// Stand-in for the GreedyGame SDK: the server's answer to a signal. The stand-in sends none.
package com.greedygame.core.network.model.responses;

public final class SignalResponse {
    private SignalResponse() {
    }
}
