/*
 * Gson response wrapper for layered wallpapers. It holds a status read from the "result" key, the
 * list under "4d_items", a query string and an available_ids string. getStatus turns a missing
 * status into false and stores it, while get4dItems returns null when the key was absent.
 */
package com.app.HDWallpaper.Live.Walls.Background.Models;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PkgFourDWallsInfoModel implements IModel, Serializable {

    /**
     * Named setResult, but it writes status, the field that is mapped to "result".
     */
    public void setResult(Boolean status) {
        this.status = status;
    }

    public Boolean getStatus() {
        if (status == null) {
            status = false;
        }
        return status;
    }

    @SerializedName("result")
    public Boolean status;

    public void set4dItems(List<PkgFourDWalls> _4dItems) {
        this._4dItems = _4dItems;
    }

    public List<PkgFourDWalls> get4dItems() {
        return _4dItems;
    }

    public String getQuery() {
        return query;
    }

    public String getAvailableIds() {
        return availableIds;
    }

    @SerializedName("4d_items")
    public List<PkgFourDWalls> _4dItems = null;

    @SerializedName("Query")
    public String query;

    @SerializedName("available_ids")
    public String availableIds;

}
