/*
 * Fills the fragment's availableIds with the image id of every item in its wallItems list, each
 * wrapped in single quotes and joined by commas, so ids 7 and 9 give "'7','9'". The fragment's
 * onCreate runs it on a separate thread, and fetchWalls later sends that string with each request.
 */
package app.ui.category.parent;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;

import app.utils.AppUtils;

/**
 * Builds the comma-separated list of quoted image ids already shown by the fragment.
 */
public class AvailableIdsLoader implements Runnable {

    public final CategoryListFragment categoryFragment;

    public AvailableIdsLoader(CategoryListFragment categoryFragment) {
        this.categoryFragment = categoryFragment;
    }

    @Override
    public void run() {
        // The list is built only while availableIds is still empty and there are items, so a value
        // already set is left as it is.
        if (AppUtils.isNullOrEmpty(categoryFragment.availableIds) && categoryFragment.wallItems.size() > 0) {
            for (int i = 0; i < categoryFragment.wallItems.size(); i++) {
                PkgHDWall model = categoryFragment.wallItems.get(i);
                String imgId = model.getImgId();
                // Only the first id goes in without a leading comma; each later one is added as
                // ",'id'".
                if (AppUtils.isNullOrEmpty(categoryFragment.availableIds)) {
                    categoryFragment.availableIds = new StringBuilder().append("'").append(imgId).append("'").toString();
                } else {
                    categoryFragment.availableIds = new StringBuilder().append(categoryFragment.availableIds).append(",'").append(imgId).append("'").toString();
                }
            }
        }
    }
}
