/*
 * Failure callback for a Play Core task: it logs a fixed message under the ReviewManager tag and
 * prints the exception's stack trace, changing no state.
 */
package app.home.support;

import android.util.Log;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;

import com.google.android.play.core.tasks.OnFailureListener;

public class ReviewFailureListener implements OnFailureListener {
    public final ActivityHome home;

    public ReviewFailureListener(ActivityHome homeActivity) {
        this.home = homeActivity;
    }

    @Override
    public void onFailure(Exception exc) {
        Log.i("ReviewManager", "ReviewManager :: onFailure Exception");
        exc.printStackTrace();
    }
}
