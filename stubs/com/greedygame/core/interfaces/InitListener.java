// Stand-in for the GreedyGame SDK: told when GreedyGameAds.Companion.initWith completes.
package com.greedygame.core.interfaces;

import com.greedygame.core.models.general.InitError;

public interface InitListener {
    void onInitSuccess();

    void onInitFailed(InitError error);
}
