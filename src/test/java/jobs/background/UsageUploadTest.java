/*
 * Checks that ids of viewed and downloaded wallpapers reach send_user_data.php with the user id
 * that check_user gave. startApp sets send_data_click_count to 1, so each counted click, a tap on
 * similar, triggers an upload. viewWall opens the detail screen for a wall it builds, optionally
 * downloads it, then makes that click. A sent upload empties the recent list, and a rejected one
 * keeps its ids for the next.
 */
package jobs.background;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import com.app.hdwallpaper.live.walls.background.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.db.AppSettings;
import testsupport.AppRun;

/** Viewed and downloaded wallpaper ids go to send_user_data.php in batches. */
@RunWith(RobolectricTestRunner.class)
public class UsageUploadTest {

    /** Starts the app (check_user gives the user id) with an upload after every counted click. */
    private static String startApp() {
        AppRun.splash(null, "send_data_click_count", "1");
        // Storage is granted so the download tap can save the file and be counted as a download.
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return AppSettings.getInstance(AppRun.app()).getUserId();
    }

    /** Opens a wallpaper's detail screen (a view), optionally taps download, then taps "similar" (a counted click). */
    private static void viewWall(String id, boolean download) {
        PkgHDWall wall = new PkgHDWall();
        wall.setImgId(id);
        wall.setCatId("1");
        wall.setImgName("Wall " + id);
        wall.setImgPathFull(AppRun.server().baseUrl() + "img/" + id + ".png");
        wall.setImgPathThumbnail(AppRun.server().baseUrl() + "img/" + id + "_thumb.png");
        Intent intent = new Intent(AppRun.app(), ActivityWallpaperDetail.class).putExtra("post", wall)
                .putExtra("wallpaperFolderPath", "").putExtra("thumbimagepath", "").putExtra("videoFolderPath", "");
        ActivityWallpaperDetail detail = Robolectric.buildActivity(ActivityWallpaperDetail.class, intent).setup().visible().get();
        // Lets the screen load and record the view before any tap.
        AppRun.idleFor(1000);
        if (download) {
            detail.findViewById(R.id.fab_download).performClick();
            AppRun.idleFor(500);
        }
        detail.findViewById(R.id.menu_similar).performClick();
    }

    /**
     * Gets send_user_data.php request number count, then idles so the app handles its reply before
     * the next step.
     */
    private static Map<String, String> nextUpload(int count) {
        Map<String, String> upload = AppRun.request("send_user_data.php", count);
        AppRun.idleFor(500);
        return upload;
    }

    @Test
    public void viewedAndDownloadedIdsAreUploadedAndTheUserIdStays() {
        String userId = startApp();
        int count = AppRun.server().requests("send_user_data.php").size();
        viewWall("104", true);

        Map<String, String> upload = nextUpload(count + 1);
        assertEquals(userId, upload.get("user_id"));
        // Ids go quoted and comma separated. The next upload carries only '105', because a sent
        // upload clears the list.
        assertEquals("'104'", upload.get("img_view_ids"));
        assertEquals("'104'", upload.get("download_ids"));
        AppSettings settings = AppSettings.getInstance(AppRun.app());
        assertEquals("", settings.getRecentList());
        assertEquals(userId, settings.getUserId());

        viewWall("105", false);
        upload = nextUpload(count + 2);
        assertEquals(userId, upload.get("user_id"));
        assertEquals("'105'", upload.get("img_view_ids"));
    }

    @Test
    public void aFailedUploadKeepsTheIdsForTheNextOne() {
        startApp();
        int count = AppRun.server().requests("send_user_data.php").size();
        // With a wrong key part, the upload is rejected and none is recorded, so 110 stays queued.
        AppRun.server().setSecretKeyPart("not-the-app's");
        try {
            viewWall("110", false);
            AppRun.idleFor(1500);
        } finally {
            AppRun.server().setSecretKeyPart("");
        }
        assertEquals(count, AppRun.server().requests("send_user_data.php").size());

        viewWall("111", false);
        // The kept id comes first, then the new one.
        assertEquals("'110','111'", nextUpload(count + 1).get("img_view_ids"));
    }
}
