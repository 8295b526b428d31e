/*
 * Checks the service that fetches wallpapers ahead of later pushes, and the job service's deferred
 * text notification. startPrefetch triggers the service through AppUtils.loadPreloadedList, takes
 * the intent that was started and runs the service, after which tests poll until it stops itself.
 * A push that asks for preloaded content must then use the cached list and delete the used
 * thumbnail. A server that rejects the request must leave the saved list untouched.
 */
package jobs.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.app.HDWallpaper.Live.Walls.Background.AppServices.JobSchedulerForNetworkService;
import com.app.HDWallpaper.Live.Walls.Background.AppServices.SaveWallForPreNotificationService;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowService;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import app.db.AppSettings;
import app.util.JsonHelper;
import app.utils.AppUtils;
import testsupport.AppRun;

/** Thumbnails fetched ahead for later pushes, and the job service's deferred notification. */
@RunWith(RobolectricTestRunner.class)
public class PrefetchTest {

    /** The service as the app starts it (AppUtils.loadPreloadedList, after a text-only push). */
    private static ShadowService startPrefetch() {
        Context app = AppRun.app();
        AppUtils.loadPreloadedList(app);
        Intent intent = shadowOf(AppRun.app()).getNextStartedService();
        assertEquals(SaveWallForPreNotificationService.class.getName(), intent.getComponent().getClassName());
        // Runs create, then startCommand, as the system would. The work finishes later, so callers
        // poll isStoppedBySelf rather than assert at once.
        return shadowOf(Robolectric.buildService(SaveWallForPreNotificationService.class, intent).create().startCommand(0, 1).get());
    }

    @Test
    public void prefetchedThumbnailsServeTheNextPushThatAsksForThem() throws Exception {
        AppSettings settings = AppSettings.getInstance(AppRun.app());
        ShadowService service = startPrefetch();
        // The service goes to the foreground under id 9999 before it fetches anything.
        assertEquals(9999, service.getLastForegroundNotificationId());
        AppRun.waitFor("prefetch done", 20000, service::isStoppedBySelf);

        Map<String, String> request = AppRun.server().requests("get_splash_img.php").get(0);
        // The list request is flagged as made for pre-notification fetching.
        assertEquals("1", request.get("is_from_pre_notification"));
        PkgHDWallInfoModel saved = JsonHelper.getInstance().fromJson(settings.getString("noti_pre_downloaded"), PkgHDWallInfoModel.class);
        assertEquals(10, saved.getData().size());
        PkgHDWall first = saved.getData().get(0);
        File thumb = new File(first.getImgPathThumbnail());
        byte[] png = Files.readAllBytes(thumb.toPath());
        // The first two bytes of the PNG signature show the thumbnail holds real image data, not
        // an empty file.
        assertEquals((byte) 0x89, png[0]);
        assertEquals('P', png[1]);

        // show_preloaded_first tells the push to use the prefetched list in place of wall 104 from
        // img_details.
        Push.sendOnWorker("type", "1", "title", "Ready", "message", "From the cache", "show_preloaded_first", "1",
                "show_direct", "1", "img_details", Push.wallJson("104"));
        // The notification is posted under the first prefetched wall's id, and nothing is posted
        // under 104. This proves the cache served the push, and its thumbnail file is deleted once
        // used.
        Notification n = Push.waitForNotification(Integer.parseInt(first.getImgId()), 10000);
        assertEquals("Ready", n.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertEquals(null, shadowOf(Push.manager()).getNotification(104));
        assertFalse(thumb.exists());
    }

    @Test
    public void aRejectedListStopsThePrefetchAtOnce() {
        AppSettings settings = AppSettings.getInstance(AppRun.app());
        String before = settings.getString("noti_pre_downloaded");
        // A wrong key part makes the server reject the list. The finally block restores the key
        // even if an assertion fails.
        AppRun.server().setSecretKeyPart("not-the-app's");
        try {
            ShadowService service = startPrefetch();
            AppRun.waitFor("service stop", 10000, service::isStoppedBySelf);
            assertEquals(before, settings.getString("noti_pre_downloaded"));
        } finally {
            AppRun.server().setSecretKeyPart("");
        }
    }

    @Test
    public void deferredNotificationJobShowsItsText() {
        Bundle payload = new Bundle();
        payload.putString("post_str", "Fresh picks are in");
        Bundle extras = new Bundle();
        extras.putBundle("bundle", payload);
        Intent job = new Intent("com.firebase.jobdispatcher.ACTION_EXECUTE").setClass(AppRun.app(), JobSchedulerForNetworkService.class)
                .putExtra("tag", "NotiDisplay").putExtra("extras", extras);
        // The extras nest a bundle under "bundle" whose post_str is the text the NotiDisplay job
        // shows.
        Robolectric.buildService(JobSchedulerForNetworkService.class, job).create().startCommand(0, 1);

        Notification n = Push.waitForNotification(989898, 5000);
        assertEquals("Fresh picks are in", n.extras.getString(NotificationCompat.EXTRA_TEXT));
    }
}
