/*
 * Applies a category response on the UI thread by hiding the progress overlay, filling the
 * fragment's lists, re-filtering and rebinding, or shows the server's error message.
 */
package app.ui.category.parent;

import android.view.View;
import android.widget.ImageView;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCatInfoModel;
import com.app.hdwallpaper.live.walls.background.R;

import app.utils.AppUtils;

public class ResponseRunnable implements Runnable {
    private final ParentCategoryFragment fragment;
    private final IModel model;
    public ResponseRunnable(ParentCategoryFragment fragment, IModel model) {
        this.fragment = fragment;
        this.model = model;
    }
    @Override
    public void run() {
        fragment.rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
        try {
            // A model of another type throws ClassCastException, which is caught below and only
            // printed.
            PkgCatInfoModel response = (PkgCatInfoModel) model;
            if(response!=null && response.getResponse()) {
                if(response.getResult()!=null) {
                    // Data is appended, so earlier contents remain unless prepareList emptied
                    // them; the displayed lists filled here are rebuilt by applyFilter straight
                    // after.
                    fragment.categories.addAll(response.getResult());
                    fragment.displayedCategories.addAll(response.getResult());
                    fragment.displayedStockCategories.addAll(response.getStock_cat());
                    fragment.stockCategories.addAll(response.getStock_cat());
                    ParentCategoryFragment.applyFilter(fragment, false);
                }
                // Runs even without a result, so an empty displayed list shows the no-content
                // message.
                fragment.updateList();

                ImageView imageAlphaColor = (ImageView) fragment.rootView.findViewById(R.id.viewTopColor);

            } else if(response!=null && !response.getResponse()) {
                AppUtils.showAlertDialog(fragment.getActivity(), fragment.getString(R.string.error_title), response.getResponseMessage(), "Ok");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
