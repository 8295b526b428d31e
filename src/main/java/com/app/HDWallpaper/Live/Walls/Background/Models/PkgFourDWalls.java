/*
 * Layered wallpaper model that extends PkgHDWall and is mapped by Gson. It adds full and thumbnail
 * images, a folder path, a layers array, and movements and speed_division as comma-separated
 * strings. isPremium reads is_lock and setIsPremium writes it, so the inherited is_premium field
 * plays no part in the premium result for this type.
 */
package com.app.HDWallpaper.Live.Walls.Background.Models;

import app.utils.AppUtils;

import com.google.gson.annotations.SerializedName;

public class PkgFourDWalls extends PkgHDWall {

    public String getFull_img() {
        return full_img;
    }

    public void setFull_img(String full_img) {
        this.full_img = full_img;
    }

    @SerializedName("full_img")
    public String full_img;

    /**
     * Splits the string on every call. Example: "a,b,c" gives three entries, while "a,b," gives
     * two because String.split drops trailing empty strings. A null field throws
     * NullPointerException.
     */
    public String[] getMovements() {
        return movements.split(",");
    }

    public void setMovements(String movements) {
        this.movements = movements;
    }

    @SerializedName("movements")
    public String movements;

    public String[] getSpeed_division() {
        return speed_division.split(",");
    }

    public void setSpeed_division(String speed_division) {
        this.speed_division = speed_division;
    }

    @SerializedName("speed_division")
    public String speed_division;

    public String[] getLayers() {
        return layers;
    }

    public void setLayers(String[] layers) {
        this.layers = layers;
    }

    @SerializedName("layers")
    public String[] layers;

    public String getIs_lock() {
        return is_lock;
    }

    public void setIs_lock(String is_lock) {
        this.is_lock = is_lock;
    }

    @SerializedName("is_lock")
    public String is_lock;

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    @SerializedName("thumb_img")
    public String thumb_img;

    public String getFolder_path() {
        return folder_path;
    }

    public void setFolder_path(String folder_path) {
        this.folder_path = folder_path;
    }

    @SerializedName("folder_path")
    public String folder_path;

    @Override
    public boolean isPremium() {
        String is_lock = getIs_lock();
        // Only the exact string "1" counts as premium; null, empty or any other value gives false.
        boolean premium = !AppUtils.isNullOrEmpty(is_lock) ? is_lock.equals("1") : false;
        return premium;
    }

    @Override
    public void setIsPremium(String s) {
        setIs_lock(s);
    }
}
