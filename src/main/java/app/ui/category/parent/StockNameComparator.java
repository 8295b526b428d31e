/*
 * Orders stock categories by name, ascending and ignoring case, for the A-Z filter.
 */
package app.ui.category.parent;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;

import java.util.Comparator;

public class StockNameComparator implements Comparator {
    public final ParentCategoryFragment fragment;

    public StockNameComparator(ParentCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        PkgCat item1 = (PkgCat) lhs;
        PkgCat item2 = (PkgCat) rhs;
        // Each argument must be a PkgCat with a non-null name, or the cast or the call fails.
        return item1.getCatName().compareToIgnoreCase(item2.getCatName());
    }
}
