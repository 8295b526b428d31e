/*
 * Runs a first start in which the server asks for the tour, opens the tour screen from the intent
 * the splash started, and pages through it with its next button. titles reads the pager's slide
 * titles in on-screen order. After the last slide the tour finishes with RESULT_OK, and the test
 * hands that result back to the splash itself; the splash then opens home with the wall_id extra
 * and closes. A second splash goes straight home without the tour.
 */
package jobs.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.IntroModule.MainIntroActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;
import com.app.hdwallpaper.live.walls.background.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppRun;

/** The first start's tour pages through its six slides; finishing it lets the splash go on. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    /** The slides' titles, left to right. */
    private static List<String> titles(ViewGroup pager) {
        // The assertion below expects all six slides to be child views at the same time.
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pages.add(pager.getChildAt(i));
        }
        // Children are sorted by their left edge because the pager's child order need not match
        // the page order.
        pages.sort((a, b) -> Integer.compare(a.getLeft(), b.getLeft()));
        List<String> titles = new ArrayList<>();
        for (View page : pages) {
            titles.add(((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void theTourPagesToTheEndAndTheStartGoesOn() {
        AppRun.app();
        AppRun.server().setExtra("show_intro_page", "1");
        AppRun.server().setExtra("need_to_show_cat_pref", "0");
        SplashScreenActivity splash = StartRun.splash(new Intent().putExtra("wall_id", "7"));
        Intent tour = StartRun.next(splash);
        assertEquals(MainIntroActivity.class.getName(), tour.getComponent().getClassName());

        ActivityController<MainIntroActivity> controller = Robolectric.buildActivity(MainIntroActivity.class, tour).setup().visible();
        // Lets the pager lay its slides out before their titles are read.
        ShadowLooper.idleMainLooper();
        MainIntroActivity intro = controller.get();
        ViewPager pager = intro.findViewById(R.id.mi_pager);
        assertEquals(List.of("HD Wallpapers", "Live Wallpapers", "4D Parallax", "Double Wallpaper", "Edge Lighting", "Auto Changer"),
                titles(pager));

        // The button bar is taken to be the second child of the pager's parent, and its last child
        // to be the next button.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) pager.getParent()).getChildAt(1);
        View next = buttons.getChildAt(buttons.getChildCount() - 1);
        // No idling on the way: the double-wallpaper slide (4th) animates for as long as it is shown.
        for (int page = 1; page < 6; page++) {
            next.performClick();
            // Each click moves exactly one slide, so after k clicks the current item is k, up to
            // 5.
            assertEquals(page, pager.getCurrentItem());
        }
        // While the tour is open the splash has started nothing more.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        // A click on the last slide, index 5, ends the tour instead of paging.
        next.performClick();
        assertTrue(intro.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(intro).getResultCode());
        // Takes the tour through pause, stop and destroy, as would happen when it closes, before
        // the splash sees the result.
        controller.pause().stop().destroy();

        // Robolectric does not deliver the result to the splash on its own, so receiveResult
        // passes the tour's result code to it.
        shadowOf(splash).receiveResult(tour, shadowOf(intro).getResultCode(), null);
        Intent home = StartRun.next(splash);
        assertEquals(ActivityHome.class.getName(), home.getComponent().getClassName());
        assertEquals("7", home.getStringExtra("wall_id"));
        assertTrue(splash.isFinishing());

        // A later start does not show the tour again, though the server still asks for it.
        assertEquals(ActivityHome.class.getName(), StartRun.next(StartRun.splash(new Intent())).getComponent().getClassName());
    }
}
