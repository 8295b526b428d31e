/*
 * Robolectric tests that drive the theme list and check two things: the "current_theme" value
 * stored in AppSettings, and the theme resource that activities created afterwards receive. The
 * first test reaches the list through home's drawer, confirms Dark Theme, then follows the restart
 * intent into a new home and checks its dark colours and the list's selected marker. The second
 * test sets a night system mode and a stored Dark Theme, confirms System Default through its
 * dialog, and checks that nothing restarts and that later screens follow the system mode. Both use
 * row to find a list entry by title and themeOf to read an activity's theme.
 */
package jobs.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivitySetting;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivityThemeList;
import com.app.hdwallpaper.live.walls.background.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.db.AppSettings;
import testsupport.AppRun;

/** The theme chosen in the drawer's Themes screen is stored and applied by every later screen. */
@RunWith(RobolectricTestRunner.class)
public class ThemesTest {

    @Test
    public void darkThemeFromTheDrawerRestartsHomeInTheDarkTheme() {
        // Home is built first so that the theme list is reached through the drawer item, as a user
        // would reach it.
        ActivityHome home = AppRun.home(null).get();
        ActivityThemeList themes = AppRun.open(AppRun.drawer(home, R.id.llThemes), ActivityThemeList.class).get();
        // No dialog is answered in this test, so the click alone must store the choice and start
        // the restart checked below.
        row(themes, "Dark Theme").findViewById(R.id.btn_confirm).performClick();

        assertEquals("Dark Theme", AppSettings.getInstance(themes).getString("current_theme"));
        assertTrue(themes.isFinishing());
        // This is the intent the theme list started; if nothing was started it is null and the
        // next line fails with a NullPointerException rather than an assertion message.
        Intent restart = shadowOf(themes).getNextStartedActivity();
        assertEquals(ActivityHome.class.getName(), restart.getComponent().getClassName());
        // Masking with the flag tests only the CLEAR_TOP bit, so any other flags on the intent do
        // not affect the check.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Building home from the restart intent creates it after the setting is stored, so it
        // picks up the dark theme just as a real restart would.
        ActivityHome darkHome = Robolectric.buildActivity(ActivityHome.class, restart).setup().get();
        assertEquals(R.style.AppThemeDarkMode, themeOf(darkHome));
        // Home's top bar (also after a tab change), title and drawer take the dark theme's colours.
        assertTrue(Color.luminance(((ColorDrawable) darkHome.findViewById(R.id.viewTopColor).getBackground()).getColor()) < 0.2f);
        ((TabLayout) darkHome.findViewById(R.id.tab_indicator)).getTabAt(1).select();
        // The tab change is given time on the app clock before the bar colour is read again, so
        // any work the selection triggers can run first.
        AppRun.clock(1000);
        assertTrue(Color.luminance(((ColorDrawable) darkHome.findViewById(R.id.viewTopColor).getBackground()).getColor()) < 0.2f);
        assertTrue(Color.luminance(((TextView) darkHome.findViewById(R.id.tvTitle)).getCurrentTextColor()) > 0.8f);
        assertTrue(Color.luminance(((TextView) darkHome.findViewById(R.id.tvRateUsMenu)).getCurrentTextColor()) > 0.8f);
        // The list is opened again from the dark home so that it is built with the stored choice
        // already in place.
        ActivityThemeList again = AppRun.open(AppRun.drawer(darkHome, R.id.llThemes), ActivityThemeList.class).get();
        View dark = row(again, "Dark Theme");
        // For the current theme the row shows the check mark and hides its confirm button.
        assertEquals(View.VISIBLE, dark.findViewById(R.id.iv_selected).getVisibility());
        assertEquals(View.GONE, dark.findViewById(R.id.btn_confirm).getVisibility());
    }

    @Test
    public void systemDefaultAfterConfirmFollowsTheSystemMode() {
        // The night qualifier makes the system mode dark, so System Default resolves to the same
        // look as the stored Dark Theme.
        RuntimeEnvironment.setQualifiers("+night");
        // The value is stored before the list is built, so the list starts with Dark Theme as the
        // shown theme.
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).putString("current_theme", "Dark Theme");
        ActivityThemeList themes = Robolectric.buildActivity(ActivityThemeList.class).setup().get();
        row(themes, "System Default").findViewById(R.id.btn_confirm).performClick();
        // Unlike the direct choice in the first test, System Default asks for confirmation; the
        // latest dialog is that prompt.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the confirm handler's posted work, including the toast and
        // the list update, run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The system is dark, as the shown theme was: no restart, the row is marked at once.
        assertEquals("System Default", AppSettings.getInstance(themes).getString("current_theme"));
        assertEquals("Theme selected", ShadowToast.getTextOfLatestToast());
        // A null here means the list started no activity, which is expected because the resolved
        // theme did not change.
        assertNull(shadowOf(themes).getNextStartedActivity());
        assertEquals(View.VISIBLE, row(themes, "System Default").findViewById(R.id.iv_selected).getVisibility());

        // Each ActivitySetting is built fresh, so it reads the stored System Default at creation
        // time: dark under night, and white after the qualifier switches to notnight.
        assertEquals(R.style.AppThemeDarkMode, themeOf(Robolectric.buildActivity(ActivitySetting.class).setup().get()));
        RuntimeEnvironment.setQualifiers("+notnight");
        assertEquals(R.style.AppThemeWhiteMode, themeOf(Robolectric.buildActivity(ActivitySetting.class).setup().get()));
    }

    /**
     * The main looper is idled first so the adapter's rows are laid out. Only attached children
     * are searched, so a row scrolled out of view is not found and causes an AssertionError naming
     * the title. contentEquals compares the text as a CharSequence, so styled text still matches.
     */
    private static View row(ActivityThemeList themes, String title) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = themes.findViewById(R.id.recyclerView1);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.tvTitle)).getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * callGetThemeResId returns the theme resource id set on the activity, which the tests compare
     * against the app's style ids.
     */
    private static int themeOf(Activity activity) {
        return shadowOf(activity).callGetThemeResId();
    }
}
