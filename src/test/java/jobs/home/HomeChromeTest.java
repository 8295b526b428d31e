/*
 * Runs one long test of the home screen's surrounding controls: the storage permission request,
 * the optional update dialog, each drawer entry's started intent, the tab icon animation, the
 * in-app review request and the back button's path to exit. drawerClick opens the drawer from the
 * menu button, steps frames until the slide ends, taps a header entry, steps again until it closes
 * and returns the recorded intent; screen reduces that intent to a simple class name. All steps
 * share one home activity and the Robolectric clock, so their order matters: each clock advance
 * also moves dialogs, animations and toasts that later steps read.
 */
package jobs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.hdwallpaper.live.walls.background.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppRun;

/** Drawer entries, tab animation, optional update, in-app review, storage permission, double-back exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeChromeTest {

    /**
     * The drawer must be fully open before the tap and gone after it, so a slide still running
     * fails here rather than losing a click.
     */
    private static Intent drawerClick(ActivityHome home, int id) {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        home.findViewById(R.id.iv_menu).performClick();
        frames(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        home.navigationView.getHeaderView(0).findViewById(id).performClick();
        frames(drawer);
        assertFalse(drawer.isDrawerVisible(Gravity.START));
        return shadowOf(home).getNextStartedActivity();
    }

    /** 600 ms of frames: the drawer slides as it draws. */
    private static void frames(DrawerLayout drawer) {
        // 12 steps of 50 ms make 600 ms; computeScroll after each step lets the drawer's scroller
        // move on while nothing draws.
        for (int frame = 0; frame < 12; frame++) {
            AppRun.clock(50);
            drawer.computeScroll();
        }
    }

    private static String screen(Intent intent) {
        // The greedy pattern drops everything up to the last dot, so ".ui.ActivityFavorite"
        // becomes "ActivityFavorite".
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void drawerTabsUpdatePermissionAndExit() {
        // These extras are set before home starts; the update dialog read below appears with them
        // in place.
        AppRun.extras("version_code", "5", "custom_ads", AppRun.server().baseUrl() + "img/101.png#https://example.org/a#A");
        ActivityHome home = HomeRun.start(null);
        // Starting home asks for the storage permission first.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        AppRun.waitFor("page 1", 20000, () -> home.popularFragment.adapter != null);
        // After 3000 ms the update dialog is the latest dialog.
        AppRun.clock(3000);
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Later", update.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // 10 ms lets the dismissal run before the dialog is checked.
        AppRun.clock(10);
        assertFalse(update.isShowing());

        assertEquals("ActivityFavorite", screen(drawerClick(home, R.id.llMyFavorite)));
        Intent downloads = drawerClick(home, R.id.llMyDownloads);
        assertEquals("ActivityFavorite", screen(downloads));
        assertTrue(downloads.getBooleanExtra("isDownload", false));
        assertEquals("ActivityThemeList", screen(drawerClick(home, R.id.llThemes)));
        assertEquals("DoubleWallpaperActivity", screen(drawerClick(home, R.id.llDoubleWallpaper)));
        assertEquals("EdgeLightSettingsActivity", screen(drawerClick(home, R.id.llEdgeLighting)));
        assertEquals("ActivityAutoWallSetting", screen(drawerClick(home, R.id.llAutoWallpaperChanger)));
        assertEquals("ActivitySetting", screen(drawerClick(home, R.id.llSettings)));
        // The share entry starts a chooser, and the shared text sits on the intent inside
        // EXTRA_INTENT.
        Intent share = drawerClick(home, R.id.llShareApp).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Wallpapers for your phone", share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(drawerClick(home, R.id.llRateUs).getDataString().contains(home.getPackageName()));
        assertEquals(Intent.ACTION_VIEW, drawerClick(home, R.id.llPlayQuiz).getAction());
        // This entry shows a dialog instead of starting a screen, so its intent is not used.
        drawerClick(home, R.id.llWallpaperNotWorking);
        Dialog notWorking = ShadowDialog.getLatestDialog();
        home.findViewById(R.id.rlSearch).performClick();
        assertEquals("ActivitySearchWallpaper", screen(shadowOf(home).getNextStartedActivity()));
        // Opening search leaves the dialog showing; it only closes through its OK button.
        assertTrue(notWorking.isShowing());
        notWorking.findViewById(R.id.btnNotWorkingOk).performClick();

        TabLayout tabs = home.findViewById(R.id.tab_indicator);
        tabs.getTabAt(2).select();
        AppRun.clock(1000);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View icon = tabs.getTabAt(i).getCustomView().findViewById(R.id.image);
            // After 1000 ms of animation, the selected tab's icon sits at translation 0 and every
            // other icon is pushed down by its own height.
            assertEquals("tab " + i, i == 2 ? 0f : icon.getHeight(), icon.getTranslationY(), 0.01f);
        }

        // the fourth Popular visit asks Play for the in-app review on the next resume, once
        for (int visit = 0; visit < 3; visit++) {
            // With the one visit above, these three make four visits to tab 2.
            tabs.getTabAt(0).select();
            tabs.getTabAt(2).select();
        }
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Two pause-resume cycles: the first starts the review service once, and the null check
        // below shows the second starts none.
        for (int resume = 0; resume < 2; resume++) {
            HomeRun.controller.pause().resume();
            AppRun.clock(10);
        }
        assertEquals("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE", app.getNextStartedService().getAction());
        assertNull(app.getNextStartedService());

        home.onBackPressed();
        // The first back press from tab 2 returns the pager to tab 0 instead of exiting.
        assertEquals(0, home.viewPager.getCurrentItem());
        // Back presses close the filter tooltip while it is showing, before the exit steps.
        while (home.popularFragment.filterTooltip != null && home.popularFragment.filterTooltip.isShowing()) {
            home.onBackPressed();
        }
        home.onBackPressed();
        // The first back press on tab 0 only shows the toast.
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // After 2100 ms the press window has passed, so the next press does not finish; the quick
        // press after it does.
        AppRun.clock(2100);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
