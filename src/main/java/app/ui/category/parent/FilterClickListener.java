/*
 * Opens the fragment's filter popup menu as a dropdown anchored under the clicked view.
 */
package app.ui.category.parent;

import android.view.View;

public class FilterClickListener implements View.OnClickListener {
    public final ParentCategoryFragment fragment;
    public FilterClickListener(ParentCategoryFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.powerMenu.showAsDropDown(v);
    }
}
