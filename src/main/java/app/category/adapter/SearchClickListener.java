/*
 * Opens the wallpaper search screen with a fixed tag when a carousel view is tapped, then records
 * the click. The context is read from the holder's adapter at click time.
 */
package app.category.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Search.ActivitySearchWallpaper;
import app.utils.AppUtils;

public class SearchClickListener implements View.OnClickListener {

    public final HomeAdapter.CarouselHolder holder;
    public final String tag;

    public SearchClickListener(HomeAdapter.CarouselHolder holder, String tag) {
        this.holder = holder;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(holder.homeAdapter.context, ActivitySearchWallpaper.class);
        intent.putExtra("tag", tag);
        // The adapter's context is cast to Activity, so this listener requires that the context is
        // an Activity.
        AppUtils.launchActivity((Activity) holder.homeAdapter.context, intent, false);

        ForeverPicApplication.instance.trackDataClick();
    }
}
