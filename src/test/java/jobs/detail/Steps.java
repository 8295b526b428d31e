package jobs.detail;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Search.ActivitySearchWallpaper;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import com.app.hdwallpaper.live.walls.background.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppRun;

/** The user's steps shared by the search, detail and recent tests. */
final class Steps {
    private Steps() {
    }

    /** Starts the app through its splash (user, extras, categories); returns the home intent. */
    static Intent start(String... extras) {
        Intent home = AppRun.laterStart(null, extras);
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return home;
    }

    static ActivitySearchWallpaper search(Intent intent) {
        return Robolectric.buildActivity(ActivitySearchWallpaper.class, intent).setup().visible().get();
    }

    /** Types the text into the search bar and presses the keyboard's search key. */
    static void type(ActivitySearchWallpaper search, String text) {
        search.searchBar.getSearchEditText().setText(text);
        search.searchBar.getSearchEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Searches the text, taps the first result and opens the detail screen it starts. */
    static ActivityWallpaperDetail openDetail(String text) {
        ActivitySearchWallpaper search = search(new Intent(AppRun.app(), ActivitySearchWallpaper.class));
        type(search, text);
        AppRun.waitFor("results", 20000, () -> search.wallpapers.size() > 0);
        AppRun.tap(search.recyclerView, 0);
        return detail(shadowOf(search).getNextStartedActivity());
    }

    static ActivityWallpaperDetail detail(Intent intent) {
        ActivityWallpaperDetail detail = Robolectric.buildActivity(ActivityWallpaperDetail.class, intent).setup().visible().get();
        AppRun.waitFor("similar wallpapers", 20000, () -> detail.wallpapers.size() > 0);
        return detail;
    }

    /** Taps the download button and waits for the set-options sheet that follows the file. */
    static Dialog download(ActivityWallpaperDetail detail) {
        ShadowDialog.reset();
        detail.findViewById(R.id.fab_download).performClick();
        return sheet();
    }

    /** Waits for the set-options sheet. */
    static Dialog sheet() {
        AppRun.waitFor("set options", 20000, () -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
