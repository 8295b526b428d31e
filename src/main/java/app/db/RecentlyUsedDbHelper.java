/*
 * Records recently used wallpapers in one SQLite table, with one row per image id and type pair.
 * saveRecent works out the id, type, thumbnail and JSON from the given object. It then deletes any
 * row with the same id and type and inserts a fresh row stamped with the current time, so reusing
 * an item refreshes its entry instead of duplicating it. A static lock serializes saves across
 * every helper instance.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgFourDWalls;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;

import java.util.Calendar;

import app.category.adapter.HomeAdapter;
import app.utils.AppUtils;
import app.util.JsonMapper;

public class RecentlyUsedDbHelper extends SQLiteOpenHelper {

    /**
     * SQLite assigns recently_used_id on insert because it is an INTEGER PRIMARY KEY; the creation
     * time is stored as the text of an epoch-millisecond value.
     */
    public String createTableSql = "CREATE TABLE IF NOT EXISTS tbl_recently_used" +
            "(recently_used_id INTEGER PRIMARY KEY," +
            "img_id TEXT," +
            "img_type TEXT," +
            "img_thumb TEXT," +
            "object_json TEXT," +
            "create_time_in_milli TEXT" + ")";

    public Context context;
    public static final Object lock = new Object();
    /**
     * Fixed ids stored for the two Integer-coded entries, which have no wallpaper object and so no
     * id of their own.
     */
    public int edgeId = -10, autoId = -11;

    public RecentlyUsedDbHelper(Context context) {
        // The schema is at version 1; since onUpgrade does nothing, raising the version would
        // leave the existing table as it is.
        super(context, "db_recent_used", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns true only when a row was inserted. A null input, an unrecognized type, or an Integer
     * other than the two handled codes returns false without writing anything.
     */
    public boolean saveRecent(Object obj) {
        if (obj == null) {
            return false;
        }
        boolean isInserted = false;
        String imgIdStr = "", imageType = "", obj_json = "", img_thumb = "";
        // The lock is static, so saves from separate helper instances cannot interleave their
        // delete and insert or close the connection under each other.
        synchronized (lock) {
            // Captured before the write; for example, a clock value of 12345 is stored as the
            // string "12345".
            String milli_time = Calendar.getInstance().getTimeInMillis() + "";
            JsonMapper mapper = new JsonMapper();
            if (obj instanceof PkgFourDWalls) {
                img_thumb = ((PkgFourDWalls) obj).getImgPathThumbnail();
                obj_json = mapper.toJson(((PkgFourDWalls) obj));
                // Every 4D wall is stored under the lock-screen type code.
                imageType = ForeverPicApplication.typeLockScreen + "";
                imgIdStr = ((PkgFourDWalls) obj).getImgId();
            } else if (obj instanceof PkgHDWall) {
                img_thumb = ((PkgHDWall) obj).getImgPathThumbnail();
                obj_json = mapper.toJson(((PkgHDWall) obj));
                imgIdStr = ((PkgHDWall) obj).getImgId();

                // The checks run in order, so a wall that is both double and video is stored with
                // the double type, and the 4K check overrides both.
                if (HomeAdapter.isFourKWall(((PkgHDWall) obj))) {
                    imageType = ForeverPicApplication.typeBoth + "";
                } else if (((PkgHDWall) obj).isDouble()) {
                    imageType = ForeverPicApplication.typeOther + "";
                } else if (((PkgHDWall) obj).isVideo()) {
                    imageType = ForeverPicApplication.typeHomeScreen + "";
                } else {
                    imageType = ForeverPicApplication.typeNone + "";
                }

            } else if (obj instanceof Integer) {
                // Only the live and custom codes produce a row; their JSON is a fixed marker
                // string and their thumbnail stays empty.
                int id = (Integer) obj;
                if (id == ForeverPicApplication.typeLive) {
                    imageType = ForeverPicApplication.typeLive + "";
                    obj_json = "auto";
                    imgIdStr = autoId+"";
                } else if (id == ForeverPicApplication.typeCustom) {
                    imageType = ForeverPicApplication.typeCustom + "";
                    obj_json = "edge";
                    imgIdStr = edgeId+"";
                }
            }

            if (AppUtils.isBlank(imageType) || AppUtils.isBlank(imgIdStr)) {
                return false;
            }

            SQLiteDatabase db = this.getWritableDatabase();

            // Deleting the earlier matching row keeps one entry per id and type pair. A failure
            // here is only logged and the insert still runs.
            try {
                db.delete("tbl_recently_used",
                        "img_id=? and img_type=?",
                        new String[]{imgIdStr, imageType});
            } catch (Exception e) {
                e.printStackTrace();
            }

            ContentValues values = new ContentValues();
            values.put("img_id", imgIdStr);
            values.put("img_type", imageType);
            values.put("img_thumb", img_thumb);
            values.put("object_json", obj_json);
            values.put("create_time_in_milli", milli_time);

            // insert returns the new row id, or -1 on failure; row ids start at 1, so any positive
            // value means the row was written.
            long id = db.insert("tbl_recently_used", null, values);
            // The connection is closed after each save, and the next call reopens it through
            // getWritableDatabase.
            db.close(); // Closing database connection
            if (id > 0) {
                isInserted = true;
            }
        }
        return isInserted;
    }
}
