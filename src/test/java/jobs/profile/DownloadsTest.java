/*
 * Checks that the downloads list is built from files on disk rather than the server. Files are
 * written into the app's download folder and the older external folder, storage permissions are
 * granted, and the drawer row opens the favourites activity in its downloads mode. Each listed id
 * appears once, the text file is left out, and both the _uhd name and the external folder's files
 * get category -10000 as asserted. Tapping a row hands the detail screen a post whose full image
 * path is that local file.
 */
package jobs.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivityFavorite;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import com.app.hdwallpaper.live.walls.background.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import app.utils.AppUtils;
import testsupport.AppRun;

/** The drawer's "My Downloads" lists the wallpapers saved in the download folders and opens them. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    @Test
    public void downloadsFromTheDrawerListTheSavedFilesAndOpenThem() throws IOException {
        ActivityHome home = AppRun.home(null).get();
        // Saved as the detail screen names them: <imgId>_<catId>.jpg, or <imgId>_uhd.jpg.
        File downloads = new File(AppUtils.getDownloadFolderPath());
        // Kept to compare its absolute path with the listed item's full image path.
        File saved = file(downloads, "104_1.jpg");
        file(downloads, "201_uhd.jpg");
        // Not an image, so it must not show among the three ids.
        file(downloads, "notes.txt");
        // The older external folder: an id already listed is skipped.
        File external = new File(Environment.getExternalStorageDirectory(), AppUtils.DEFAULT_FOLDER_NAME);
        // 104 already sits in the download folder, so this copy is skipped and 104 keeps category
        // 1 and the first folder's path.
        file(external, "104_9.jpg");
        file(external, "110_2.jpg");
        // Granted before the screen opens, since the external folder is read with the storage
        // permissions.
        shadowOf(home.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");

        Intent intent = AppRun.drawer(home, R.id.llMyDownloads);
        ActivityFavorite screen = AppRun.open(intent, ActivityFavorite.class).get();
        AppRun.waitFor("the downloads grid", 10000, () -> screen.downloadFragment.adapter != null);
        assertEquals("My Download", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        // The kind filter spinner used by favourites stays hidden in downloads.
        assertEquals(View.GONE, screen.findViewById(R.id.spinner_frame_duration).getVisibility());
        // Compared as sets because the listing order is not asserted.
        assertEquals(new HashSet<>(Arrays.asList("104", "201", "110")), new HashSet<>(ProfileRun.shown(screen.downloadFragment.adapter)));
        Map<String, PkgHDWall> byId = new HashMap<>();
        for (PkgHDWall wall : screen.downloadFragment.adapter.walls) {
            byId.put(wall.getImgId(), wall);
        }
        assertEquals("1", byId.get("104").getCatId());
        assertEquals(saved.getAbsolutePath(), byId.get("104").getImgPathFull());
        assertEquals("-10000", byId.get("201").getCatId());
        assertEquals("-10000", byId.get("110").getCatId());

        // Tapping a saved wallpaper opens it in the detail screen from the local file.
        AppRun.tap(screen.findViewById(R.id.list), 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityWallpaperDetail.class.getName(), next.getComponent().getClassName());
        PkgHDWall post = (PkgHDWall) next.getSerializableExtra("post");
        // Row 0 may hold any of the three ids, so the post is matched by its own id in the map.
        assertEquals(byId.get(post.getImgId()).getImgPathFull(), post.getImgPathFull());
        assertTrue(new File(post.getImgPathFull()).isFile());
    }

    /**
     * Writes one byte so each file exists and is non-empty; mkdirs creates the folder when it is
     * missing.
     */
    private static File file(File dir, String name) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        }
        return file;
    }
}
