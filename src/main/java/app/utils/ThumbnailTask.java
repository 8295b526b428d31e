package app.utils;

import android.content.Context;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;

import app.db.AppSettings;
import app.util.JsonMapper;

/**
 * Stores the list of walls whose thumbnails are being pre-downloaded for notifications (their
 * thumbnail paths already point at the local files) under "noti_pre_downloaded", where FCMService
 * picks a wall for the next push.
 */
public class ThumbnailTask implements Runnable {

    public final PkgHDWallInfoModel infoModel;
    public final Context context;

    public ThumbnailTask(PkgHDWallInfoModel infoModel, Context context) {
        this.infoModel = infoModel;
        this.context = context;
    }

    @Override
    public void run() {
        String json = new JsonMapper().toJson(infoModel);
        AppSettings settings = AppSettings.getInstance(context);
        settings.prefs.edit().putString("noti_pre_downloaded", json).commit();
    }
}
