/*
 * Reads the category response cached under preference key "104" and counts the categories whose
 * is_event flag is "1". When none are found, it deletes the event folder on disk. A missing,
 * unsuccessful or result-less cached response also leaves the count at zero, so the folder is
 * deleted in those cases too.
 */
package app.home.support;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCatInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;

import java.io.File;
import java.util.ArrayList;

import app.network.request2.CategoryRequest;
import app.utils.AppUtils;

public class CategoryCacheLoader implements Runnable {
    public final ActivityHome home;

    public CategoryCacheLoader(ActivityHome homeActivity) {
        this.home = homeActivity;
    }

    @Override
    public void run() {
        try {

            PkgCatInfoModel categoryInfo = CategoryRequest.parseCategory(home.prefsHelper.prefs.getString("104", ""));
            ArrayList<PkgCat> categories = new ArrayList<>();
            int eventCount = 0;
            if (categoryInfo != null && categoryInfo.getResponse() && categoryInfo.getResult() != null) {
                categories.addAll(categoryInfo.getResult());
                for(int i=0; i < categories.size(); i++){
                    if(categories.get(i).getIs_event().equalsIgnoreCase("1"))
                        eventCount++;
                }
            }

            // no event categories: delete the event folder
            if (eventCount <= 0) {
                // The delete has its own try, so a failure here is printed instead of being
                // swallowed silently by the outer catch.
                try {
                    AppUtils.deleteDir(new File(AppUtils.getEventFolderPath()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception | Error ignored) {
        }
    }
}
