package app.home.support;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;

import java.util.Comparator;

/**
 * Orders wallpapers by numeric imgId, highest first.
 */
public class WallpaperComparator implements Comparator {
    public final HomeFragment adapter;

    public WallpaperComparator(HomeFragment fragment) {
        this.adapter = fragment;
    }

    @Override
    public int compare(Object o1, Object o2) {
        PkgHDWall wall1 = (PkgHDWall) o1;
        PkgHDWall wall2 = (PkgHDWall) o2;
        int result = 0;
        try {
            // The operands are swapped (wall2 before wall1) to sort descending, e.g. "12" before
            // "9". Non-numeric ids throw, are caught, and compare as equal.
            Integer first = Integer.valueOf(wall2.getImgId());
            Integer second = Integer.valueOf(wall1.getImgId());

            if (first.compareTo(second) < 0) {
                result = -1;
            } else if (first.compareTo(second) > 0) {
                result = 1;
            }
        } catch (Exception e) {

        }
        return result;
    }
}
