/*
 * Runs the disk scan off the UI thread, then posts to the UI thread, where the progress view is
 * hidden and showWallpapers draws the refreshed list.
 */
package app.home;

import android.app.Activity;
import android.view.View;

import com.app.hdwallpaper.live.walls.background.R;

public class LoadWallpapersThread extends Thread {
    public final HomeFragment fragment;

    public LoadWallpapersThread(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        super.run();
        try {
            // A missing or finishing activity ends the thread before the list is touched, and the
            // progress view is left as it is.
            if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            if (fragment.wallpapers != null) {
                // Cleared first so that a repeated load does not append the same files again.
                fragment.wallpapers.clear();
            }
            fragment.scanDownloadedWallpapers();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Activity activity = fragment.getActivity();
        // The fragment may have been detached while scanning
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    fragment.rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                    HomeFragment.showWallpapers(fragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
