/*
 * Carries a single nullable Boolean save outcome as an IModel; it has no JSON key bindings.
 */
package com.app.HDWallpaper.Live.Walls.Background.Models;

import java.io.Serializable;

public class SaveInfoModel implements Serializable, IModel {

    public Boolean saveResult;

    public Boolean getSaveResult() {
        return saveResult;
    }

    public void setSaveResult(Boolean saveResult) {
        this.saveResult = saveResult;
    }
}
