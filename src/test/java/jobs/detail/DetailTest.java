/*
 * Exercises the wallpaper detail screen, opened through Steps from a search result. It covers
 * downloading to the Pictures folder, then setting home, lock or both, with or without a blurred
 * lock copy, or through the system chooser. It also covers the preview modes and back handling,
 * favourites kept on the device and the server, the info dialog, similar wallpapers, tag chips,
 * premium unlocks through a rewarded ad, and a denied storage permission. Each test starts the app
 * through Steps.start with server extras, opens a wallpaper by its search text, taps views by id
 * and checks the WallpaperManager bitmaps, saved files and server requests.
 */
package jobs.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Category.WallpaperListActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Search.ActivitySearchWallpaper;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import com.app.hdwallpaper.live.walls.background.R;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import app.db.AppSettings;
import app.utils.AppUtils;
import testsupport.AppRun;

/** The wallpaper detail screen, opened from a search result as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /**
     * Robolectric's WallpaperManager keeps the bitmap set for each flag; shown reads it back, and
     * null means that screen was never set.
     */
    private final WallpaperManager wallpapers = WallpaperManager.getInstance(AppRun.app());

    @After
    public void noAds() {
        // Turns the rewarded ad's fill and reward off after each test, so the premium test's
        // settings do not carry over.
        RewardedAd.setTestAd(false, false);
    }

    private Bitmap shown(int which) {
        return shadowOf(wallpapers).getBitmap(which);
    }

    @Test
    public void downloadSavesToTheGalleryThenSetsHomeAndLock() {
        Steps.start();
        ActivityWallpaperDetail detail = Steps.openDetail("green hills");
        assertEquals("101", detail.wallpaper.getImgId());
        // The bitmap loads later; once it is there, the loading view is gone.
        AppRun.waitFor("the wallpaper shown", 10000, () -> detail.bitmap != null);
        assertEquals(View.GONE, detail.loadingView.getVisibility());

        // Steps.download returns the sheet of set options shown after the file is saved.
        Dialog sheet = Steps.download(detail);
        File saved = new File(detail.getLocalFilePath());
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The file goes to the app's folder under the public Pictures directory.
        assertEquals(new File(pictures, AppUtils.DEFAULT_FOLDER_NAME), saved.getParentFile());
        assertTrue(saved.length() > 0);
        sheet.findViewById(R.id.llHomeScreen).performClick();
        AppRun.waitFor("home wallpaper", 10000, () -> shown(WallpaperManager.FLAG_SYSTEM) != null);
        // Choosing home sets only the system wallpaper and leaves the lock screen unset.
        assertNull(shown(WallpaperManager.FLAG_LOCK));

        // The file is there now: the sheet comes without a second download.
        assertTrue(saved.setLastModified(1000L));
        // The sheet opens from the file already on disk; here the lock option is chosen.
        Steps.download(detail).findViewById(R.id.llLockScreen).performClick();
        AppRun.waitFor("lock wallpaper", 10000, () -> shown(WallpaperManager.FLAG_LOCK) != null);
        // The modification time set above is unchanged, so the file was reused and not written
        // again.
        assertEquals(1000L, saved.lastModified());
    }

    @Test
    public void homeAndLockOffersTheBlurredLockScreen() {
        // With need_to_show_blurry_preview on, choosing home and lock first opens a dialog
        // offering a blurred lock copy.
        Steps.start("need_to_show_blurry_preview", "1");
        ActivityWallpaperDetail detail = Steps.openDetail("green hills");
        Steps.download(detail).findViewById(R.id.llHomeAndLockScreen).performClick();
        AppRun.idleFor(300);
        assertTrue(detail.blurryOptionDialog.isOpen);
        // Opened from the set sheet, the dialog shows its blur buttons; opened from the preview,
        // it hides them.
        assertEquals(View.VISIBLE, detail.blurryOptionDialog.getView().findViewById(R.id.ll_blur_buttons).getVisibility());

        detail.blurryOptionDialog.getView().findViewById(R.id.btn_set_blurry).performClick();
        AppRun.waitFor("both wallpapers", 10000,
                () -> shown(WallpaperManager.FLAG_SYSTEM) != null && shown(WallpaperManager.FLAG_LOCK) != null);
        Bitmap home = shown(WallpaperManager.FLAG_SYSTEM);
        Bitmap lock = shown(WallpaperManager.FLAG_LOCK);
        // The blurred copy is narrower than the home bitmap, which tells the two apart.
        assertTrue("the lock screen gets the blurred copy", lock.getWidth() < home.getWidth());
    }

    @Test
    public void homeAndLockWithoutBlurAndThePlainPreview() {
        Steps.start("need_to_show_blurry_preview", "0");
        ActivityWallpaperDetail detail = Steps.openDetail("green hills");

        // The plain preview shows the clock and the app row and hides the download button.
        detail.findViewById(R.id.menu_preview).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_time).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llPreviewApp).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.fab_download).getVisibility());
        // Back first leaves the preview and brings the download button back, without finishing the
        // screen.
        detail.onBackPressed();
        assertFalse(detail.isFinishing());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_time).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fab_download).getVisibility());

        Steps.download(detail).findViewById(R.id.llHomeAndLockScreen).performClick();
        AppRun.waitFor("both wallpapers", 10000,
                () -> shown(WallpaperManager.FLAG_SYSTEM) != null && shown(WallpaperManager.FLAG_LOCK) != null);
        // With blur off, home and lock sets both screens directly, and the blur dialog is never
        // created.
        assertNull(detail.blurryOptionDialog);
    }

    @Test
    public void lockScreenPreviewWithBlurAndTheSystemChooser() {
        Steps.start("need_to_show_blurry_preview", "1");
        ActivityWallpaperDetail detail = Steps.openDetail("green hills");
        detail.findViewById(R.id.menu_preview).performClick();
        AppRun.idleFor(300);
        assertTrue(detail.blurryOptionDialog.isOpen);
        assertEquals(View.GONE, detail.blurryOptionDialog.getView().findViewById(R.id.ll_blur_buttons).getVisibility());
        // In the lock preview, the download button is INVISIBLE rather than GONE as in the plain
        // preview.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.fab_download).getVisibility());
        // Back closes the blur dialog first and keeps the screen open.
        detail.onBackPressed();
        AppRun.idleFor(300);
        assertFalse(detail.blurryOptionDialog.isOpen);
        assertFalse(detail.isFinishing());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fab_download).getVisibility());

        // System default hands the saved file to other apps through a chooser wrapping
        // ACTION_ATTACH_DATA, and sets no wallpaper itself.
        Steps.download(detail).findViewById(R.id.llSystemDefault).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(detail.getLocalFilePath(), attach.getData().getPath());
        assertNull(shown(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void favouriteIsKeptLocallyAndOnTheServer() {
        Steps.start();
        ActivityWallpaperDetail detail = Steps.openDetail("green hills");
        AppSettings settings = AppSettings.getInstance(detail);
        String user = settings.getUserId();

        // The first tap adds 101 to FAVORITE_ITEM_IDS and sends set_favorite.php with value 1 and
        // the wall's category. The second tap removes it from both the list and the server.
        detail.findViewById(R.id.fab_favorite).performClick();
        AppRun.waitFor("favourite on the server", 10000, () -> AppRun.server().favorites(user).contains("101"));
        assertTrue(settings.isInList("FAVORITE_ITEM_IDS", "101"));
        Map<String, String> sent = AppRun.lastRequest("set_favorite.php");
        assertEquals("1", sent.get("value"));
        assertEquals("1", sent.get("cat_id"));

        detail.findViewById(R.id.fab_favorite).performClick();
        AppRun.waitFor("favourite removed", 10000, () -> !AppRun.server().favorites(user).contains("101"));
        assertFalse(settings.isInList("FAVORITE_ITEM_IDS", "101"));
    }

    @Test
    public void infoTagsAndSimilarWallpapers() {
        Steps.start();
        ActivityWallpaperDetail detail = Steps.openDetail("green hills");

        detail.findViewById(R.id.menu_info).performClick();
        AppRun.idleFor(200);
        // The info dialog is found by its fragment tag and shows the author and licence the server
        // gave for this wall.
        DialogFragment info = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("DisplayItemInfo");
        assertEquals("Studio Nature", ((TextView) info.getView().findViewById(R.id.tvAutherName)).getText().toString());
        assertEquals("CC0", ((TextView) info.getView().findViewById(R.id.tvLicence)).getText().toString());
        info.dismiss();

        // Similar: the wallpaper's category from the server, shown in the sheet; a tap opens one.
        assertEquals("1", AppRun.lastRequest("get_wallpaper_cat_wise.php").get("cat_id"));
        // The similar list holds the five walls of category 1 returned by
        // get_wallpaper_cat_wise.php. Tapping one opens another detail screen for a wall of that
        // category.
        assertEquals(5, detail.similarRecycler.getAdapter().getItemCount());
        AppRun.tap(detail.similarRecycler, 0);
        Intent similar = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityWallpaperDetail.class.getName(), similar.getComponent().getClassName());
        assertEquals("1", ((PkgHDWall) similar.getSerializableExtra("post")).getCatId());
        // The similar menu opens the whole category list under its name.
        detail.findViewById(R.id.menu_similar).performClick();
        Intent all = shadowOf(detail).getNextStartedActivity();
        assertEquals(WallpaperListActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("Nature", all.getStringExtra("category_name"));

        // Tags: the category name first, then the wallpaper's own tags without repeats.
        ViewGroup chips = detail.findViewById(R.id.flowLayoutSuggestion);
        // Four chips: "Nature" first, then three distinct tags; the second chip opens a search for
        // "hills".
        assertEquals(4, chips.getChildCount());
        assertEquals("Nature", ((TextView) chips.getChildAt(0).findViewById(R.id.tvSuggestionTitle)).getText().toString());
        chips.getChildAt(1).findViewById(R.id.rlSuggestion).performClick();
        Intent tag = shadowOf(detail).getNextStartedActivity();
        assertEquals("hills", tag.getStringExtra("tag"));
        // The search screen built from the tag intent searches for the tag and lists 101 first.
        ActivitySearchWallpaper search = Steps.search(tag);
        AppRun.waitFor("tag results", 10000, () -> search.wallpapers.size() > 0);
        assertEquals("hills", AppRun.lastRequest("search_wallpaper.php").get("text"));
        // The category used through "similar" goes with the later requests.
        assertEquals("'1'", AppRun.lastRequest("search_wallpaper.php").get("used_cat_ids1"));
        assertEquals("101", search.wallpapers.get(0).getImgId());
    }

    @Test
    public void premiumUnlocksOnlyWithAGrantedReward() {
        // Premium walls need a rewarded ad when need_to_show_ads_for_premium is on; 104 is shown
        // with its premium badge.
        Steps.start("need_to_show_ads_for_premium", "1", "admob_rewarded_id", "unit");
        ActivityWallpaperDetail detail = Steps.openDetail("blue lake");
        assertEquals("104", detail.wallpaper.getImgId());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rlPremium).getVisibility());

        // No ad to show (the stand-in's "no fill"), then an ad closed before its reward.
        for (boolean fill : new boolean[]{false, true}) {
            // First no fill, then a fill closed before its reward. Either way the unlock dialog
            // closes, nothing is saved, 104 is not unlocked and the wall stays premium.
            RewardedAd.setTestAd(fill, false);
            detail.findViewById(R.id.fab_download).performClick();
            assertTrue(detail.unlockDialog.isShowing());
            detail.unlockDialog.actionButton.performClick();
            AppRun.idleFor(1000);
            assertNull(detail.unlockDialog);
            assertFalse(new File(detail.getLocalFilePath()).exists());
            assertFalse(AppSettings.getInstance(detail).isInList("UNLOCK_ITEM_IDS", "104"));
            assertTrue(detail.wallpaper.isPremium());
        }

        RewardedAd.setTestAd(true, true);
        // Clears Robolectric's record of earlier dialogs before the rewarded download.
        ShadowDialog.reset();
        detail.findViewById(R.id.fab_download).performClick();
        detail.unlockDialog.actionButton.performClick();
        Steps.sheet();
        assertTrue(new File(detail.getLocalFilePath()).exists());
        // Only a granted reward saves the file and adds 104 to UNLOCK_ITEM_IDS.
        assertTrue(AppSettings.getInstance(detail).isInList("UNLOCK_ITEM_IDS", "104"));

        // Unlocked for good: opened again, it downloads without an ad.
        RewardedAd.setTestAd(false, false);
        // Opened again with no fill, the wall is still premium, but its unlock holds. After the
        // file is deleted, the download runs again without an unlock dialog.
        ActivityWallpaperDetail again = Steps.openDetail("blue lake");
        assertTrue(again.wallpaper.isPremium());
        assertTrue(new File(again.getLocalFilePath()).delete());
        assertNotNull(Steps.download(again));
        assertNull(again.unlockDialog);
    }

    @Test
    public void withoutStoragePermissionNothingIsDownloaded() {
        Steps.start();
        // Storage is denied before the screen opens.
        shadowOf(AppRun.app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityWallpaperDetail detail = Steps.openDetail("green hills");
        // Setting the wallpaper needs the saved file, so it asks for storage, shows a toast and
        // downloads nothing.
        detail.findViewById(R.id.fab_set_wallpaper).performClick();
        AppRun.idleFor(1000);
        assertEquals("Please allow Storage Permission.", ShadowToast.getTextOfLatestToast());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(new File(detail.getLocalFilePath()).exists());
    }
}
