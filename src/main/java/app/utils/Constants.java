package app.utils;

import android.graphics.Color;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgEdgeColor;
import com.app.HDWallpaper.Live.Walls.Background.Models.TabMenuPkg;
import com.app.HDWallpaper.Live.Walls.Background.Models.ThemePkg;
import com.app.hdwallpaper.live.walls.background.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

public class Constants {

    /**
     * Built-in base URL of the wallpaper API (a placeholder host). AppUtils.getBaseUrl reads the
     * setting "base_url" first.
     */
    public static final String BASE_URL = "https://wallpapers.example/wallpaper/api/v1/";

    /**
     * Columns of the wallpaper grids; ads and full-width rows span all of them.
     */
    public static final int GRID_SPAN_COUNT = 3;

    /**
     * Fallback page size when the server sends no usable pagination_limit.
     */
    public static final int DEFAULT_PAGINATION_LIMIT = 30;

    /**
     * Prefix of a pre-downloaded notification thumbnail file until its alarm is scheduled. It is
     * also used as a regex, so it holds no special characters.
     */
    public static final String THUMBNAIL_TEMP_PREFIX = "tmp_";

    /**
     * Auto wallpaper changer: the image the service draws, the image downloaded for a new
     * setting, and that image once the setting is confirmed.
     */
    public static final String AUTO_WALL_FILE_NAME = "auto_wallpaper.webp";
    public static final String TEMP_FILE_NAME = "auto_wallpaper_temp.jpg";
    public static final String FINAL_FILE_NAME = "auto_wallpaper_final.jpg";

    /**
     * Auto changer durations: the spinner labels and, at the same positions, the intervals in
     * milliseconds.
     */
    public static final String[] DURATION_OPTIONS = {"15 Minutes", "30 Minutes", "1 Hour", "3 Hours", "6 Hours", "12 Hours", "24 Hours"};
    public static final int[] AUTO_CHANGE_INTERVALS = {15 * 60 * 1000, 30 * 60 * 1000, 60 * 60 * 1000, 3 * 60 * 60 * 1000,
            6 * 60 * 60 * 1000, 12 * 60 * 60 * 1000, 24 * 60 * 60 * 1000};

    /**
     * Favourites filter: the labels and, at the same positions, the ids HomeFragment.filterByType
     * understands ("0" all, "1" images, "2" live videos, "4" 4K).
     */
    public static final String[] FILTER_TYPE_NAMES = {"All", "Wallpapers", "Live Wallpapers", "4K Wallpapers"};
    public static final String[] FILTER_TYPE_IDS = {"0", "1", "2", "4"};

    /**
     * Blur radii (RenderScript accepts 0 to 25): blurRadius for a blurred wallpaper, the first and
     * second radius for the two steps of the blurry preview.
     */
    public static final float blurRadius = 20f;
    public static final float firstBlurRadius = 10f;
    public static final float secondBlurRadius = 25f;

    public static final boolean liveWallpaperSupported = true;

    /**
     * When true, native ads are requested from AdX only.
     */
    public static final boolean isAdxOnly = false;

    /**
     * Optional home sections that are built: the stock category carousel and the top tags.
     */
    private static final Set<String> ENABLED_FEATURES = new HashSet<>(Arrays.asList("stock", "tags"));

    public static boolean isFeatureEnabled(String feature) {
        return ENABLED_FEATURES.contains(feature);
    }

    /**
     * Texts for notifications that carry no message of their own.
     */
    public static final String[] notificationTexts = {
            "New wallpapers are waiting for you. Take a look!",
            "Give your screen a fresh look with today's wallpapers.",
            "Trending wallpapers of the day are here.",
            "Discover new live and 4K wallpapers.",
            "Your next favourite wallpaper has just arrived."
    };

    public static final ArrayList<PkgEdgeColor> edgeColors = new ArrayList<>(Arrays.asList(
            new PkgEdgeColor(Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA),
            new PkgEdgeColor(Color.CYAN, Color.BLUE, Color.MAGENTA),
            new PkgEdgeColor(Color.RED, Color.rgb(255, 128, 0), Color.YELLOW),
            new PkgEdgeColor(Color.GREEN, Color.CYAN),
            new PkgEdgeColor(Color.MAGENTA, Color.rgb(255, 105, 180), Color.WHITE),
            new PkgEdgeColor(Color.WHITE, Color.LTGRAY)
    ));

    /**
     * Themes in list order, keyed by the value stored as "current_theme".
     */
    public static final LinkedHashMap<String, ThemePkg> themePackages = new LinkedHashMap<>();

    /**
     * Home tabs in pager order, keyed by tab type; the black theme uses light icons.
     */
    public static final LinkedHashMap<String, TabMenuPkg> defaultTabs = new LinkedHashMap<>();
    public static final LinkedHashMap<String, TabMenuPkg> blackThemeTabs = new LinkedHashMap<>();

    static {
        themePackages.put("Light Theme", new ThemePkg("Light Theme", "Light Theme", R.mipmap.ic_light_theme));
        themePackages.put("Dark Theme", new ThemePkg("Dark Theme", "Dark Theme", R.mipmap.ic_dark_theme));
        themePackages.put("System Default", new ThemePkg("System Default", "System Default", R.mipmap.ic_light_theme));

        addTab("NEWLY_POPULAR", R.string.tab_popular, R.drawable.ic_tab_popular, R.drawable.ic_tab_popular_light);
        addTab("NEWLY_PARALLAX", R.string.tab_parallax, R.drawable.ic_tab_parallax, R.drawable.ic_tab_parallax_light);
        addTab("NEWLY_CATEGORY", R.string.tab_category, R.drawable.ic_tab_category, R.drawable.ic_tab_category_light);
        addTab("NEWLY_STOCK", R.string.tab_stock, R.drawable.ic_tab_stock, R.drawable.ic_tab_stock_light);
        addTab("NEWLY_QUOTES", R.string.tab_quotes, R.drawable.ic_tab_quotes, R.drawable.ic_tab_quotes_light);
        addTab("NEWLY_FOURK", R.string.tab_fourk, R.drawable.ic_tab_fourk, R.drawable.ic_tab_fourk_light);
        addTab("NEWLY_PRO", R.string.tab_pro, R.drawable.ic_tab_pro, R.drawable.ic_tab_pro_light);
        addTab("NEWLY_FORU", R.string.tab_foru, R.drawable.ic_tab_foru, R.drawable.ic_tab_foru_light);
        addTab("NEWLY_LIVE", R.string.tab_live, R.drawable.ic_tab_live, R.drawable.ic_tab_live_light);
    }

    private static void addTab(String type, int title, int icon, int lightIcon) {
        defaultTabs.put(type, new TabMenuPkg(type, title, icon));
        blackThemeTabs.put(type, new TabMenuPkg(type, title, lightIcon));
    }
}
