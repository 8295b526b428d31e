package jobs.home;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.hdwallpaper.live.walls.background.R;

import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import app.home.support.HomeFragment;

import testsupport.AppRun;

/** Opens the home screen the way a later start does: the splash checks the user, then starts it. */
final class HomeRun {
    static ActivityController<ActivityHome> controller;

    private HomeRun() {
    }

    static ActivityHome start(Intent launch) {
        controller = AppRun.home(launch).visible();
        return controller.get();
    }

    static RecyclerView grid(HomeFragment tab) {
        return tab.rootView.findViewById(R.id.list);
    }

    static List<Map<String, String>> calls(String endpoint) {
        return AppRun.server().requests(endpoint);
    }
}
