package app.home.support;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;

import java.util.Comparator;

/**
 * Orders wallpapers by numeric imgId, highest first.
 */
public class WallpaperComparator implements Comparator {
    public final HomeFragment adapter;

    public WallpaperComparator(HomeFragment resultAdapter) {
        this.adapter = resultAdapter;
    }

    @Override
    public int compare(Object o1, Object o2) {
        PkgHDWall m1 = (PkgHDWall) o1;
        PkgHDWall m2 = (PkgHDWall) o2;
        int reV = 0;
        try {
            // The operands are swapped (m2 before m1) to sort descending, e.g. "12" before "9".
            // Non-numeric ids throw, are caught, and compare as equal.
            Integer first = Integer.valueOf(m2.getImgId());
            Integer second = Integer.valueOf(m1.getImgId());

            if (first.compareTo(second) < 0) {
                reV = -1;
            } else if (first.compareTo(second) > 0) {
                reV = 1;
            }
        } catch (Exception e) {

        }
        return reV;
    }
}
