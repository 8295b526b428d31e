/*
 * Wallpaper model that Gson maps from JSON and that extends AdModel, holding IDs, credits, tags,
 * counters, image and video paths, and notification text. Many getters clean the value they read
 * and write it back: "unknown" author, source or description becomes "", missing counters become
 * "0", and a missing ago_time or cat_id becomes "". Path getters fall back between variants: the
 * WebP full path to the plain full path, the notification path to the thumbnail, and the thumbnail
 * to its WebP form.
 */
package com.app.HDWallpaper.Live.Walls.Background.Models;

import app.ads.model.AdModel;

import app.utils.AppUtils;

import com.google.gson.annotations.SerializedName;

public class PkgHDWall extends AdModel {

    public int getSr_no() {
        return sr_no;
    }

    public void setSr_no(int sr_no) {
        this.sr_no = sr_no;
    }

    /**
     * Has no annotation, so Gson maps it by its own name, sr_no.
     */
    public int sr_no;
    @SerializedName("img_auther")
    public String imgAuther;
    @SerializedName("img_source")
    public String imgSource;
    @SerializedName("img_id")
    public String imgId;
    @SerializedName("img_tags")
    public String imgTags;
    @SerializedName("img_name")
    public String imgName;
    @SerializedName("ago_time")
    public String ago_time;

    public String getAgo_time() {
        if (AppUtils.isNullOrEmpty(ago_time)) {
            ago_time = "";
        }
        return ago_time;
    }

    @SerializedName("img_total_view")
    public String imgTotalView;
    @SerializedName("img_total_dwnld")
    public String imgTotalDwnld;
    @SerializedName("img_path_full")
    public String imgPathFull;
    @SerializedName("img_path_full_webp")
    public String imgPathFullWebP;

    public String getCatId() {
        if (AppUtils.isNullOrEmpty(catId)) {
            catId = ("");
        }
        return catId;
    }

    public void setCatId(String cat_id) {
        this.catId = (cat_id);
    }

    @SerializedName("cat_id")
    public String catId;

    public String getImg1() {
        return img1;
    }

    public String getImg2() {
        return img2;
    }

    @SerializedName("img1")
    public String img1;

    @SerializedName("img2")
    public String img2;

    public String getFrom_to_time() {
        return from_to_time;
    }

    /**
     * Has no annotation, so Gson maps it by name; setNotificationTimeDuration also writes it.
     */
    public String from_to_time;

    public String getImg_desc() {
        // The match ignores case, so "Unknown" or "UNKNOWN" is replaced by "" in the field and the
        // original text is lost.
        if (!AppUtils.isNullOrEmpty(img_desc) && img_desc.equalsIgnoreCase("unknown")) {
            img_desc = "";
        }
        return img_desc;
    }

    public void setImg_desc(String img_desc) {
        this.img_desc = img_desc;
    }

    @SerializedName("img_desc")
    public String img_desc;

    /**
     * The licence is the text after the first "##" in the description. Example: "Photo##CC BY"
     * gives "CC BY". "Photo##" splits into one element, so index 1 throws and the catch returns
     * "Public Domain", the same as when there is no "##".
     */
    public String getImgLicence() {
        try {
            String img_desc = getImg_desc();
            if (!AppUtils.isNullOrEmpty(img_desc) && img_desc.contains("##")) {
                return (img_desc.split("##")[1]);
            }
        } catch (Exception e) {

        }
        return "Public Domain";
    }

    public String getImgAuther() {
        if (!AppUtils.isNullOrEmpty(imgAuther) && imgAuther.equalsIgnoreCase("unknown")) {
            imgAuther = "";
        }
        return imgAuther;
    }

    public void setImgAuther(String imgAuther) {
        this.imgAuther = imgAuther;
    }

    public String getImgSource() {
        if (!AppUtils.isNullOrEmpty(imgSource) && imgSource.equalsIgnoreCase("unknown")) {
            imgSource = "";
        }
        return imgSource;
    }

    public void setImgSource(String imgSource) {
        this.imgSource = imgSource;
    }

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public String getImgTags() {
        return imgTags;
    }

    public void setImgTags(String imgTags) {
        this.imgTags = imgTags;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    /**
     * A null or empty count becomes "0" and is stored, so the getter never returns null or empty;
     * any other text is returned unchanged.
     */
    public String getImgTotalView() {
        if (AppUtils.isNullOrEmpty(imgTotalView)) {
            imgTotalView = "0";
        }
        return imgTotalView;
    }

    public void setImgTotalView(String imgTotalView) {
        this.imgTotalView = imgTotalView;
    }

    public String getImgTotalDwnld() {
        if (AppUtils.isNullOrEmpty(imgTotalDwnld)) {
            imgTotalDwnld = "0";
        }
        return imgTotalDwnld;
    }

    public void setImgTotalDwnld(String imgTotalDwnld) {
        this.imgTotalDwnld = imgTotalDwnld;
    }

    /**
     * The WebP thumbnail is returned only when the plain thumbnail is missing or contains "http"
     * and a WebP value exists. In every other case the plain field is returned, possibly null or a
     * value that contains "http". Example: plain "a.jpg" gives "a.jpg", while an empty plain field
     * with WebP "a.webp" gives "a.webp".
     */
    public String getImgPathThumbnail() {
        if (AppUtils.isNullOrEmpty(imgPathThumbnail) || imgPathThumbnail.contains("http")) {
            if (!AppUtils.isNullOrEmpty(imgPathThumbnailWebP)) {
                return imgPathThumbnailWebP;
            }
        }
        return imgPathThumbnail;
    }

    public void setImgPathThumbnail(String imgPathThumbnail) {
        this.imgPathThumbnail = imgPathThumbnail;
    }

    @SerializedName("img_path_thumbnail")
    public String imgPathThumbnail;

    @SerializedName("img_path_thumbnail_webp")
    public String imgPathThumbnailWebP;

    /**
     * Falls back through getImgPathThumbnail, so an empty notification path can end at the WebP
     * thumbnail.
     */
    public String getImgPathForNoti() {
        if (AppUtils.isNullOrEmpty(imgPathForNoti)) {
            return getImgPathThumbnail();
        }
        return imgPathForNoti;
    }

    @SerializedName("img_path_for_noti")
    public String imgPathForNoti;

    /**
     * Returns the plain full path when no WebP full path is set.
     */
    public String getImgPathFullWebP() {
        if (AppUtils.isNullOrEmpty(imgPathFullWebP)) {
            return getImgPathFull();
        }
        return imgPathFullWebP;
    }

    public String getImgPathFull() {
        return imgPathFull;
    }

    public void setImgPathFull(String imgPathFull) {
        this.imgPathFull = imgPathFull;
    }

    public boolean isFromDownload() {
        return isFromDownload;
    }

    public void setFromDownload(boolean fromDownload) {
        isFromDownload = fromDownload;
    }

    public boolean isFromDownload = false;

    public String getThumb_img1() {
        return thumb_img1;
    }

    public String getThumb_img2() {
        return thumb_img2;
    }

    @SerializedName("thumb_img1")
    public String thumb_img1;

    @SerializedName("thumb_img2")
    public String thumb_img2;

    @SerializedName("src_id")
    public String src_id;

    public String getSrc_id() {
        return src_id;
    }

    @SerializedName("video_path")
    public String videoPath;

    public String getVideoPath() {
        return videoPath;
    }

    public boolean isVideo() {
        return !AppUtils.isNullOrEmpty(videoPath);
    }

    /**
     * True only when both thumb_img1 and thumb_img2 are non-empty.
     */
    public boolean isDouble() {
        return !AppUtils.isNullOrEmpty(thumb_img1) && !AppUtils.isNullOrEmpty(thumb_img2);
    }

    public void setIsPremium(String isPremium) {
        this.isPremium = isPremium;
    }

    @SerializedName("is_premium")
    public String isPremium;

    /**
     * Only the exact string "1" counts as premium; PkgFourDWalls overrides this method to read
     * is_lock instead.
     */
    public boolean isPremium() {
        return !AppUtils.isNullOrEmpty(isPremium) && isPremium.equals("1");
    }

    /**
     * These have no annotation, so Gson maps them by field name, and the setters below can also
     * fill them.
     */
    public String notification_msg;
    public String notification_title;

    public String getNotification_msg() {
        return notification_msg;
    }

    public String getNotification_title() {
        return notification_title;
    }

    public void setNotification_msg(String notification_msg) {
        this.notification_msg = notification_msg;
    }

    public void setNotification_title(String notification_title) {
        this.notification_title = notification_title;
    }

    public void setNotificationTimeDuration(String from_to_time) {
        this.from_to_time = from_to_time;
    }

}
