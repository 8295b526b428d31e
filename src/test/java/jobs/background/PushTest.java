/*
 * Delivers FCM data messages through AppRun.push while no screen runs, then reads what the
 * notification manager holds. A type 3 push shows its text under id 989898, and a later one
 * replaces an earlier one. Its message's first word is the tag that the tap hands to the splash
 * through PushDeepLinkActivity. A type 1 push without img_details fetches the newest wall and
 * shows its picture under the wall's id. A push outside its hour window waits for an alarm, and
 * the daily wallpaper opt-out drops picture pushes before any request.
 */
package jobs.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.app.HDWallpaper.Live.Walls.Background.AppServices.SaveWallForPreNotificationService;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.PushDeepLinkActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import app.db.AppSettings;
import testsupport.AppRun;

/** Pushes while the app is not running (types 1 and 3, the hour window, the opt-out). */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void clear() {
        // Clears notifications left by an earlier test and turns the daily wallpaper setting on,
        // so each test starts with nothing shown and picture pushes allowed.
        Push.manager().cancelAll();
        AppSettings.getInstance(AppRun.app()).putString("notification_enable_daily_wallpaper", "1");
    }

    @Test
    public void textPushShowsItsTextAndOpensTheSplashWithTheTab() {
        // The first push is waited for, so the second is known to replace it under the same id
        // rather than race it.
        AppRun.push("type", "3", "title", "Earlier", "message", "NEWLY_FOURK Sharp picks");
        Push.waitForNotification(989898, 5000);
        AppRun.push("type", "3", "title", "New!", "message", "NEWLY_LIVE Fresh live picks");

        // Both pushes use 989898, so the test polls until the title becomes the later one.
        AppRun.waitFor("later push", 5000, () -> "New!".equals(shadowOf(Push.manager()).getNotification(989898).extras.getString(NotificationCompat.EXTRA_TITLE)));
        Notification n = shadowOf(Push.manager()).getNotification(989898);
        assertEquals("Fresh live picks", n.extras.getString(NotificationCompat.EXTRA_TEXT));
        // The deep link activity only hands off: it starts the splash with the tag and finishes
        // itself.
        PushDeepLinkActivity link = Robolectric.buildActivity(PushDeepLinkActivity.class, Push.tap(n)).setup().get();
        Intent next = shadowOf(link).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("NEWLY_LIVE", next.getStringExtra("newly_added_tag"));
        assertTrue(link.isFinishing());
    }

    @Test
    public void picturePushFetchesTheNewestWallAndShowsItsPicture() {
        int before = AppRun.server().requests("get_notification_img.php").size();
        // With no img_details, the app makes one get_notification_img.php request; the wall it
        // returns, 138, is also the notification id.
        AppRun.push("type", "1", "title", "Today", "message", "A new wallpaper");

        Notification n = Push.waitForNotification(138, 15000);
        assertEquals(before + 1, AppRun.server().requests("get_notification_img.php").size());
        assertEquals("Today", n.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertNotNull(n.extras.get(NotificationCompat.EXTRA_PICTURE));
        PkgHDWall post = (PkgHDWall) Push.tap(n).getBundleExtra("bundle").getSerializable("post");
        assertEquals("138", post.getImgId());
    }

    @Test
    public void pushOutsideItsHoursWaitsForAnAlarmThatShowsItAndPrefetches() throws Exception {
        Context app = AppRun.app();
        // The window is the single hour two hours ahead, so the push cannot show now. For example,
        // at 22:40 the value is (22 + 2) % 24 = 0, and the window is "0-0".
        int from = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 2) % 24;
        long now = System.currentTimeMillis();
        AppRun.push("type", "3", "message", "NEWLY_DOUBLE Pairs for two screens", "from_to_time", from + "-" + from);
        AppRun.idleFor(300);
        assertNull(shadowOf(Push.manager()).getNotification(989898));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(from, at.get(Calendar.HOUR_OF_DAY));
        // The alarm falls in that hour, later today or tomorrow, never in the past.
        assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() < now + 24 * 3600 * 1000L);

        // Firing the alarm shows the held push with its tag and also starts the prefetch service.
        alarm.operation.send();
        Notification n = Push.waitForNotification(989898, 5000);
        assertEquals("Pairs for two screens", n.extras.getString(NotificationCompat.EXTRA_TEXT));
        assertEquals("NEWLY_DOUBLE", Push.tap(n).getBundleExtra("bundle").getString("newly_added_tag"));
        Intent prefetch = shadowOf(AppRun.app()).getNextStartedService();
        assertEquals(SaveWallForPreNotificationService.class.getName(), prefetch.getComponent().getClassName());
    }

    @Test
    public void dailyWallpaperOptOutDropsPicturePushes() {
        AppSettings.getInstance(AppRun.app()).putString("notification_enable_daily_wallpaper", "0");
        int before = AppRun.server().requests("get_notification_img.php").size();
        // Even with img_details given, the opt-out posts nothing and makes no request.
        AppRun.push("type", "1", "message", "Skip me", "img_details", Push.wallJson("104"));
        AppRun.idleFor(2000);
        assertEquals(0, shadowOf(Push.manager()).size());
        assertEquals(before, AppRun.server().requests("get_notification_img.php").size());
    }
}
