/*
 * Holds one wallpaper-list response: Gson's @SerializedName binds each public field to a JSON key,
 * such as the "list" of PkgHDWall items, the folder paths, the "result" flag and the event
 * details. Getters hand fields back unchanged, except getStatus, which fills in a missing flag.
 */
package com.app.HDWallpaper.Live.Walls.Background.Models;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PkgHDWallInfoModel implements IModel,Serializable {


    /**
     * Stays null when the response carries no "list" key, so callers of getData must allow for
     * null.
     */
    @SerializedName("list")
    public List<PkgHDWall> data = null;

    @SerializedName("Query")
    public String query;

    @SerializedName("available_ids")
    public String availableIds;

    @SerializedName("video_folder_path")
    public String videoFolderPath;

    @SerializedName("thumb_folder_path")
    public String thumbFolderPath;

    @SerializedName("wallpaper_folder_path")
    public String wallpaperFolderPath;

    @SerializedName("result")
    public Boolean status;

    @SerializedName("msg")
    public String responseMessage;

    /**
     * The event fields, including the dates and the item count, are kept as raw strings; nothing
     * here parses them.
     */
    @SerializedName("is_event")
    public String is_event;

    @SerializedName("event_msg")
    public String event_msg;

    @SerializedName("start_date")
    public String start_date;

    @SerializedName("end_date")
    public String end_date;

    @SerializedName("event_items_count")
    public String event_items_count;

    public String getIs_event() {
        return is_event;
    }

    public String getEvent_items_count() {
        return event_items_count;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getEventMsg() {
        return event_msg;
    }

    public String getQuery() {
        return query;
    }

    public String getVideoFolderPath() {
        return videoFolderPath;
    }

    public String getThumbFolderPath() {
        return thumbFolderPath;
    }

    public String getWallpaperFolderPath() {
        return wallpaperFolderPath;
    }

    public List<PkgHDWall> getData() {
        return data;
    }

    public Boolean getStatus() {
        // A response without "result" leaves status null; it is replaced by false and stored, so
        // unboxing the return value cannot throw.
        if (status == null) status = false;
        return status;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setData(List<PkgHDWall> data) {
        this.data = data;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getAvailableIds() {
        return availableIds;
    }
}
