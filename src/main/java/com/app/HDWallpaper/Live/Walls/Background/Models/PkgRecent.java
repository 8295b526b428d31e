package com.app.HDWallpaper.Live.Walls.Background.Models;

/**
 * One row of the recently used strip: the wallpaper type (ForeverPicApplication.type*), its
 * thumbnail and the wallpaper itself (a PkgHDWall, a PkgFourDWalls, or the type text for the
 * auto changer and edge light).
 */
public class PkgRecent {
    public int recent_type;
    public String thumb_img;
    public Object object;

    /**
     * recentType is the img_type column text; a text that is not a number throws
     * NumberFormatException.
     */
    public PkgRecent(String recentType, String thumbImg, Object object) {
        this.recent_type = Integer.parseInt(recentType);
        this.thumb_img = thumbImg;
        this.object = object;
    }

    public int getRecent_type() {
        return recent_type;
    }

    public String getThumb_img() {
        return thumb_img;
    }
}
