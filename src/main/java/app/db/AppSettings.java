package app.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgFourDWalls;

import app.util.JsonMapper;
import app.utils.AppUtils;
import events.ActionDispatcher;

/**
 * The app's one settings store (a SharedPreferences file). Id lists are kept as comma-separated,
 * single-quoted ids, e.g. "'12','40'".
 */
public class AppSettings {

    private static final String PREFS_NAME = "app_settings";

    public static final String KEY_SAVED_ITEMS = "SAVED_ITEM_IDS";
    private static final String KEY_PURCHASED_ITEMS = "PURCHASED_ITEM_IDS";
    private static final String KEY_UNLOCKED_ITEMS = "UNLOCK_ITEM_IDS";
    private static final String KEY_RECENT_ITEMS = "RECENT_ITEM_IDS";
    private static final String KEY_ITEM_LIST = "ITEM_LIST_IDS";
    public static final String KEY_SELECTION_STATUS = "SELECTION_STATUS";

    public final String userIdKey = "user_id";
    public final String fcmTokenSentKey = "fcm_token_sent";
    public final String pendingDataKey = "pending_data";
    public final String downloadedWallpapersKey = "downloaded_wallpapers";
    /**
     * Auto changer: the duration index staged by a new setting (the applied one is under
     * "auto_duration"), the flag that the category list was changed, and the '#'-separated image
     * paths of the live and the preview wallpaper.
     */
    public final String durationKey = "auto_duration_temp";
    public final String categoryFlagKey = "auto_category_changed";
    public final String wallPathsKey = "auto_wall_paths";
    public final String previewWallPathsKey = "auto_wall_paths_temp";

    private static AppSettings instance;

    private final Context context;
    public final SharedPreferences prefs;

    private AppSettings(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AppSettings getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            instance = new AppSettings(appContext != null ? appContext : context);
        }
        return instance;
    }

    /**
     * Never null: an unset key reads as "".
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean isInList(String key, String id) {
        return getString(key).contains("'" + id + "'");
    }

    // ---- user and device

    public String getUserId() {
        return prefs.getString(userIdKey, "");
    }

    /**
     * The push (FCM) token, stored by FCMService under "fcm_update".
     */
    public String getFcmToken() {
        return getString("fcm_update");
    }

    /**
     * The advertising id, stored under "advid".
     */
    public String getAdId() {
        return getString("advid");
    }

    /**
     * The install referrer, stored once by ReferrerListener under "REFFERAL_ID".
     */
    public String getReferrer() {
        return getString("REFFERAL_ID");
    }

    public String getDeviceId() {
        return AppUtils.getDeviceId();
    }

    /**
     * The installed app's version name.
     */
    public String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getUserEmail() {
        return getString("user_email");
    }

    public void setUserEmail(String email) {
        prefs.edit().putString("user_email", email).commit();
    }

    // ---- usage lists

    public String getSelectedList() {
        return getString("selected_list");
    }

    public void setSelectedList(String value) {
        prefs.edit().putString("selected_list", value).commit();
    }

    public String getRecentList() {
        return getString("recent_list");
    }

    public void setRecentList(String value) {
        prefs.edit().putString("recent_list", value).commit();
    }

    /** The categories used lately, newest first: the list that BaseActivity.updateItemList keeps. */
    public String getUsedCatIds() {
        return getString(KEY_RECENT_ITEMS);
    }

    public String getUsedNotiImgIds() {
        return getString("USED_NOTI_IMG_IDS");
    }

    public String getAppliedCategoryIds() {
        return getString("applied_cat_ids");
    }

    public void setAppliedCategoryIds(String value) {
        prefs.edit().putString("applied_cat_ids", value).commit();
    }

    /**
     * Id of the splash image the app has cached; sent so the server can skip it.
     */
    public String getCachedSplashUrl() {
        return getString("cached_splash_id");
    }

    public String getSavedItems() {
        return getString(KEY_SAVED_ITEMS);
    }

    public void setSavedItems(String value) {
        prefs.edit().putString(KEY_SAVED_ITEMS, value).commit();
    }

    public String getPurchasedItems() {
        return getString(KEY_PURCHASED_ITEMS);
    }

    public void setPurchasedItems(String value) {
        prefs.edit().putString(KEY_PURCHASED_ITEMS, value).commit();
    }

    public String getUnlockedItems() {
        return getString(KEY_UNLOCKED_ITEMS);
    }

    public void setUnlockedItems(String value) {
        prefs.edit().putString(KEY_UNLOCKED_ITEMS, value).commit();
    }

    public String getRecentItems() {
        return getString(KEY_RECENT_ITEMS);
    }

    public void setRecentItems(String value) {
        prefs.edit().putString(KEY_RECENT_ITEMS, value).commit();
    }

    public String getItemList() {
        return getString(KEY_ITEM_LIST);
    }

    public void setItemList(String value) {
        prefs.edit().putString(KEY_ITEM_LIST, value).commit();
    }

    public void saveDownloadedWallpapers(String value) {
        prefs.edit().putString(downloadedWallpapersKey, value).commit();
    }

    // ---- applied live wallpapers

    public String getLiveWallpaperPath() {
        return getString("video_wallpaper");
    }

    public void setLiveWallpaperPath(String path) {
        prefs.edit().putString("video_wallpaper", path).commit();
    }

    public String getFourKWallpaperPath() {
        return getString("four_k_wallpaper_path");
    }

    public void saveFourKWallpaperPath(String path) {
        prefs.edit().putString("four_k_wallpaper_path", path).commit();
        // a running 4K engine (FourKLiveWallpaperService) switches to the new path
        ActionDispatcher.getInstance().getChannel(5).dispatch(9, null);
    }

    /**
     * The applied 4D wallpaper, stored as JSON.
     */
    public void saveWall(PkgFourDWalls wall) {
        prefs.edit().putString("four_d_wallpaper_path", new JsonMapper().toJson(wall)).commit();
        // a running 4D engine (FourDWallpaperService) reloads the saved layers
        ActionDispatcher.getInstance().getChannel(6).dispatch(11, null);
    }

    /**
     * The applied 4D wallpaper, or null when none is stored or it cannot be read.
     */
    public PkgFourDWalls getFourDWallpaper() {
        String json = getString("four_d_wallpaper_path");
        if (json.isEmpty()) {
            return null;
        }
        try {
            return new JsonMapper().readValue(json, PkgFourDWalls.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- auto wallpaper changer

    public int getDurationIndex() {
        return prefs.getInt("auto_duration", 0);
    }

    public void setDurationIndex(int index) {
        prefs.edit().putInt("auto_duration", index).commit();
    }

    /**
     * The duration index staged by the setting being applied.
     */
    public int getSavedDuration() {
        return prefs.getInt(durationKey, 0);
    }

    /**
     * The category list staged by the setting being applied ("AUTO_CATEGORY_TEMP").
     */
    public String getPreviewCategory() {
        return getString("AUTO_CATEGORY_TEMP");
    }

    /**
     * Makes a category list the applied one ("AUTO_CATEGORY").
     */
    public void setLastCategory(String category) {
        prefs.edit().putString("AUTO_CATEGORY", category).commit();
    }

    public int getFestivalIndex() {
        return prefs.getInt("auot_festival_index_temp", 0);
    }

    public void setFestivalIndex(int index) {
        prefs.edit().putInt("auot_festival_index", index).commit();
    }

    public String getFestivalId() {
        return getString("auot_festival_id_temp");
    }

    public void setFestivalId(String id) {
        prefs.edit().putString("auot_festival_id", id).commit();
    }

    /**
     * Ids of the favourites the changer has already shown (the purchased-items list).
     */
    public String getShownWallIds() {
        return getPurchasedItems();
    }

    /**
     * Restarts the shown-favourites list with this id; an empty id clears it.
     */
    public void setLastWallId(String id) {
        setPurchasedItems(AppUtils.isNullOrEmpty(id) ? "" : "'" + id + "'");
    }

    public void setWallpaperPath(String path) {
        prefs.edit().putString(wallPathsKey, path).commit();
    }

    public void setFullWallpaperPath(String path) {
        setWallpaperPath(path);
        // a running auto changer (AutoWallService) reloads the applied wallpaper
        ActionDispatcher.getInstance().getChannel(5).dispatch(10, null);
    }

    public void setPreviewWallpaperPath(String path) {
        prefs.edit().putString(previewWallPathsKey, path).commit();
    }

    public void markPreviewWallpaperSet() {
        prefs.edit().putLong("Last_Auto_Change_Time_Temp", System.currentTimeMillis()).commit();
    }

    public void updateLastAutoChangeTime() {
        prefs.edit().putLong("Last_Auto_Change_Time", System.currentTimeMillis()).commit();
    }
}
