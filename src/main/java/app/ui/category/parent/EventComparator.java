/*
 * Orders categories by their is_event string in descending order, ignoring case.
 */
package app.ui.category.parent;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;

import java.util.Comparator;

public class EventComparator implements Comparator {
    public final ParentCategoryFragment fragment;
    public EventComparator(ParentCategoryFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public int compare(Object lhs, Object rhs) {
        PkgCat item1 = (PkgCat) lhs;
        PkgCat item2 = (PkgCat) rhs;
        // The arguments are swapped to reverse the order, so an item whose value is "1" sorts
        // before one whose value is "0".
        return item2.getIs_event().compareToIgnoreCase(item1.getIs_event());
    }
}
