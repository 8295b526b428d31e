/*
 * Orders categories by name, ascending and ignoring case, for the A-Z filter.
 */
package app.ui.category.parent;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;

import java.util.Comparator;

public class CatNameComparator implements Comparator {
    public final ParentCategoryFragment fragment;
    public CatNameComparator(ParentCategoryFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public int compare(Object lhs, Object rhs) {
        PkgCat item1 = (PkgCat) lhs;
        PkgCat item2 = (PkgCat) rhs;
        // Both raw arguments are cast to PkgCat, so sorting a list that holds another type throws
        // ClassCastException.
        return item1.getCatName().compareToIgnoreCase(item2.getCatName());
    }
}
