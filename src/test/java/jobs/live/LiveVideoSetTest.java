/*
 * Drives one video wallpaper through detail, preview, chooser and the running service in a single
 * test, since each step reuses the state left by the one before: the same service, its engines,
 * the grid and the first card's intent. Two engines of one VideoWallpaperService stand in for the
 * installed wallpaper and the chooser's preview, so playback is checked without a wallpaper
 * window. After each step the stored path, category ids, recents rows and unlocked items are read
 * back to prove what the app saved. Order matters: the first clip is set through the chooser
 * before the service is made the live wallpaper, which turns the premium set into an in-place
 * confirm.
 */
package jobs.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.LiveVideo.ActivityLiveVideoDetail;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.LiveVideo.ActivityLiveVideoPreview;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.LiveVideo.VideoWallpaperService;
import com.app.hdwallpaper.live.walls.background.R;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.db.AppSettings;
import testsupport.AppRun;

/**
 * The Live tab opens a video wallpaper, the clip downloads and plays, its full-screen preview
 * plays the same file, and the video wallpaper service plays it once set through the chooser; with
 * the service running, a confirm swaps the clip. No video is decoded here: Robolectric's media
 * player only reports the calls (its clip length is given below).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoSetTest {

    @Test
    public void tabDetailPreviewChooserThenPremiumSwapInPlace() {
        // Set first, before any screen is built: the rewarded-ad gate for premium items and the ad
        // unit id it asks for.
        AppRun.extras("need_to_show_ads_for_premium", "1", "admob_rewarded_id", "test-rewarded");
        ActivityHome home = LiveScreens.home();
        Application app = AppRun.app();
        // Every clip the player is given reports a 3000 ms length and no preparation delay, so
        // playback calls succeed without decoding.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        VideoWallpaperService service = Robolectric.buildService(VideoWallpaperService.class).create().get();
        // This non-preview engine exists before any wallpaper is chosen and plays the part of the
        // wallpaper already on the home screen; later it shows whether each set clip reaches it.
        VideoWallpaperService.VideoEngine running = LiveScreens.engine((VideoWallpaperService.VideoEngine) service.onCreateEngine(), false);
        // Called by hand because nothing here creates a wallpaper surface for the engine.
        running.onSurfaceCreated(running.getSurfaceHolder());

        LiveScreens.selectTab(home, "NEWLY_LIVE");
        // The Live fragment fills its grid asynchronously, so the test polls for up to 20 seconds
        // for its adapter before reading rows.
        AppRun.waitFor("live grid", 20000, () -> home.liveFragment != null && home.liveFragment.adapter != null);
        RecyclerView grid = home.liveFragment.rootView.findViewById(R.id.list);
        Intent open = LiveScreens.tapCard(home, grid, 0);
        assertEquals(ActivityLiveVideoDetail.class.getName(), open.getComponent().getClassName());
        PkgHDWall wall = (PkgHDWall) open.getSerializableExtra("post");
        ActivityLiveVideoDetail detail = Robolectric.buildActivity(ActivityLiveVideoDetail.class, open).setup().visible().get();
        AppRun.waitFor("video", 20000, () -> detail.detailFragment.videoReady);
        String clip = detail.detailFragment.videoPath;
        // The file must be named after the post's image id, e.g. /104.mp4 for id 104, and must be
        // non-empty, so the download really wrote bytes.
        assertTrue(clip.endsWith("/" + wall.getImgId() + ".mp4") && new File(clip).length() > 0);

        detail.findViewById(R.id.fab_preview).performClick();
        Intent previewIntent = LiveScreens.started(detail, null);
        assertEquals(ActivityLiveVideoPreview.class.getName(), previewIntent.getComponent().getClassName());
        ActivityLiveVideoPreview preview = Robolectric.buildActivity(ActivityLiveVideoPreview.class, previewIntent).setup().visible().get();
        AppRun.waitFor("preview", 5000, () -> preview.previewFragment.videoReady);
        // The preview must play the same path that detail downloaded.
        assertEquals(clip, preview.previewFragment.videoPath);
        preview.finish();

        detail.findViewById(R.id.fab_set_wallpaper).performClick();
        // Setting goes through the system chooser action, whose extra must name this app's video
        // service component.
        Intent chooser = LiveScreens.started(detail, WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        assertEquals(new ComponentName(app, VideoWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // A second engine with the preview flag set stands for the chooser's own preview; it must
        // already play the downloaded clip before the user confirms.
        VideoWallpaperService.VideoEngine chooserPreview = LiveScreens.engine((VideoWallpaperService.VideoEngine) service.onCreateEngine(), true);
        chooserPreview.onSurfaceCreated(chooserPreview.getSurfaceHolder());
        assertEquals(clip, chooserPreview.playingPath);

        // Only the chooser's RESULT_OK makes detail store the choice: the clip path, the applied
        // category and one recents row.
        shadowOf(detail).receiveResult(chooser, Activity.RESULT_OK, null);
        AppSettings settings = AppSettings.getInstance(app);
        assertEquals(clip, settings.getLiveWallpaperPath());
        // Category ids are stored quoted, e.g. '7' for category 7.
        assertEquals("'" + wall.getCatId() + "'", settings.getAppliedCategoryIds());
        assertEquals(wall.getImgId() + ":" + ForeverPicApplication.typeHomeScreen, LiveScreens.recents(app));
        // Once shown, the running engine must play the set clip, looping and muted (left volume
        // 0).
        LiveScreens.setVisible(running, true);
        assertEquals(clip, running.playingPath);
        assertTrue(running.mediaPlayer.isPlaying() && running.mediaPlayer.isLooping());
        assertEquals(0f, shadowOf(running.mediaPlayer).getLeftVolume(), 0f);
        // Hidden again so that showing it later proves it switched to the second clip.
        LiveScreens.setVisible(running, false);

        // the video service is the live wallpaper now: a premium clip replaces it after a reward and a confirm
        AppRun.liveWallpaper(VideoWallpaperService.class);
        detail.finish();
        // Card 1 is asserted premium below, not assumed.
        ActivityLiveVideoDetail detail2 = Robolectric.buildActivity(ActivityLiveVideoDetail.class, LiveScreens.tapCard(home, grid, 1)).setup().visible().get();
        AppRun.waitFor("video", 20000, () -> detail2.detailFragment.videoReady);
        assertTrue(detail2.detailFragment.post.isPremium());
        detail2.findViewById(R.id.fab_set_wallpaper).performClick();
        // The first try runs with no rewarded ad set up, so nothing is unlocked and the list stays
        // empty.
        detail2.detailFragment.setDialog.actionButton.performClick();
        AppRun.idleFor(300);
        assertEquals("", settings.getUnlockedItems());
        // After setTestAd the same two taps succeed, and the unlocked list becomes 'live_' plus
        // the image id, quoted.
        RewardedAd.setTestAd(true, true);
        detail2.findViewById(R.id.fab_set_wallpaper).performClick();
        detail2.detailFragment.setDialog.actionButton.performClick();
        AppRun.idleFor(300);
        assertEquals("'live_" + detail2.detailFragment.post.getImgId() + "'", settings.getUnlockedItems());
        // With the video service already live, no chooser starts; the alert's positive button
        // stores the new path instead.
        assertNull(LiveScreens.started(detail2, WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idleFor(100);
        assertEquals(detail2.detailFragment.videoPath, settings.getLiveWallpaperPath());
        LiveScreens.setVisible(running, true);
        // Shown again, the same running engine must now play the second clip.
        assertEquals(detail2.detailFragment.videoPath, running.playingPath);

        // a clip the server doesn't have: after the second failed download the screen closes
        PkgHDWall missing = (PkgHDWall) open.getSerializableExtra("post");
        // The first card's post is pointed at a file the server lacks, and its id changes to 399
        // so the expected file name differs from the clip saved earlier.
        missing.videoPath = missing.videoPath.replace(".mp4", "-missing.mp4");
        missing.imgId = "399";
        // Built without visible(): the screen finishes by itself once the downloads fail.
        ActivityLiveVideoDetail failed = Robolectric.buildActivity(ActivityLiveVideoDetail.class, open).setup().get();
        AppRun.waitFor("give up", 20000, failed::isFinishing);
        // The count of 2 matches the second failed download, which is the point where the screen
        // closes.
        assertEquals(2, failed.detailFragment.retryCount);
        assertEquals("Error in downloading Live Wallpaper", ShadowToast.getTextOfLatestToast());
    }
}
