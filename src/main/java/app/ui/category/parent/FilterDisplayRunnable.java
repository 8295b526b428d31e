/*
 * Marks in preferences that the filter menu has been shown once, then drops the fragment's filter
 * menu under the given view.
 */
package app.ui.category.parent;

import android.view.View;

import app.db.AppSettings;

public class FilterDisplayRunnable implements Runnable {
    public final ParentCategoryFragment fragment;
    public final AppSettings prefsHolder;
    public final View view;

    public FilterDisplayRunnable(ParentCategoryFragment fragment, AppSettings prefsHolder, View view) {
        this.fragment = fragment;
        this.prefsHolder = prefsHolder;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            // commit writes the flag synchronously before the menu appears; any exception, such as
            // the menu not existing yet, is printed and skipped.
            prefsHolder.prefs.edit().putInt("FILTER_TYPE_DISPLAYED_FIRST_TIME", 1).commit();
            fragment.powerMenu.showAsDropDown(view);
        } catch (Exception e) { e.printStackTrace(); }
    }
}
