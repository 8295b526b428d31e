package jobs.profile;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;

import java.util.ArrayList;
import java.util.List;

import app.category.adapter.HomeAdapter;

/** Steps of the profile tests; they reach their screens as a user does: a later start, then a drawer row (testsupport.AppRun). */
final class ProfileRun {
    private ProfileRun() {
    }

    /** Image ids of the grid's rows, in order. */
    static List<String> shown(HomeAdapter adapter) {
        List<String> ids = new ArrayList<>();
        for (PkgHDWall wall : adapter.walls) {
            ids.add(wall.getImgId());
        }
        return ids;
    }
}
