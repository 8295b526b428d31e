/*
 * Orders wallpapers by download count, highest first, converting the counts with Integer.valueOf,
 * so "50" sorts before "7". If the conversion throws, the result stays 0 and the pair is treated
 * as equal.
 */
package app.ui.category.parent;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;

import java.util.Comparator;

public class DownloadCountComparator implements Comparator {

    public final CategoryListFragment fragment;

    public DownloadCountComparator(CategoryListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public int compare(Object o1, Object o2) {
        PkgHDWall wall1 = (PkgHDWall) o1;
        PkgHDWall wall2 = (PkgHDWall) o2;
        int result = 0;
        try {
            Integer secondCount = Integer.valueOf(wall2.getImgTotalDwnld());
            Integer firstCount = Integer.valueOf(wall1.getImgTotalDwnld());
            if (secondCount.compareTo(firstCount) < 0) {
                result = -1;
            } else if (secondCount.compareTo(firstCount) > 0) {
                result = 1;
            }
        } catch (Exception ex) {

        }
        return result;
    }
}
