package app.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.palette.graphics.Palette;

import com.app.HDWallpaper.Live.Walls.Background.AppServices.SaveWallForPreNotificationService;
import com.app.HDWallpaper.Live.Walls.Background.Models.CustomTheme;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgExtras;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import com.app.hdwallpaper.live.walls.background.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.io.File;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.ads.handlers.BaseActivity;
import app.db.AppSettings;
import app.network.request2.UserSessionManager;

/**
 * The app's shared static helpers: text checks, network state, device facts, folders, window
 * setup, dialogs and toasts.
 */
public class AppUtils {

    /**
     * Name of the public folder (under Pictures) that downloaded wallpapers are saved to. Older
     * versions used the same name directly under external storage.
     */
    public static final String DEFAULT_FOLDER_NAME = "HD Wallpapers";

    /**
     * Application context kept by initSettings for the helpers that take no context.
     */
    private static Context context;

    public interface ConfirmCallback {
        void onConfirm();
    }

    private static Context getContext() {
        return context != null ? context : ForeverPicApplication.appContext;
    }

    // ---- text

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * True for null, empty or whitespace only.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * Upper-cases the first letter: "samsung" gives "Samsung".
     */
    public static String capitalize(String text) {
        if (isNullOrEmpty(text)) {
            return "";
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /**
     * Upper-cases the first letter of every word: "blue sky" gives "Blue Sky".
     */
    public static String capitalizeWords(String text) {
        if (isNullOrEmpty(text)) {
            return "";
        }
        StringBuilder builder = new StringBuilder(text.length());
        boolean wordStart = true;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            builder.append(wordStart ? Character.toUpperCase(c) : c);
            wordStart = Character.isWhitespace(c);
        }
        return builder.toString();
    }

    /**
     * A category name as a title: trimmed, every word capitalized.
     */
    public static String formatTitle(String name) {
        return capitalizeWords(name == null ? "" : name.trim());
    }

    /**
     * Trims the text and collapses runs of whitespace into one space.
     */
    public static String normalizeText(String text) {
        return text == null ? "" : text.trim().replaceAll("\\s+", " ");
    }

    /**
     * Suffix of a push analytics event name for the notification's time window: "" when there is
     * none, "_" + window otherwise.
     */
    public static String eventSuffix(String postfix) {
        return isNullOrEmpty(postfix) ? "" : "_" + postfix;
    }

    /**
     * Today's date as "yyyy-MM-dd".
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * The last path segment of a URL, without a query: ".../videos/ad1.mp4?x=1" gives "ad1.mp4".
     */
    public static String getFileNameFromUrl(String url) {
        if (isNullOrEmpty(url)) {
            return "";
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    // ---- network

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // ---- server

    /**
     * Base URL of the wallpaper API, ending in "/". The setting "base_url" overrides the built-in
     * one (tests point it at a local server).
     */
    public static String getBaseUrl() {
        Context ctx = getContext();
        String url = ctx == null ? "" : AppSettings.getInstance(ctx).getString("base_url");
        return isNullOrEmpty(url) ? Constants.BASE_URL : url;
    }

    public static String getBaseUrl(Context context) {
        initSettings(context);
        return getBaseUrl();
    }

    /**
     * The app's part of the request-signing secret. It is not part of the source: it is read from
     * the setting "api_secret_key_part" and is empty when that is unset.
     */
    public static String getSecretKeyPart(Context context) {
        return AppSettings.getInstance(context).getString("api_secret_key_part");
    }

    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String generateHash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- device and app

    /**
     * The Android id of this device and user, "" when unavailable.
     */
    public static String getDeviceId() {
        Context ctx = getContext();
        if (ctx == null) {
            return "";
        }
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The hardware serial (system property ro.serialno) when readable, else the Android id.
     */
    public static String getDeviceSerial() {
        String serial = getSystemProperty("ro.serialno");
        if (isBlank(serial) || serial.equalsIgnoreCase("unknown")) {
            return getDeviceId();
        }
        return serial;
    }

    /**
     * Country of a CDMA phone from the home operator's mobile country code, "" when unknown.
     */
    public static String getCdmaCountryIso() {
        String numeric = getSystemProperty("ro.cdma.home.operator.numeric");
        if (numeric == null || numeric.length() < 3) {
            return "";
        }
        int mcc;
        try {
            mcc = Integer.parseInt(numeric.substring(0, 3));
        } catch (NumberFormatException e) {
            return "";
        }
        if (mcc >= 310 && mcc <= 316) {
            return "us";
        }
        switch (mcc) {
            case 302: return "ca";
            case 330: return "pr";
            case 334: return "mx";
            case 404:
            case 405: return "in";
            case 440: return "jp";
            case 450: return "kr";
            case 455: return "mo";
            case 460: return "cn";
            case 466: return "tw";
            case 505: return "au";
            case 724: return "br";
            default: return "";
        }
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The version code as text, "0" when unknown.
     */
    public static String getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "0" : String.valueOf(PackageInfoCompat.getLongVersionCode(info));
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.pid == pid) {
                        return process.processName;
                    }
                }
            }
        }
        return context.getPackageName();
    }

    public static boolean isPackageInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when Google Play installed this app.
     */
    public static boolean isInstalledFromPlayStore(Context context) {
        try {
            return "com.android.vending".equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True for the app's own screens, false for screens of ad and other libraries.
     */
    public static boolean isOwnActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        String name = activity.getClass().getName();
        return name.startsWith("com.app.HDWallpaper.") || name.startsWith("app.");
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 4K and 4D wallpapers are live wallpapers: they need the device's live wallpaper support.
     * When it is missing and showMessage is true, a toast says so.
     */
    public static boolean isFourKSupported(Context context, boolean showMessage) {
        boolean supported = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER);
        if (!supported && showMessage) {
            showToast(context, "Live wallpapers are not supported on this device.");
        }
        return supported;
    }

    /**
     * The server's switch for the blurry preview on the detail screen.
     */
    public static boolean isBlurEnabled(Context context) {
        try {
            PkgExtras extras = ForeverPicApplication.instance.getPkgExtras();
            return extras != null && extras.isNeedToShowBlurryPreview();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True while the system is in night (dark) mode.
     */
    public static boolean isDarkMode(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * The black theme for "Dark Theme", and for "System Default" while the system is dark; the
     * white theme otherwise.
     */
    public static CustomTheme getSelectedTheme(Context context) {
        String current = AppSettings.getInstance(context).getString("current_theme");
        boolean dark = current.equals("Dark Theme") || (current.equals("System Default") && isDarkMode(context));
        CustomTheme theme = new CustomTheme();
        theme.setThemeId(dark ? CustomTheme.TYPE_THEME_BLACK_ID : CustomTheme.TYPE_THEME_WHITE_ID);
        return theme;
    }

    /**
     * Records that the server announced a new app version; a running home screen then offers the
     * update (its update tag and start dialog read ActivityHome.updateAvailable).
     */
    public static void setUpdateAvailable(Context context, boolean available) {
        AppSettings.getInstance(context).prefs.edit().putBoolean("update_available", available).apply();
        if (ActivityHome.instance != null) {
            ActivityHome.instance.updateAvailable = available;
        }
    }

    // ---- favourites

    public static boolean isFavorite(UserSessionManager session, String imgId) {
        return session != null && session.userInfo != null && session.userInfo.getLike() != null
                && session.userInfo.getLike().contains(imgId);
    }

    /**
     * Adds the wall's id to the locally kept favourite ids ("FAVORITE_ITEM_IDS").
     */
    public static void addFavoriteId(AppSettings settings, PkgHDWall wall) {
        String ids = settings.getString("FAVORITE_ITEM_IDS");
        String id = "'" + wall.getImgId() + "'";
        if (!ids.contains(id)) {
            settings.prefs.edit().putString("FAVORITE_ITEM_IDS", ids.isEmpty() ? id : ids + "," + id).commit();
        }
    }

    public static void removeFavoriteId(AppSettings settings, PkgHDWall wall) {
        String id = "'" + wall.getImgId() + "'";
        StringBuilder kept = new StringBuilder();
        for (String entry : settings.getString("FAVORITE_ITEM_IDS").split(",")) {
            if (!entry.isEmpty() && !entry.equals(id)) {
                if (kept.length() > 0) {
                    kept.append(',');
                }
                kept.append(entry);
            }
        }
        settings.prefs.edit().putString("FAVORITE_ITEM_IDS", kept.toString()).commit();
    }

    // ---- folders

    /**
     * Keeps the application context for the helpers that take none.
     */
    public static void initSettings(Context ctx) {
        if (ctx != null) {
            Context appContext = ctx.getApplicationContext();
            context = appContext != null ? appContext : ctx;
            AppSettings.getInstance(context);
        }
    }

    /**
     * Creates the app's private folders.
     */
    public static void initAppState() {
        getImageDirectory();
        getDownloadDir();
        getDownloadDirectory();
        getVideoFolderPath();
        getWallpaperDirectory();
    }

    /**
     * Creates the public download folder before it is listed.
     */
    public static void prepare() {
        new File(getDownloadFolderPath()).mkdirs();
    }

    public static void prepareDirectories(Context ctx) {
        initSettings(ctx);
        getImageDirectory();
    }

    /**
     * A folder in the app's files area (external when mounted), created when missing.
     */
    private static String appDir(String name) {
        Context ctx = getContext();
        File base = ctx.getExternalFilesDir(null);
        if (base == null) {
            base = ctx.getFilesDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Images for notifications: pre-downloaded thumbnails and pictures saved for a push.
     */
    public static String getImageDirectory() {
        return appDir("notification_images");
    }

    /**
     * Files fetched for the app itself: custom ad videos and double wallpaper images.
     */
    public static String getDownloadDir() {
        return appDir("downloads");
    }

    /**
     * Downloaded 4K wallpapers, one file per image id.
     */
    public static String getDownloadDirectory() {
        return appDir("fourk");
    }

    /**
     * Downloaded live (video) wallpapers, "<imgId>.mp4".
     */
    public static String getVideoFolderPath() {
        return appDir("videos");
    }

    /**
     * The layer images of one 4D wallpaper.
     */
    public static String getFourDFolderPath(String imgId) {
        return appDir("fourd/" + imgId);
    }

    /**
     * Cached images of event categories.
     */
    public static String getEventFolderPath() {
        return appDir("events");
    }

    /**
     * Images of the auto wallpaper changer.
     */
    public static String getWallpaperDirectory() {
        return appDir("auto_wallpaper");
    }

    /**
     * The public folder of wallpapers the user downloaded: Pictures/DEFAULT_FOLDER_NAME.
     */
    public static String getDownloadFolderPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + DEFAULT_FOLDER_NAME;
    }

    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }

    /**
     * Lets the media store index the files of a folder, so downloads show in galleries.
     */
    public static void scanFolder(Context context, String folder) {
        File[] files = new File(folder).listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        MediaScannerConnection.scanFile(context, paths, null, null);
    }

    /**
     * Deletes the contents of the app's cache folder.
     */
    public static void clearCache(Context context) {
        File[] children = context.getCacheDir().listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
    }

    public static void clearMemory(boolean runGc) {
        if (runGc) {
            System.gc();
        }
    }

    /**
     * Drops the images Glide keeps in memory (main thread only).
     */
    public static void releaseResources(Context context) {
        if (context != null && Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
        }
    }

    // ---- screen and window

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Full screen height including system bars, 0 when unknown.
     */
    public static int getRealScreenHeight(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager == null) {
            return 0;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    private static int systemDimension(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight(Context context) {
        return systemDimension(context, "navigation_bar_height");
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimension(context, "status_bar_height");
    }

    public static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return resources.getBoolean(id);
        }
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    /**
     * The background colour of the activity's theme (the light or the dark one).
     */
    public static int themeBackground(Activity activity) {
        android.content.res.TypedArray values = activity.obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
        int background = values.getColor(0, Color.WHITE);
        values.recycle();
        return background;
    }

    /**
     * Colours the status bar like the screen's background, with dark icons on a light one.
     */
    public static void setupActivity(Activity activity) {
        int background = themeBackground(activity);
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(background);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            boolean light = (Color.red(background) * 299 + Color.green(background) * 587 + Color.blue(background) * 114) / 1000 > 128;
            decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Lets the screen draw behind a transparent status bar.
     */
    public static void configureWindow(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Full-screen screens: the content draws behind transparent status and navigation bars.
     */
    public static void prepareActivity(Activity activity) {
        configureWindow(activity);
        Window window = activity.getWindow();
        window.setNavigationBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    /**
     * Keeps the content view clear of the system bars (as padding) after configureWindow.
     */
    public static void applyWindowInsets(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(true);
            ViewCompat.requestApplyInsets(root);
        }
    }

    /**
     * Gives the status bar the home screen's current top colour.
     */
    public static void applyStatusBarColor(ActivityHome home) {
        if (home.currentColor != 0) {
            home.getWindow().setStatusBarColor(home.currentColor);
        }
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        if (manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Once the wallpaper shows, the detail screen goes immersive.
     */
    public static void onImageLoaded(ActivityWallpaperDetail detail) {
        ActivityWallpaperDetail.hideSystemUi(detail);
    }

    // ---- images

    /**
     * Loads the URL into the view; placeholder is a drawable id, or 0 / -1 for none.
     */
    public static void loadImage(Context context, int placeholder, String url, ImageView view) {
        if (view == null || isDestroyed(context)) {
            return;
        }
        RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(context).load(url);
        if (placeholder > 0) {
            request = request.placeholder(placeholder);
        }
        request.into(view);
    }

    public static void loadImageResource(Context context, int resource, ImageView view) {
        if (view == null || isDestroyed(context)) {
            return;
        }
        Glide.with(context).load(resource).into(view);
    }

    private static boolean isDestroyed(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return context == null;
    }

    /**
     * The image's dominant colour, the app's primary colour when the palette has none.
     */
    public static int getPaletteColor(Context context, Palette palette) {
        return palette.getDominantColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    // ---- navigation

    public static void launchActivity(Activity activity, Intent intent, boolean finish) {
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }

    public static void openUrl(Context context, String url) {
        if (isNullOrEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(context, "No app found to open this link.");
        }
    }

    /**
     * Opens a saved image in a viewer app. An empty title opens it directly, otherwise through a
     * chooser with that title; an empty type means "image/*". justSaved first tells the user where
     * the file was saved.
     */
    public static void openSavedImage(Activity activity, String title, String path, String type, boolean justSaved) {
        if (justSaved) {
            showToast(activity, "Wallpaper saved to " + path);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Another app gets the file through the "<package>.provider" FileProvider; a file:// link
        // would throw FileUriExposedException from Android 7 on.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path));
        intent.setDataAndType(uri, isNullOrEmpty(type) ? "image/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(isNullOrEmpty(title) ? intent : Intent.createChooser(intent, title));
        } catch (ActivityNotFoundException e) {
            showToast(activity, "No app found to open the image.");
        }
    }

    public static void shareApp(Activity activity) {
        PkgExtras extras = ForeverPicApplication.instance.getPkgExtras();
        String text = extras != null && !TextUtils.isEmpty(extras.getShareText()) ? extras.getShareText()
                : "Try " + activity.getString(R.string.app_name) + ": https://play.google.com/store/apps/details?id="
                + activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "Share app"));
    }

    /**
     * Lets the user report a wallpaper by mail (the id is in the subject and text).
     */
    public static void reportItem(Activity activity, String imgId) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Report wallpaper " + imgId);
        intent.putExtra(Intent.EXTRA_TEXT, "Wallpaper id: " + imgId + "\nReason: ");
        try {
            activity.startActivity(Intent.createChooser(intent, "Report wallpaper"));
        } catch (ActivityNotFoundException e) {
            showToast(activity, "No mail app found.");
        }
    }

    /**
     * Asks the system to exempt the app from battery optimization (the result comes back with
     * requestCode). Without the direct dialog, the optimization settings list opens.
     */
    public static void requestIgnoreBatteryOptimization(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        PowerManager power = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        if (power != null && power.isIgnoringBatteryOptimizations(activity.getPackageName())) {
            return;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivityForResult(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS), requestCode);
            } catch (ActivityNotFoundException ignored) {
                showToast(activity, "Battery settings are not available on this device.");
            }
        }
    }

    /**
     * From the menu (openStore true) the store listing opens; otherwise the in-app review flow
     * of Google Play is requested.
     */
    public static void showRateDialog(final ActivityHome home, boolean openStore) {
        if (openStore) {
            BaseActivity.openStoreLink(home, "");
            return;
        }
        final ReviewManager manager = ReviewManagerFactory.create(home);
        manager.requestReviewFlow().addOnCompleteListener(task -> home.onReviewFlowComplete(manager, task));
    }

    /**
     * Start-up dialog of the home screen: offers an optional update the server announced.
     */
    public static void showStartDialog(ActivityHome home, boolean offerUpdate) {
        if (offerUpdate && home.updateAvailable) {
            home.showUpdateDialog(false);
        }
    }

    /**
     * Starts pre-downloading walls for coming notifications, unless the setting
     * "pre_noti_download_enable" is off.
     */
    public static void loadPreloadedList(Context context) {
        if (!AppSettings.getInstance(context).prefs.getBoolean("pre_noti_download_enable", true)) {
            return;
        }
        Intent intent = new Intent(context, SaveWallForPreNotificationService.class);
        try {
            ContextCompat.startForegroundService(context, intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    // ---- dialogs and messages

    public static ProgressDialog createProgressDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.create();
        dialog.setContentView(R.layout.dialog_progress);
        return dialog;
    }

    public static void showToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * Safe from any thread: the toast is posted to the main thread.
     */
    public static void showToast(final Context context, final String message, final int duration) {
        if (context == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, duration).show());
        }
    }

    public static void showError(Context context, String message) {
        showToast(context, message, Toast.LENGTH_LONG);
    }

    public static void showNoInternet(Context context) {
        showToast(context, "No internet connection. Please check your network and try again.");
    }

    public static void showNoInternetDialog(Activity activity) {
        showAlertDialog(activity, "No Internet", "No internet connection. Please check your network and try again.", "Ok");
    }

    public static void showAlertDialog(Activity activity, String title, String message, String button) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, null)
                .show();
    }

    /**
     * A message that must be acknowledged: it cannot be cancelled, and its button runs the
     * callback.
     */
    public static void showMessageDialog(Activity activity, String title, String message, String button, final ConfirmCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(button, (dialog, which) -> callback.onConfirm())
                .show();
    }

    /**
     * Yes runs the callback; No only closes the dialog.
     */
    public static void showConfirmDialog(Activity activity, String title, String message, final ConfirmCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Yes", (dialog, which) -> callback.onConfirm())
                .setNegativeButton("No", (DialogInterface dialog, int which) -> dialog.dismiss())
                .show();
    }
}
