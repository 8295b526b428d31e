package jobs.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallChanger.ActivityAutoWallSetting;
import com.app.hdwallpaper.live.walls.background.R;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.ads.holder.GreedyGameAdHolder;
import app.ads.loader.task.NativeAdViewHolder;
import app.category.adapter.CategoryAdapter;
import app.category.adapter.HomeAdapter;
import testsupport.AppRun;

/** Native ad rows in the lists, the app's own ads (row and round bubble), a banner. */
@RunWith(RobolectricTestRunner.class)
public class AdRowsTest {

    /**
     * A depth-first search for the first RecyclerView whose adapter is an instance of the given
     * type. It returns null when there is none, which the waitFor polls rely on until the list
     * appears.
     */
    private static RecyclerView list(View root, Class<?> adapterType) {
        if (root instanceof RecyclerView && adapterType.isInstance(((RecyclerView) root).getAdapter())) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) root).getChildAt(i), adapterType);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Builds and binds the row at a position the way the list does. */
    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Creating the holder with the position's view type yields the class the list itself would
        // use, such as GreedyGameAdHolder for type 400.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void adRowsTheAppsOwnAdsAndTheBanner() throws Exception {
        Application app = AppRun.app();
        String img = AppRun.server().baseUrl() + "img/";
        // custom_ads entries are separated by | and each holds image#link#third-field;
        // adx_native_id lists its units separated by #.
        AppRun.extras("ad_disable", "0",
                "native_ads_active", "1", "native_ads_type", "GG", "adx_native_enable", "1", "adx_native_id", "gg_n1#gg_n2",
                "native_ads_frequency_count", "4",
                "custom_ad_enable", "1", "custom_ad_img_url", img + "101.png", "custom_ad_title", "Our game",
                "custom_ad_redirect", "https://play.google.com/store/apps/details?id=game.x",
                "custom_ads", img + "102.png#https://play.google.com/store/apps/details?id=a.b#A|" + img + "103.png#https://example.org/b#B",
                "banner_ads_active", "1", "banner_ads_type", "AM", "admob_banner_id", "banner_unit");
        // The Play Store app, which opens market: links.
        ComponentName play = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(play);
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(play, market);

        ActivityHome home = AdsRun.startHome(true).visible().get();
        AppRun.waitFor("the Popular grid", 10000, () -> list(home.getWindow().getDecorView(), HomeAdapter.class) != null);

        // Popular grid: a GreedyGame row after every 4 wallpapers, the rows taking adx_native_id's units in turn.
        RecyclerView grid = list(home.getWindow().getDecorView(), HomeAdapter.class);
        List<Integer> adRows = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            if (grid.getAdapter().getItemViewType(i) == 400) {
                adRows.add(i);
            }
        }
        // The gap of five between the two ad positions is four wallpapers plus the ad row,
        // matching a native_ads_frequency_count of 4.
        assertEquals("[6, 11]", adRows.toString());
        assertEquals("gg_n1", ((GreedyGameAdHolder) row(grid, 6)).adUnitId);
        assertEquals("gg_n2", ((GreedyGameAdHolder) row(grid, 11)).adUnitId);

        // The round bubble shows custom_ads' entries in turn; a tap opens the entry's link.
        View bubble = home.findViewById(R.id.ivBubbleAds);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        bubble.performClick();
        Intent first = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=a.b", first.getDataString());
        assertEquals(play, first.getComponent());
        // Runs pending main-thread work so the bubble has moved to its next entry before the
        // second tap.
        ShadowLooper.idleMainLooper();
        bubble.performClick();
        // The second entry is not a Play link, so it opens as its plain https URL.
        assertEquals("https://example.org/b", shadowOf(home).getNextStartedActivity().getDataString());

        // Categories tab: the app's own ad (custom_ad_*) is a row with its title and an Install
        // button for a store link; a tap opens its link.
        home.viewPager.setCurrentItem(1, false);
        AppRun.waitFor("the Categories list", 10000, () -> list(home.getWindow().getDecorView(), CategoryAdapter.class) != null);
        NativeAdViewHolder own = (NativeAdViewHolder) row(list(home.getWindow().getDecorView(), CategoryAdapter.class), 1);
        assertEquals("Our game", own.titleView.getText().toString());
        // The Install button shows because custom_ad_redirect is a Play Store link.
        assertEquals(View.VISIBLE, own.installButton.getVisibility());
        own.categoryLayout.performClick();
        // Unlike the bubble, a tap on this row keeps the https Play URL instead of rewriting it to
        // market:.
        assertEquals("https://play.google.com/store/apps/details?id=game.x", shadowOf(home).getNextStartedActivity().getDataString());

        // A BannerAdActivity screen puts an AdMob banner of admob_banner_id's size into its slot.
        ActivityAutoWallSetting screen = Robolectric.buildActivity(ActivityAutoWallSetting.class).setup().get();
        ViewGroup slot = screen.findViewById(R.id.AdContainer);
        assertTrue(slot.getChildAt(0) instanceof AdView);
        // A positive height means the slot was given an explicit pixel size for the banner, since
        // wrap_content and match_parent are negative constants.
        assertTrue(slot.getLayoutParams().height > 0);
    }
}
