/*
 * Opens the settings screen twice, once from the drawer and once built directly. The first test
 * checks the version label against the package info, the rows that start the intro, about and
 * privacy screens, the privacy page's URL on the test server, and that clear cache deletes a file
 * in the cache folder. The second turns off both notification switches, one by its row and one by
 * itself, checks that the stored "0" values survive a reopen, and shows that a newly added push
 * posts nothing until that switch is on again.
 */
package jobs.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.IntroModule.MainIntroActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivityAboutUs;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivitySetting;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivityTerms;
import com.app.hdwallpaper.live.walls.background.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import app.db.AppSettings;
import testsupport.AppRun;

/** The drawer's Settings screen: its pages, clear cache, the notification switches, the version. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsFromTheDrawerOpenTheirPagesAndClearTheCache() throws Exception {
        ActivityHome home = AppRun.home(null).get();
        ActivitySetting settings = AppRun.open(AppRun.drawer(home, R.id.llSettings), ActivitySetting.class).get();
        // The expected label is built from the installed package info, so the test follows
        // whatever version is installed.
        String version = settings.getPackageManager().getPackageInfo(settings.getPackageName(), 0).versionName;
        assertEquals("Version " + version, ((TextView) settings.findViewById(R.id.tvVersion)).getText().toString());

        assertEquals(MainIntroActivity.class.getName(), tap(settings, R.id.llAppTour).getComponent().getClassName());
        assertEquals(ActivityAboutUs.class.getName(), tap(settings, R.id.llAboutUs).getComponent().getClassName());
        Intent privacy = tap(settings, R.id.llPrivacyPolicy);
        ActivityTerms terms = AppRun.open(privacy, ActivityTerms.class).get();
        assertEquals("Privacy Policy", ((TextView) terms.findViewById(R.id.tvTitle)).getText().toString());
        // The privacy page must load privacy_policy.html from the test server's base URL in the
        // terms web view.
        assertEquals(AppRun.server().baseUrl() + "privacy_policy.html", shadowOf(terms.webView).getLastLoadedUrl());
        // Opening sub-pages must leave settings itself running.
        assertFalse(settings.isFinishing());

        // A file in the cache folder's image_manager_disk_cache directory must be gone once the
        // cache is cleared.
        File cached = new File(settings.getCacheDir(), "image_manager_disk_cache/a.0");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.llClearCache).performClick();
        // The test polls for up to 10 seconds for the success toast before checking the file.
        AppRun.waitFor("the cache cleared", 10000, () -> "Clear Cache Successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());
    }

    @Test
    public void newlyAddedSwitchOffStopsThoseNotificationsUntilTurnedOn() throws IOException {
        Context app = AppRun.app();
        ActivitySetting settings = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        SwitchCompat newly = settings.findViewById(R.id.switchNotificationNewly);
        SwitchCompat daily = settings.findViewById(R.id.switchNotificationDaily);
        // Both switches start on, so a single tap on each turns it off.
        assertTrue(newly.isChecked() && daily.isChecked());
        // The row and the switch itself both toggle.
        settings.findViewById(R.id.llPushNotificationNewly).performClick();
        daily.performClick();
        assertEquals("0", AppSettings.getInstance(app).getString("notification_enable_newly_wallpaper"));
        assertEquals("0", AppSettings.getInstance(app).getString("notification_enable_daily_wallpaper"));
        // A fresh screen reads the stored values, so the off state must outlive the first screen.
        ActivitySetting reopened = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        assertFalse(((SwitchCompat) reopened.findViewById(R.id.switchNotificationNewly)).isChecked());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        push();
        // With the newly added switch off, the push posts no notification.
        assertEquals(0, shadowOf(notifications).size());
        // Turning the switch back on in the reopened screen lets the same push post exactly one.
        reopened.findViewById(R.id.switchNotificationNewly).performClick();
        push();
        assertEquals(1, shadowOf(notifications).size());
    }

    private static Intent tap(ActivitySetting settings, int rowId) {
        settings.findViewById(rowId).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    /** A "newly added" push. */
    private static void push() {
        AppRun.push("type", "3", "title", "New", "message", "NEWLY_LIVE Fresh live wallpapers");
        // The 300 ms idle lets the app handle the push before notifications are counted.
        AppRun.idleFor(300);
    }
}
