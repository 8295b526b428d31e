// Stand-in for the GreedyGame SDK: a click signal. The app's ClickSignalWrapper writes it as JSON under its
// base type app.config.ConfigHolder, so it extends that. The stand-in sends no signals and creates none.
package com.greedygame.core.signals;

import app.config.ConfigHolder;

public class UiiClickSignal extends ConfigHolder {
    protected UiiClickSignal() {
        super((String) null);
    }
}
