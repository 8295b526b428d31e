/*
 * Orders wallpapers by numeric image id, largest first, so id "120" sorts before "35". An id that
 * Integer.valueOf cannot parse throws, the exception is caught and the pair compares as equal.
 */
package app.ui.category.parent;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;

import java.util.Comparator;

public class ImageIdComparator implements Comparator {

    public final CategoryListFragment fragment;

    public ImageIdComparator(CategoryListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public int compare(Object o1, Object o2) {
        PkgHDWall wall1 = (PkgHDWall) o1;
        PkgHDWall wall2 = (PkgHDWall) o2;
        int result = 0;
        try {
            Integer secondId = Integer.valueOf(wall2.getImgId());
            Integer firstId = Integer.valueOf(wall1.getImgId());
            if (secondId.compareTo(firstId) < 0) {
                result = -1;
            } else if (secondId.compareTo(firstId) > 0) {
                result = 1;
            }
        } catch (Exception ex) {

        }
        return result;
    }
}
