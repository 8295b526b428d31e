/*
 * Finds the stored category of the current wallpaper and updates the similar-wallpapers controls
 * to match. run() parses the category list saved in preferences, looks up the wallpaper's category
 * id in the main list and then in the stock list, and stores the first match in detail.category.
 * The UI work is then posted to the main thread, where the similar button and sheet are shown or
 * removed and the tags are filled in.
 */
package app.wallpaper.detail.handlers;

import android.view.View;

import app.network.request2.CategoryRequest;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCatInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import com.app.hdwallpaper.live.walls.background.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;
import java.util.List;

public class SimilarCategoryLoader implements Runnable {

    public final ActivityWallpaperDetail detail;

    public SimilarCategoryLoader(ActivityWallpaperDetail detail) {
        this.detail = detail;
    }

    @Override
    public void run() {
        // An empty string is passed to the parser when nothing is saved; a null result or a false
        // response flag skips both searches.
        PkgCatInfoModel categoryInfo = CategoryRequest.parseCategory(detail.preferences.prefs.getString("104", ""));

        try {

            List<PkgCat> catgeoryArray = new ArrayList<>();
            if (categoryInfo != null && categoryInfo.getResponse()) {
                if (categoryInfo.getResult() != null) {
                    catgeoryArray.addAll(categoryInfo.getResult());

                    // Takes the first entry whose id equals the wallpaper's; for catId "7" against
                    // a list with ids "3" and "7", the second entry is chosen.
                    for (int i = 0; i < catgeoryArray.size(); i++) {
                        if (detail.wallpaper.getCatId().equals(catgeoryArray.get(i).getCatId())) {
                            detail.category = catgeoryArray.get(i);
                            break;
                        }
                    }
                }

                // The stock list is searched only while detail.category is still null, so a match
                // in the main list wins.
                if (detail.category == null && categoryInfo.getStock_cat() != null) {
                    catgeoryArray.clear();
                    catgeoryArray.addAll(categoryInfo.getStock_cat());
                    for (int i = 0; i < catgeoryArray.size(); i++) {
                        if (detail.wallpaper.getCatId().equals(catgeoryArray.get(i).getCatId())) {
                            detail.category = catgeoryArray.get(i);
                            break;
                        }
                    }
                }
            }

            // Reached only when the lookup did not throw. A null wallpaper category id, for
            // example, ends in the outer catch, and then nothing below is posted, tags included.
            ActivityWallpaperDetail.requireDetail(detail);
            detail.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Failures while updating the button or sheet are swallowed, and populateTags
                    // after this block still runs.
                    try {
                        // Returning here leaves the whole runnable, skipping populateTags as well.
                        if (detail.isFinishing())
                            return;

                        FloatingActionButton similarFab = detail.rootView
                                .findViewById(R.id.menu_similar);
                        FloatingActionMenu menu = detail.rootView
                                .findViewById(R.id.floatingActionMenu);

                        if (detail.category != null) {
                            // Set category name and make similar button visible
                            similarFab.setLabelText(detail.category.getCatName());
                            similarFab.setVisibility(View.VISIBLE);
                            menu.invalidate();

                            // Show similar wallpapers bottom sheet
                            ActivityWallpaperDetail.showSimilarSheet(detail, true);
                        } else {
                            // No category found - hide similar button
                            similarFab.setVisibility(View.GONE);
                            menu.removeMenuButton(similarFab);

                            // Hide similar wallpapers bottom sheet
                            ActivityWallpaperDetail.showSimilarSheet(detail, false);
                        }
                    } catch (Exception ignored) {
                    }

                    // Populate tags (runs on UI thread)
                    ActivityWallpaperDetail.populateTags(detail);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
