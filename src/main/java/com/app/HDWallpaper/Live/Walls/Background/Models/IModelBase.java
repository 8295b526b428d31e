package com.app.HDWallpaper.Live.Walls.Background.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The plain reply of the requests that only report whether they worked: {"result": bool,
 * "msg": text}. A missing result reads as false.
 */
public class IModelBase implements IModel, Serializable {

    @SerializedName("result")
    public boolean status;

    @SerializedName("msg")
    public String msg;

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
