/*
 * Serializable ad record that holds icon, image, video, redirect and title strings. getAd_Play_Url
 * decides where a video plays from: a downloaded copy in the app's download directory when one
 * exists, and otherwise the remote URL.
 */
package com.app.HDWallpaper.Live.Walls.Background.Models;

import java.io.File;
import java.io.Serializable;

import app.utils.AppUtils;

public class CustomAds implements IModel, Serializable {

    public String ad_icon;
    public String ad_video_url;
    public String ad_img_url;
    public String ad_redirect;

    public String getAd_Video_url() {
        return ad_video_url;
    }

    public String getAd_icon() {
        return ad_icon;
    }

    public void setAd_icon(String ad_icon) {
        this.ad_icon = ad_icon;
    }

    public void setAd_redirect(String ad_redirect) {
        this.ad_redirect = ad_redirect;
    }

    public String ad_title;

    public String getAd_title() {
        return ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public String getAd_redirect() {
        return ad_redirect;
    }

    public void setAd_video_url(String ad_video_url) {
        this.ad_video_url = ad_video_url;
    }

    public String getAd_img_url() {
        return ad_img_url;
    }

    public void setAd_img_url(String ad_img_url) {
        this.ad_img_url = ad_img_url;
    }

    /**
     * A null or empty video URL returns "" without checking any file. Example: if
     * getFileNameFromUrl gives clip.mp4, the method checks <download dir>/clip.mp4 and returns
     * that path if the file exists, and returns ad_video_url if it does not.
     */
    public String getAd_Play_Url() {
        if (AppUtils.isNullOrEmpty(ad_video_url)) {
            return "";
        }
        String fileName = AppUtils.getFileNameFromUrl(ad_video_url);
        String path = AppUtils.getDownloadDir() + "/" + fileName;
        File file = new File(path);
        if (file.exists()) {
            return path;
        }
        return ad_video_url;
    }
}
