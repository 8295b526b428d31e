// Stand-in for the wallpaper API server that the app talks to (the real one can't be had), written
// from the app's request classes and models: a local HTTP server on 127.0.0.1 that answers the
// app's form POSTs under /wallpaper/api/v1/ from the data in data/wallpapers.json (categories,
// wallpapers of each kind, the check_user "extra" settings), keeps users, favourites, device tokens
// and usage uploads in memory, checks each request's signature, and serves the image, video and
// 4D layer files that its replies name and the privacy policy page (files in data/). Tests start it, put
// baseUrl() into the app setting "base_url", and read what the app sent through the getters.
package apiserver;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WallpaperApiServer {

    public static final String API_PATH = "/wallpaper/api/v1/";

    /** One record of data/wallpapers.json "wallpapers" (kind: hd, 4k, live, fourd, double). */
    static final class Wall {
        String imgId, kind, catId, name, tags, color, color2, date, author, source, desc;
        String movements, speedDivision;
        List<String> layers;
        boolean premium;
        int views, downloads;
        long time;
    }

    /** One record of "categories" (group: all, stock, quotes, top; top also lists it in top_cat). */
    static final class Category {
        String catId, catName, group, color, isEvent, showCatName;
        boolean top;
    }

    static final class Data {
        JsonObject extra;
        List<Category> categories;
        List<Wall> wallpapers;
    }

    /** A user made by check_user.php. */
    static final class User {
        final String id;
        final Map<String, String> info = new LinkedHashMap<>();
        final Set<String> favorites = new LinkedHashSet<>();
        final Map<String, JsonObject> ownFavorites = new LinkedHashMap<>();
        String deviceToken = "";

        User(String id) {
            this.id = id;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final JsonObject extra;
    private final List<Category> categories;
    private final List<Wall> walls;
    private final Map<String, Wall> wallsById = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    /** Ids the auto changer was given, per key it sends as avoid_item_ids (the device id). */
    private final Map<String, Set<String>> autoServed = new HashMap<>();
    private final List<String> calls = new ArrayList<>();
    private final List<Map<String, String>> callParams = new ArrayList<>();
    private String secretKeyPart = "";
    private int nextUserId = 1001;

    private WallpaperApiServer(Data data) throws IOException {
        extra = data.extra;
        categories = data.categories;
        walls = data.wallpapers;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        for (Wall wall : walls) {
            try {
                wall.time = format.parse(wall.date).getTime();
            } catch (Exception e) {
                wall.time = 0;
            }
            wallsById.put(wall.imgId, wall);
        }
        pool = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "wallpaper-api-server");
            thread.setDaemon(true);
            return thread;
        });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(pool);
        http.createContext(API_PATH, this::handle);
    }

    /** Loads data/wallpapers.json from the class path and starts serving on a free local port. */
    public static WallpaperApiServer start() throws IOException {
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        try (InputStream in = WallpaperApiServer.class.getResourceAsStream("data/wallpapers.json")) {
            if (in == null) {
                throw new IOException("apiserver/data/wallpapers.json is not on the class path");
            }
            Data data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
            WallpaperApiServer server = new WallpaperApiServer(data);
            server.http.start();
            return server;
        }
    }

    /** e.g. "http://127.0.0.1:PORT/wallpaper/api/v1/": the value for the app setting "base_url". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + API_PATH;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- for tests

    /** Changes one check_user "extra" setting (e.g. show_intro_page "0", under_maintenance). */
    public synchronized void setExtra(String key, String value) {
        extra.addProperty(key, value);
    }

    /** The secret part of the request signature (the app reads its own from "api_secret_key_part"). */
    public synchronized void setSecretKeyPart(String part) {
        secretKeyPart = part == null ? "" : part;
    }

    /** Adds a main ("all") category without wallpapers (its tile a gray cat_<id>.png), e.g. for more categories than a screen's limit. */
    public synchronized void addCategory(String catId, String catName) {
        Category category = new Category();
        category.catId = catId;
        category.catName = catName;
        category.group = "all";
        category.color = "gray";
        categories.add(category);
    }

    /** The form and query parameters of each accepted call to the endpoint (e.g. "check_user.php"), oldest first. */
    public synchronized List<Map<String, String>> requests(String endpoint) {
        List<Map<String, String>> result = new ArrayList<>();
        for (int i = 0; i < calls.size(); i++) {
            if (calls.get(i).equals(endpoint)) {
                result.add(new LinkedHashMap<>(callParams.get(i)));
            }
        }
        return result;
    }

    public synchronized Set<String> favorites(String userId) {
        User user = users.get(userId);
        return user == null ? new LinkedHashSet<>() : new LinkedHashSet<>(user.favorites);
    }

    public synchronized String deviceToken(String userId) {
        User user = users.get(userId);
        return user == null ? null : user.deviceToken;
    }

    // ---- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(API_PATH.length());
            if (!path.endsWith(".php")) {
                serveFile(exchange, path);
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            JsonObject reply;
            int code = 200;
            synchronized (this) {
                if (!signatureValid(params)) {
                    code = 403;
                    reply = failure("Invalid request signature");
                } else {
                    calls.add(path);
                    callParams.add(params);
                    reply = answer(path, params);
                    if (reply == null) {
                        code = 404;
                        reply = failure("Unknown endpoint " + path);
                    }
                }
            }
            send(exchange, code, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "application/json; charset=utf-8", failure(String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** A later value of the same name replaces the earlier one, as a PHP server reads a form. */
    private static void parseForm(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** app_secret_key must be md5(time_in_millis + user_device_serial_no + secret part). */
    private boolean signatureValid(Map<String, String> params) {
        String key = params.get("app_secret_key");
        String millis = params.get("time_in_millis");
        String serial = params.get("user_device_serial_no");
        return key != null && millis != null && serial != null && key.equals(md5(millis + serial + secretKeyPart));
    }

    private JsonObject answer(String endpoint, Map<String, String> p) {
        String filter = p.getOrDefault("filter", "0");
        boolean newest = "1".equals(filter);
        switch (endpoint) {
            case "check_user.php":
                return checkUser(p);
            case "get_category.php":
                return categoryList();
            case "get_trending_wallpaper.php":
                // type "1" is the Popular feed (most viewed), others the Trending one (most downloaded).
                return page(sorted(select("hd", true, false), newest ? "new" : "1".equals(p.get("type")) ? "views" : "downloads", p), p, "list");
            case "get_fourk_wallpaper.php":
                return page(sorted(select("4k", false, false), newest ? "new" : "random", p), p, "list");
            case "get_pro_wallpaper.php":
                return page(sorted(select("hd", true, true), newest ? "new" : "downloads", p), p, "list");
            case "get_live_wallpaper.php":
                return page(sorted(select("live", false, false), newest ? "new" : "downloads", p), p, "list");
            case "get_random_wallpaper_type_wise.php":
                return page(forYou(p), p, "list");
            case "get_double_wallpaper.php":
                return page(sorted(select("double", false, false), "new", p), p, "list");
            case "get_4d_list.php":
                return page(sorted(select("fourd", false, false), newest ? "new" : "random", p), p, "4d_items");
            case "get_wallpaper_cat_wise.php":
            case "get_notification_img.php":
            case "get_splash_img.php":
                return page(sorted(inCategory(p.getOrDefault("cat_id", "")), "new", p), p, "list");
            case "search_wallpaper.php":
                return page(search(p.getOrDefault("text", "")), p, "list");
            case "get_favorite_wallpaper.php":
                return favoriteList(p);
            case "set_favorite.php":
                return setFavorite(p);
            case "get_auto_wallpaper_img.php":
                return autoWallpaper(p);
            case "send_user_data.php":
                return userData(p);
            case "update_device_token.php":
                return deviceToken(p);
            default:
                return null;
        }
    }

    // ---- users

    private JsonObject checkUser(Map<String, String> p) {
        User user = users.get(p.getOrDefault("user_id", ""));
        boolean isNew = user == null;
        if (isNew) {
            user = new User(String.valueOf(nextUserId++));
            users.put(user.id, user);
        }
        user.info.putAll(p);
        JsonObject reply = success();
        reply.addProperty("u_id", user.id);
        reply.addProperty("isNewUser", isNew);
        reply.addProperty("needToForceUpdate", "1".equals(extraValue("needToForceUpdate")));
        reply.addProperty("country_code", p.getOrDefault("country_code", ""));
        reply.addProperty("fav_ids", quoted(user.favorites));
        reply.addProperty("is_token_blank", user.deviceToken.isEmpty() ? "true" : "false");
        reply.add("extra", extra.deepCopy());
        return reply;
    }

    private JsonObject deviceToken(Map<String, String> p) {
        User user = users.get(p.getOrDefault("user_id", ""));
        if (user == null) {
            return failure("Unknown user");
        }
        user.deviceToken = p.getOrDefault("u_device_token", "");
        return success();
    }

    /** Views and downloads count up; favourites sent here join (or leave) the user's list. */
    private JsonObject userData(Map<String, String> p) {
        for (String id : idList(p.get("img_view_ids"))) {
            Wall wall = wallsById.get(id);
            if (wall != null) {
                wall.views++;
            }
        }
        for (String id : idList(p.get("download_ids"))) {
            Wall wall = wallsById.get(id);
            if (wall != null) {
                wall.downloads++;
            }
        }
        User user = users.get(p.getOrDefault("user_id", ""));
        if (user != null) {
            for (String id : idList(p.get("favorite_ids"))) {
                if (wallsById.containsKey(id)) {
                    user.favorites.add(id);
                }
            }
            user.favorites.removeAll(idList(p.get("del_fav_ids")));
        }
        return success();
    }

    /** value "1" adds, "0" removes. An own image (cat_id -10000) is kept with the paths sent. */
    private JsonObject setFavorite(Map<String, String> p) {
        User user = users.get(p.getOrDefault("user_id", ""));
        String imgId = p.getOrDefault("img_id", "");
        if (user == null) {
            return failure("Unknown user");
        }
        boolean add = "1".equals(p.get("value"));
        if (!add) {
            user.favorites.remove(imgId);
            user.ownFavorites.remove(imgId);
            return success();
        }
        if (wallsById.containsKey(imgId)) {
            user.favorites.remove(imgId);
            user.favorites.add(imgId);
        } else if ("-10000".equals(p.get("cat_id")) && !p.getOrDefault("img_full_path", "").isEmpty()) {
            JsonObject own = new JsonObject();
            own.addProperty("img_id", imgId);
            own.addProperty("cat_id", "-10000");
            own.addProperty("img_path_full", p.get("img_full_path"));
            own.addProperty("img_path_thumbnail", p.getOrDefault("img_thump_path", p.get("img_full_path")));
            user.ownFavorites.put(imgId, own);
        } else {
            return failure("Unknown wallpaper " + imgId);
        }
        return success();
    }

    /** The user's favourites, the latest first. */
    private JsonObject favoriteList(Map<String, String> p) {
        User user = users.get(p.getOrDefault("user_id", ""));
        JsonObject reply = listReply("list");
        if (user == null) {
            return reply;
        }
        JsonArray list = reply.getAsJsonArray("list");
        List<String> ids = new ArrayList<>(user.favorites);
        Collections.reverse(ids);
        for (String id : ids) {
            list.add(wallJson(wallsById.get(id)));
        }
        for (JsonObject own : user.ownFavorites.values()) {
            list.add(own.deepCopy());
        }
        return reply;
    }

    // ---- lists

    private JsonObject categoryList() {
        JsonObject reply = success();
        JsonArray all = new JsonArray();
        JsonArray top = new JsonArray();
        JsonArray stock = new JsonArray();
        JsonArray quotes = new JsonArray();
        for (Category category : categories) {
            JsonObject json = categoryJson(category);
            if ("all".equals(category.group)) {
                all.add(json);
            } else if ("stock".equals(category.group)) {
                stock.add(json);
            } else if ("quotes".equals(category.group)) {
                quotes.add(json);
            }
            if (category.top) {
                top.add(json.deepCopy());
            }
        }
        reply.add("all_cat", all);
        reply.add("top_cat", top);
        reply.add("stock_cat", stock);
        reply.add("quotes_cat", quotes);
        return reply;
    }

    /** images: thumbnails of the category's newest four wallpapers (or its own tile), under folder_path. */
    private JsonObject categoryJson(Category category) {
        List<Wall> members = new ArrayList<>();
        for (Wall wall : walls) {
            if (category.catId.equals(wall.catId) && ("hd".equals(wall.kind) || "double".equals(wall.kind))) {
                members.add(wall);
            }
        }
        members = sorted(members, "new", null);
        JsonArray images = new JsonArray();
        for (Wall wall : members.subList(0, Math.min(4, members.size()))) {
            images.add(wall.imgId + "_thumb.png");
        }
        if (images.size() == 0) {
            images.add("cat_" + category.catId + ".png");
        }
        JsonObject json = new JsonObject();
        json.addProperty("cat_id", category.catId);
        json.addProperty("cat_name", category.catName);
        json.addProperty("show_cat_name", category.showCatName == null ? "1" : category.showCatName);
        json.addProperty("is_event", category.isEvent == null ? "0" : category.isEvent);
        json.addProperty("folder_path", baseUrl() + "img/");
        json.add("images", images);
        json.addProperty("cat_image", baseUrl() + "img/cat_" + category.catId + ".png");
        json.addProperty("cat_img_count", String.valueOf(members.size()));
        return json;
    }

    /** Wallpapers of one kind; mainOnly keeps those of the main ("all") categories. */
    private List<Wall> select(String kind, boolean mainOnly, boolean premiumOnly) {
        List<Wall> result = new ArrayList<>();
        for (Wall wall : walls) {
            if (kind.equals(wall.kind) && (!mainOnly || "all".equals(groupOf(wall.catId))) && (!premiumOnly || wall.premium)) {
                result.add(wall);
            }
        }
        return result;
    }

    /** The images of one category, or of all categories for an empty id. */
    private List<Wall> inCategory(String catId) {
        List<Wall> result = new ArrayList<>();
        for (Wall wall : walls) {
            if ("hd".equals(wall.kind) && (catId.isEmpty() || catId.equals(wall.catId))) {
                result.add(wall);
            }
        }
        return result;
    }

    /** For You: the categories the user used (used_cat_ids1) first, each part in the user's own random order. */
    private List<Wall> forYou(Map<String, String> p) {
        List<String> used = idList(p.get("used_cat_ids1"));
        List<Wall> first = new ArrayList<>();
        List<Wall> rest = new ArrayList<>();
        for (Wall wall : select("hd", true, false)) {
            (used.contains(wall.catId) ? first : rest).add(wall);
        }
        List<Wall> result = sorted(first, "random", p);
        result.addAll(sorted(rest, "random", p));
        return result;
    }

    /** Every word of the text (the app sends spaces as "%20") must be in the name, tags, category or colour. */
    private List<Wall> search(String text) {
        String[] words = text.replace("%20", " ").toLowerCase(Locale.US).trim().split("\\s+");
        List<Wall> result = new ArrayList<>();
        for (Wall wall : walls) {
            if (!"hd".equals(wall.kind) && !"4k".equals(wall.kind) && !"live".equals(wall.kind)) {
                continue;
            }
            String haystack = (wall.name + " " + wall.tags.replace('#', ' ') + " " + categoryName(wall.catId) + " " + wall.color).toLowerCase(Locale.US);
            boolean all = words.length > 0 && !words[0].isEmpty();
            for (String word : words) {
                all &= haystack.contains(word);
            }
            if (all) {
                result.add(wall);
            }
        }
        return sorted(result, "views", null);
    }

    /** A random image of the chosen categories (and of the event ones when festival_enable is "1") not yet given to this device. */
    private JsonObject autoWallpaper(Map<String, String> p) {
        List<String> catIds = idList(p.get("cat_ids"));
        boolean festival = "1".equals(p.get("festival_enable"));
        List<Wall> candidates = new ArrayList<>();
        for (Wall wall : walls) {
            Category category = categoryOf(wall.catId);
            if ("hd".equals(wall.kind) && (catIds.contains(wall.catId) || festival && category != null && "1".equals(category.isEvent))) {
                candidates.add(wall);
            }
        }
        if (candidates.isEmpty()) {
            return failure("No wallpapers in the chosen categories");
        }
        Set<String> served = autoServed.computeIfAbsent(p.getOrDefault("avoid_item_ids", ""), key -> new LinkedHashSet<>());
        List<Wall> fresh = new ArrayList<>();
        for (Wall wall : candidates) {
            if (!served.contains(wall.imgId)) {
                fresh.add(wall);
            }
        }
        if (fresh.isEmpty()) {
            served.clear();
            fresh = candidates;
        }
        Wall pick = fresh.get(new Random().nextInt(fresh.size()));
        served.add(pick.imgId);
        JsonObject reply = listReply("list");
        reply.getAsJsonArray("list").add(wallJson(pick));
        reply.addProperty("available_ids", quoted(served));
        return reply;
    }

    /** order: new (date), views, downloads (most first) or random (the same order for one user). */
    private List<Wall> sorted(List<Wall> list, String order, Map<String, String> p) {
        List<Wall> result = new ArrayList<>(list);
        if ("random".equals(order)) {
            result.sort(Comparator.comparingInt(wall -> number(wall.imgId, 0)));
            String seed = p == null ? "" : p.getOrDefault("user_id", "");
            Collections.shuffle(result, new Random(seed.hashCode()));
        } else if ("views".equals(order)) {
            result.sort((a, b) -> Integer.compare(b.views, a.views));
        } else if ("downloads".equals(order)) {
            result.sort((a, b) -> Integer.compare(b.downloads, a.downloads));
        } else {
            result.sort((a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : b.imgId.compareTo(a.imgId));
        }
        return result;
    }

    /**
     * One page: without avoid_item_ids page "index" (from 1) of "limit"; with them, the first
     * "limit" not among them. available_ids is what the next page request sends back.
     */
    private JsonObject page(List<Wall> ordered, Map<String, String> p, String listKey) {
        int limit = number(p.get("limit"), 30);
        int index = number(p.get("index"), 1);
        List<String> avoid = idList(p.get("avoid_item_ids"));
        List<Wall> rest = new ArrayList<>();
        for (Wall wall : ordered) {
            if (!avoid.contains(wall.imgId)) {
                rest.add(wall);
            }
        }
        int from = avoid.isEmpty() ? Math.max(0, (index - 1) * limit) : 0;
        List<Wall> page = rest.subList(Math.min(from, rest.size()), Math.min(from + Math.max(0, limit), rest.size()));
        Set<String> shown = new LinkedHashSet<>(avoid);
        JsonObject reply = listReply(listKey);
        for (Wall wall : page) {
            reply.getAsJsonArray(listKey).add(wallJson(wall));
            shown.add(wall.imgId);
        }
        reply.addProperty("available_ids", quoted(shown));
        return reply;
    }

    private JsonObject listReply(String listKey) {
        JsonObject reply = success();
        reply.add(listKey, new JsonArray());
        reply.addProperty("thumb_folder_path", baseUrl() + "img/");
        reply.addProperty("wallpaper_folder_path", baseUrl() + "img/");
        reply.addProperty("video_folder_path", baseUrl() + "video/");
        return reply;
    }

    private JsonObject wallJson(Wall wall) {
        String base = baseUrl();
        JsonObject json = new JsonObject();
        json.addProperty("img_id", wall.imgId);
        if (wall.catId != null) {
            json.addProperty("cat_id", wall.catId);
        }
        json.addProperty("img_name", wall.name);
        json.addProperty("img_tags", wall.tags);
        json.addProperty("img_desc", wall.desc);
        json.addProperty("img_auther", wall.author);
        json.addProperty("img_source", wall.source);
        json.addProperty("ago_time", agoTime(wall.time));
        json.addProperty("img_total_view", String.valueOf(wall.views));
        json.addProperty("img_total_dwnld", String.valueOf(wall.downloads));
        json.addProperty("img_path_full", base + "img/" + wall.imgId + ".png");
        json.addProperty("img_path_thumbnail", base + "img/" + wall.imgId + "_thumb.png");
        json.addProperty("is_premium", wall.premium ? "1" : "0");
        if ("live".equals(wall.kind)) {
            json.addProperty("video_path", base + "video/" + wall.imgId + ".mp4");
        } else if ("double".equals(wall.kind)) {
            json.addProperty("img1", wall.imgId + "_1.png");
            json.addProperty("img2", wall.imgId + "_2.png");
            json.addProperty("thumb_img1", base + "double_hd/" + wall.imgId + "_1.png");
            json.addProperty("thumb_img2", base + "double_hd/" + wall.imgId + "_2.png");
            json.addProperty("img_path_thumbnail", base + "double_hd/" + wall.imgId + "_1.png");
        } else if ("fourd".equals(wall.kind)) {
            json.addProperty("full_img", base + "img/" + wall.imgId + ".png");
            json.addProperty("thumb_img", base + "img/" + wall.imgId + "_thumb.png");
            json.addProperty("folder_path", base + "fourd/" + wall.imgId + "/");
            JsonArray layers = new JsonArray();
            for (int i = 1; i <= wall.layers.size(); i++) {
                layers.add("layer" + i + ".png");
            }
            json.add("layers", layers);
            json.addProperty("movements", wall.movements);
            json.addProperty("speed_division", wall.speedDivision);
            json.addProperty("is_lock", wall.premium ? "1" : "0");
        }
        return json;
    }

    // ---- files

    /** img/<id>.png, img/<id>_thumb.png, img/cat_<cat id>.png, double_hd/<id>_<1|2>.png, fourd/<id>/layer<n>.png, video/<id>.mp4, privacy_policy.html. */
    private void serveFile(HttpExchange exchange, String path) throws IOException {
        String resource = null;
        String type = "image/png";
        String[] parts = path.split("/");
        if (parts.length == 2 && parts[0].equals("img") && parts[1].startsWith("cat_") && parts[1].endsWith(".png")) {
            Category category = categoryOf(parts[1].substring(4, parts[1].length() - 4));
            resource = category == null ? null : category.color;
        } else if (parts.length == 2 && parts[0].equals("img") && parts[1].endsWith(".png")) {
            Wall wall = wallsById.get(parts[1].replace("_thumb", "").replace(".png", ""));
            resource = wall == null ? null : wall.color;
        } else if (parts.length == 2 && parts[0].equals("double_hd") && parts[1].matches("\\d+_[12]\\.png")) {
            Wall wall = wallsById.get(parts[1].substring(0, parts[1].indexOf('_')));
            resource = wall == null || !"double".equals(wall.kind) ? null : parts[1].contains("_1.") ? wall.color : wall.color2;
        } else if (parts.length == 3 && parts[0].equals("fourd") && parts[2].matches("layer\\d+\\.png")) {
            Wall wall = wallsById.get(parts[1]);
            int layer = Integer.parseInt(parts[2].replaceAll("\\D", "")) - 1;
            resource = wall == null || wall.layers == null || layer < 0 || layer >= wall.layers.size() ? null : wall.layers.get(layer);
        } else if (parts.length == 2 && parts[0].equals("video") && parts[1].endsWith(".mp4")) {
            Wall wall = wallsById.get(parts[1].replace(".mp4", ""));
            type = "video/mp4";
            resource = wall != null && "live".equals(wall.kind) ? "placeholder" : null;
        } else if (path.equals("privacy_policy.html")) {
            type = "text/html; charset=utf-8";
            resource = "privacy_policy";
        }
        InputStream in = resource == null ? null
                : WallpaperApiServer.class.getResourceAsStream(type.startsWith("video") ? "data/video/" + resource + ".mp4"
                : type.startsWith("text") ? "data/" + resource + ".html" : "data/images/" + resource + ".png");
        if (in == null) {
            send(exchange, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        try (InputStream file = in) {
            send(exchange, 200, type, readAll(file));
        }
    }

    // ---- helpers

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static JsonObject success() {
        JsonObject json = new JsonObject();
        json.addProperty("result", true);
        json.addProperty("msg", "");
        return json;
    }

    private static JsonObject failure(String msg) {
        JsonObject json = new JsonObject();
        json.addProperty("result", false);
        json.addProperty("msg", msg);
        return json;
    }

    private String extraValue(String key) {
        JsonElement value = extra.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private Category categoryOf(String catId) {
        for (Category category : categories) {
            if (category.catId.equals(catId)) {
                return category;
            }
        }
        return null;
    }

    private String groupOf(String catId) {
        Category category = categoryOf(catId);
        return category == null ? "" : category.group;
    }

    private String categoryName(String catId) {
        Category category = categoryOf(catId);
        return category == null ? "" : category.catName;
    }

    /** "'12','7'" or "12,7" (or with spaces) to [12, 7]. */
    private static List<String> idList(String text) {
        List<String> ids = new ArrayList<>();
        if (text != null) {
            for (String id : text.split(",")) {
                id = id.replace("'", "").trim();
                if (!id.isEmpty()) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    private static String quoted(Set<String> ids) {
        StringBuilder text = new StringBuilder();
        for (String id : ids) {
            text.append(text.length() == 0 ? "" : ",").append('\'').append(id).append('\'');
        }
        return text.toString();
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    private static String agoTime(long time) {
        long days = Math.max(0, (System.currentTimeMillis() - time) / 86400000L);
        if (days >= 365) {
            return days / 365 + (days / 365 == 1 ? " year ago" : " years ago");
        }
        if (days >= 30) {
            return days / 30 + (days / 30 == 1 ? " month ago" : " months ago");
        }
        return days == 0 ? "Today" : days + (days == 1 ? " day ago" : " days ago");
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
