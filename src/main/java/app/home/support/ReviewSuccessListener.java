/*
 * Success callback for a Play Core task: it records that the user has rated by writing "1" under
 * the preference key User_Already_Rated, then logs under the ReviewManager tag.
 */
package app.home.support;

import android.util.Log;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;

import com.google.android.play.core.tasks.OnSuccessListener;

public class ReviewSuccessListener implements OnSuccessListener {
    public final ActivityHome home;

    public ReviewSuccessListener(ActivityHome homeActivity) {
        this.home = homeActivity;
    }

    @Override
    public void onSuccess(Object result) {
        Void unused = (Void) result;
        home.prefsHelper.putString("User_Already_Rated", "1");
        Log.i("ReviewManager", "ReviewManager :: onSuccess");
    }
}
