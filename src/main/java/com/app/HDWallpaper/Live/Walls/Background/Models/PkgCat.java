/*
 * Category model that Gson fills from JSON and that extends AdModel. Besides IDs, names and an
 * image list, it keeps UI state: a background colour, a colour array, a selection flag and an
 * image chosen on first use. getSelected_img_path picks one image from the list, at random when
 * there are several, stores it, and returns it appended to folderPath. doShuffle reorders the list
 * at most once per object. Several getters replace missing values with defaults and write them
 * back to the field.
 */
package com.app.HDWallpaper.Live.Walls.Background.Models;

import android.graphics.Color;
import android.text.TextUtils;

import app.ads.model.AdModel;

import app.utils.AppUtils;

import java.util.Collections;
import java.util.List;
import java.util.Random;

import com.google.gson.annotations.SerializedName;

public class PkgCat extends AdModel {

    @SerializedName("cat_id")
    public String catId;

    @SerializedName("show_cat_name")
    public String show_cat_name;

    /**
     * Not mapped from JSON. getSelected_img_path sets it the first time it is empty and reuses it
     * on later calls.
     */
    public String selected_img_path;

    @SerializedName("images")
    public List<String> images = null;

    @SerializedName("cat_name")
    public String catName;

    @SerializedName("cat_image")
    public String catImage;

    @SerializedName("is_event")
    public String is_event = null;

    @SerializedName("folder_path")
    public String folderPath;

    @SerializedName("cat_img_count")
    public String catImgCount;

    /**
     * Defaults to fully transparent; getDarkColor and getColors read it.
     */
    public int bg_color = Color.parseColor("#00000000");

    public int[] colors;

    public boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getDarkColor() {
        try {
            return getBg_color();
        } catch (Exception edd) {

        }
        return Color.parseColor("#00000000");
    }

    /**
     * A three-element array whose first and last entries are equal is set to null in the field
     * itself. Any other non-null array is never returned as stored: the result is transparent
     * followed by bg_color twice. Null stays null. Example: {red, blue, red} gives null and clears
     * the field, while {red, blue, green} gives {transparent, bg_color, bg_color}.
     */
    public int[] getColors() {
        if (colors != null && colors.length == 3 && colors[0] == colors[2]) {
            colors = null;
        }
        if (colors != null) {
            return new int[]{
                    Color.parseColor("#00000000"),
                    getBg_color(), getBg_color()
            };
        }
        return colors;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public int getBg_color() {
        return bg_color;
    }

    public void setBg_color(int bg_color) {
        this.bg_color = bg_color;
    }

    /**
     * A null or empty value becomes "0" and is stored back, so later reads also see "0".
     */
    public String getIs_event() {
        if (AppUtils.isNullOrEmpty(is_event)) {
            is_event = "0";
        }
        return is_event;
    }

    public String getFolderPath() {
        return folderPath;
    }

    /**
     * Only the exact string "0" hides the name; null, empty or any other value shows it.
     */
    public boolean needToShowCatName() {
        try {
            if (!AppUtils.isNullOrEmpty(show_cat_name) && show_cat_name.equals("0")) {
                return false;
            }
        } catch (Exception e) {

        }
        return true;
    }

    /**
     * A choice is made only while selected_img_path is empty and images is non-empty, and it is
     * cached in the field, so later calls return the same image. With no images and no cached
     * value the result is null, and any exception also gives null. A null folderPath is joined as
     * the text "null".
     */
    public String getSelected_img_path() {
        try {
            List<String> imgs = getImages();
            if (TextUtils.isEmpty(selected_img_path) && imgs != null && imgs.size() > 0) {
                if (imgs.size() == 1) {
                    selected_img_path = (imgs.get(0));
                } else {
                    Random random = new Random();
                    int size = imgs.size();
                    // This reduces to random.nextInt(size). With 4 images, nextInt(4) gives 0..3,
                    // then +1 and -1 cancel.
                    int index = ((random.nextInt(size - 1 + 1) + 1)- 1);
                    selected_img_path = (imgs.get(index));
                }
            }
            if (!TextUtils.isEmpty(selected_img_path)) {
                return getFolderPath() + (selected_img_path);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Once it is set, doShuffle never shuffles again, even when images was null or empty at the
     * first call.
     */
    public boolean isShuffle = false;

    public void doShuffle() {
        if (isShuffle) return;
        isShuffle = true;
        if (images != null && images.size() > 0) {
            Collections.shuffle(images);
        }
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * A missing ID becomes "-1" and is written back to the field.
     */
    public String getCatId() {
        if (AppUtils.isNullOrEmpty(catId)) {
            catId = "-1";
        }
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public String getCatImage() {
        return catImage;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setCatImage(String catImage) {
        this.catImage = catImage;
    }

}
