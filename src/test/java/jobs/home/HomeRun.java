package jobs.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;
import com.app.hdwallpaper.live.walls.background.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.home.support.HomeFragment;

import testsupport.AppRun;

/** Opens the home screen the way a later start does: the splash checks the user, then starts it. */
final class HomeRun {
    static ActivityController<ActivityHome> controller;

    private HomeRun() {
    }

    static ActivityHome start(Bundle pushExtras) {
        AppRun.app();
        AppRun.server().setExtra("show_intro_page", "0");
        AppRun.server().setExtra("need_to_show_cat_pref", "0");
        Intent launch = new Intent();
        if (pushExtras != null) {
            launch.putExtras(pushExtras);
        }
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        AppRun.waitFor("the home screen", 20000, () -> shadowOf(splash).peekNextStartedActivity() != null);
        controller = Robolectric.buildActivity(ActivityHome.class, shadowOf(splash).getNextStartedActivity()).setup().visible();
        ActivityHome home = controller.get();
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    /** Lets the app's clock run (delayed posts), e.g. the drawer's 500 ms click delay. */
    static void clock(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    static RecyclerView grid(HomeFragment tab) {
        return tab.rootView.findViewById(R.id.list);
    }

    static List<Map<String, String>> calls(String endpoint) {
        return AppRun.server().requests(endpoint);
    }
}
