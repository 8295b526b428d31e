/*
 * Opens the search screen for one tag when a tag view on the detail screen is tapped. It passes
 * the tag as the "tag" extra and then records the click through the application instance.
 */
package app.wallpaper.detail.handlers;

import android.content.Intent;
import android.view.View;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Search.ActivitySearchWallpaper;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;

import app.utils.AppUtils;

public class SearchTagClickListener implements View.OnClickListener {
    public final ActivityWallpaperDetail detail;
    public final String searchTag;

    public SearchTagClickListener(ActivityWallpaperDetail detail, String searchTag) {
        this.detail = detail;
        this.searchTag = searchTag;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(detail, ActivitySearchWallpaper.class);
        i.putExtra("tag", searchTag);
        AppUtils.launchActivity(detail, i, false);
        // The click is recorded on every tap, after the launch is requested.
        ForeverPicApplication.instance.trackDataClick();
    }
}
