package jobs.special;

import static org.junit.Assert.assertEquals;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallChanger.ActivityAutoWallSetting;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallChanger.AutoWallService;
import com.app.hdwallpaper.live.walls.background.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppRun;

/**
 * The auto changer with chosen categories that hold no wallpaper (the server answers with a failed
 * status). In a class of its own, as the added category would show in AutoChangerTest's grid.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoChangerNoWallpapersTest {

    @Test
    public void isReportedAndDoesNotStallTheChanger() {
        AppRun.server().addCategory("99", "Empty");
        AutoChangerTest.settings().prefs.edit().putBoolean("auot_festival_enable", false)
                .putString("AUTO_CATEGORY", "'99'").remove("selected_auto_changer_type").commit();
        ActivityAutoWallSetting screen = AutoChangerTest.open();
        int calls = AutoChangerTest.autoCalls().size();
        screen.findViewById(R.id.btnStartAuto).performClick();
        AppRun.waitFor("the answer", 20000, () -> screen.progressDialog == null);
        assertEquals("'99'", AutoChangerTest.autoCalls().get(calls).get("cat_ids"));
        assertEquals("Error in downloading wallpapers. Please try again.", ShadowToast.getTextOfLatestToast());
        // the running changer gets the same answer and is ready to ask again
        AutoChangerTest changer = new AutoChangerTest();
        try {
            AutoWallService.WallChangeWorker running = changer.runningEngine();
            AutoChangerTest.due(running);
            AutoChangerTest.show(running);
            assertEquals(calls + 2, AutoChangerTest.autoCalls().size());
            assertEquals(0, running.bitmaps.size());
        } finally {
            changer.stopEngine();
        }
    }
}
