package app.ui.category.parent;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;

import java.util.Comparator;

/**
 * Orders wallpapers by download count, highest first, because the two operands are swapped.
 */
public class DownloadCountComparator implements Comparator {

    public final CategoryListFragment fragment;

    public DownloadCountComparator(CategoryListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public int compare(Object o1, Object o2) {
        PkgHDWall obj1 = (PkgHDWall) o1;
        PkgHDWall obj2 = (PkgHDWall) o2;
        int result = 0;
        // A count that is not a number makes the pair compare equal.
        try {
            Integer m1 = Integer.valueOf(obj2.getImgTotalDwnld());
            Integer m2 = Integer.valueOf(obj1.getImgTotalDwnld());
            if (m1.compareTo(m2) < 0) {
                result = -1;
            } else if (m1.compareTo(m2) > 0) {
                result = 1;
            }
        } catch (Exception ex) {

        }
        return result;
    }
}
