/*
 * Sends CategoryPreferenceActivity on to its home screen through openHome once the custom ad it
 * was waiting on is closed.
 */
package app.ads.handlers;

import app.ads.CustomAdsHelper;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.CategoryPreferenceActivity;

public class AdClosedListener implements CustomAdsHelper.AdClosedListener {
    public final CategoryPreferenceActivity activity;

    public AdClosedListener(CategoryPreferenceActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onAdClosed() {
        CategoryPreferenceActivity.openHome(activity);
    }
}
