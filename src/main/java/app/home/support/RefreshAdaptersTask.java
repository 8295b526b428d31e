/*
 * When run, schedules one pass after delayMillis that notifies the adapters of the 4D, live and
 * popular fragments that their data changed. The same pass sets each fragment's count or position
 * field to its list size plus one. A null fragment is skipped; a null adapter skips only the
 * notify.
 */
package app.home.support;

import android.os.Handler;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;

public class RefreshAdaptersTask implements Runnable {
    public final ActivityHome home;
    public final int delayMillis;

    public RefreshAdaptersTask(ActivityHome homeActivity, int millis) {
        this.home = homeActivity;
        this.delayMillis = millis;
    }

    @Override
    public void run() {
        // new Handler() binds to the calling thread's Looper, so run must be called on a thread
        // that has one, normally the main thread where adapter updates belong.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    if (home.fourDFragment != null) {
                        if (home.fourDFragment.adapter != null) {
                            home.fourDFragment.adapter.notifyDataSetChanged();
                        }
                        // For example, 20 walls give wallCountWithHeader 21. An exception at any
                        // step skips the remaining fragments, because they share one catch.
                        home.fourDFragment.wallCountWithHeader = home.fourDFragment.walls.size() + 1;
                    }
                    if (home.liveFragment != null) {
                        if (home.liveFragment.adapter != null) {
                            home.liveFragment.adapter.notifyDataSetChanged();
                        }
                        // Same rule: nextPosition becomes the list size plus one, so 12 wallpapers
                        // give 13.
                        home.liveFragment.nextPosition = home.liveFragment.wallpapers.size() + 1;
                    }
                    if (home.popularFragment != null) {
                        if (home.popularFragment.adapter != null) {
                            home.popularFragment.adapter.notifyDataSetChanged();
                        }
                        home.popularFragment.nextPosition = home.popularFragment.wallpapers.size() + 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, delayMillis);
    }
}
