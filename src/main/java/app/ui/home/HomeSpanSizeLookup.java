/*
 * Tells the home grid how many of its two columns each item fills: an entry of the fragment's
 * categories list with isAds set fills 2, every other entry fills 1.
 */
package app.ui.home;

import androidx.recyclerview.widget.GridLayoutManager;

public class HomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final HomeFragment fragment;

    public HomeSpanSizeLookup(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public int getSpanSize(int position) {
        // Any exception, such as a position past the list's end, falls back to 1, as does a null
        // or empty list.
        try {
            if (fragment.categories != null && fragment.categories.size() > 0) {

                // ad items take the full row
                if (fragment.categories.get(position).isAds) {
                    return 2;
                }
            }
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }
}
