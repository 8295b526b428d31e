/*
 * Comparator over PkgHDWall items that parses each image id as an Integer and sorts larger ids
 * first. Ids "12" and "7" give secondId 7 below firstId 12, so -1 puts "12" ahead. Ids that fail
 * to parse make the pair compare equal. Casting happens outside the try, so a non-PkgHDWall
 * argument still throws ClassCastException.
 */
package app.wallpaper.doublewall.tasks;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.DoubleWall.DoubleWallpaperActivity;

import java.util.Comparator;

/**
 * Orders wallpapers by numeric image id, highest first; ids that cannot be parsed compare as equal.
 */
public class ImgIdComparator implements Comparator {
    public final DoubleWallpaperActivity activity;
    public ImgIdComparator(DoubleWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        PkgHDWall wall1 = (PkgHDWall) arg0;
        PkgHDWall wall2 = (PkgHDWall) arg1;
        int ret = 0;
        try {
            Integer secondId = Integer.valueOf(wall2.getImgId());
            Integer firstId = Integer.valueOf(wall1.getImgId());
            if (secondId.compareTo(firstId) < 0) {
                return -1;
            }
            if (secondId.compareTo(firstId) > 0) {
                return 1;
            }
            return ret;
        } catch (Exception e) {
            return 0;
        }
    }
}
