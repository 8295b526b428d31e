/*
 * Drives a first start from the splash into the category choice screen and checks what the choice
 * sends and where it leads. The @Before step clears the shown-once flag, tells the server to skip
 * the tour and ask for the choice, adds four categories, and builds the choice screen from the
 * intent the splash started. Each test taps tiles through tile and tap, presses a button, then
 * calls home to wait for the home screen and check that the splash closed and the wall_id extra
 * came through. The server's recorded send_user_data.php requests show what was sent.
 */
package jobs.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.CategoryPreferenceActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;
import com.app.hdwallpaper.live.walls.background.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import apiserver.WallpaperApiServer;
import app.db.AppSettings;
import testsupport.AppRun;

/** On a first start the server asks for the category choice: up to 8 are sent, or it is skipped; then home. */
@RunWith(RobolectricTestRunner.class)
public class CategoryChoiceTest {
    /**
     * Static, so the four extra categories go to the shared server only once; the ten-tile count
     * in noMoreThanEightAreChosen depends on them not being added again by a later test method.
     */
    private static boolean moreCategories;
    private AppSettings settings;
    private SplashScreenActivity splash;
    private CategoryPreferenceActivity choice;

    @Before
    public void firstStartReachesTheChoice() {
        settings = AppSettings.getInstance(AppRun.app());
        // The settings outlive a test method; the choice was never shown on this "first" start.
        settings.prefs.edit().remove("category_preference_called").commit();
        // With the tour off and the choice requested, the splash's next screen must be the choice,
        // as the assertion below checks.
        AppRun.server().setExtra("show_intro_page", "0");
        AppRun.server().setExtra("need_to_show_cat_pref", "1");
        if (!moreCategories) {
            // Ten categories, more than can be chosen.
            moreCategories = true;
            AppRun.server().addCategory("7", "Cars");
            AppRun.server().addCategory("8", "Flowers");
            AppRun.server().addCategory("9", "Sports");
            AppRun.server().addCategory("10", "Music");
        }
        // The wall_id extra is checked again in home(), to show that it survives the detour
        // through the choice screen.
        splash = StartRun.splash(new Intent().putExtra("wall_id", "7"));
        Intent next = StartRun.next(splash);
        assertEquals(CategoryPreferenceActivity.class.getName(), next.getComponent().getClassName());
        // The splash stays open while the choice runs; home() checks that it is finishing only
        // after home has opened.
        assertFalse(splash.isFinishing());
        choice = Robolectric.buildActivity(CategoryPreferenceActivity.class, next).setup().visible().get();
        // Runs the main looper's fake clock for 100 ms so the list can bind its tiles before the
        // tests look them up.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /**
     * Scrolls first because findViewHolderForAdapterPosition returns null for a position that is
     * not laid out, and with ten tiles position 8 may lie off screen.
     */
    private RecyclerView.ViewHolder tile(int position) {
        RecyclerView list = choice.findViewById(R.id.idRecyclerViewHorizontalList);
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return list.findViewHolderForAdapterPosition(position);
    }

    private void tap(int position) {
        tile(position).itemView.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private String button() {
        return ((TextView) choice.findViewById(R.id.btnSelectedCategory)).getText().toString();
    }

    /** The home screen the choice opened, with the splash's push extras; the splash is closed. */
    private Intent home() {
        // The choice screen sends first and starts home afterwards, so this waits in real time
        // with a 20 s bound.
        AppRun.waitFor("the home screen", 20000, () -> shadowOf(choice).peekNextStartedActivity() != null);
        Intent home = shadowOf(choice).getNextStartedActivity();
        assertEquals(ActivityHome.class.getName(), home.getComponent().getClassName());
        assertEquals("7", home.getStringExtra("wall_id"));
        assertTrue(splash.isFinishing());
        return home;
    }

    @Test
    public void theChosenCategoriesGoToTheServerThenHome() {
        // The go button stays disabled until at least one tile is chosen.
        assertFalse(choice.findViewById(R.id.btnSelectedCategory).isEnabled());
        tap(0);
        tap(2);
        // The count in the button text follows the checked tiles: two taps give 2.
        assertEquals("Let's go (2 Selected)", button());
        choice.findViewById(R.id.btnSelectedCategory).performClick();

        Intent home = home();
        List<Map<String, String>> sent = AppRun.server().requests("send_user_data.php");
        // cat_view_ids holds each chosen id in single quotes, joined by commas; tiles 0 and 2 give
        // '1','3'. The last request is read because the server's log also holds sends from other
        // tests.
        assertEquals("'1','3'", sent.get(sent.size() - 1).get("cat_view_ids"));
        assertEquals(settings.getUserId(), sent.get(sent.size() - 1).get("user_id"));
        // Home closes the choice behind it, and a later start goes straight home.
        shadowOf(Robolectric.buildActivity(ActivityHome.class, home).setup().get()).clearNextStartedActivities();
        assertTrue(choice.isFinishing());
        assertEquals(ActivityHome.class.getName(), StartRun.next(StartRun.splash(new Intent())).getComponent().getClassName());
    }

    @Test
    public void noMoreThanEightAreChosen() {
        RecyclerView list = choice.findViewById(R.id.idRecyclerViewHorizontalList);
        assertEquals(10, list.getAdapter().getItemCount());
        // Nine taps: the first eight are accepted, and the ninth, at position 8, is refused with a
        // toast and stays unchecked.
        for (int position = 0; position < 9; position++) {
            tap(position);
        }
        assertEquals("Already 8 Categories selected.", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) tile(8).itemView.findViewById(R.id.checkBox)).isChecked());
        assertEquals("Let's go (8 Selected)", button());
        // Unchoosing one frees a place.
        tap(0);
        // Unchecking tile 0 drops the count to 7, so tile 8 now fits and the count is back at 8.
        tap(8);
        assertEquals("Let's go (8 Selected)", button());
        choice.findViewById(R.id.btnSelectedCategory).performClick();

        home();
        List<Map<String, String>> sent = AppRun.server().requests("send_user_data.php");
        // Positions 1 to 8 carry ids 2 to 9; id 1 left with tile 0.
        assertEquals("'2','3','4','5','6','7','8','9'", sent.get(sent.size() - 1).get("cat_view_ids"));
    }

    @Test
    public void skippingGoesHomeWithoutSending() {
        // Earlier sends are counted first because the server's request log is shared, so only a
        // change in the count means anything.
        int sent = AppRun.server().requests("send_user_data.php").size();
        // A tile is chosen before skipping, so an unchanged count shows that skip sends nothing
        // even with a choice made.
        tap(1);
        choice.findViewById(R.id.btnSkip).performClick();

        home();
        assertEquals(sent, AppRun.server().requests("send_user_data.php").size());
    }

    @Test
    public void aFailedSendStillGoesHome() throws Exception {
        // A server that is started and then stopped leaves a base URL where nothing answers, so
        // the send fails.
        WallpaperApiServer down = WallpaperApiServer.start();
        down.stop();
        settings.putString("base_url", down.baseUrl());
        tap(1);
        choice.findViewById(R.id.btnSelectedCategory).performClick();

        // home() passing shows that the failed send still leads to home and still closes the
        // splash.
        home();
    }
}
