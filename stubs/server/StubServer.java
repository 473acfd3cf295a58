// Stand-in for the app's backend (backend.example, wallpapers.example, wallserver.example, wallpaper-host.example):
// a small HTTP server that answers the endpoints of hd.wallpaper.live.parallax.APIs from a data folder it reads
// and writes, and serves that folder's www/ files. It is not the product's server; see stubs/server/data/README.md.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

/** The backend stand-in: {@code StubServer.start(0, dataDir)}, then set {@code parallax.server} to {@link #baseUrl()}. */
public final class StubServer {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    /** Keys whose relative values (paths under www/) are given out as this server's URLs. */
    private static final Set<String> URL_KEYS = Set.of("img_path_thumbnail", "img_path_small", "img_path_uhd",
            "img_path_full", "img_path_thumbnail_webp", "img_path_full_webp", "thumb_img", "full_img", "video_path",
            "folder_path", "image_path", "image_path_home", "image_path_new", "path", "img1_thumb", "img2_thumb",
            "img_low", "img_normal", "img_charging", "banner", "Advertise_img", "home_charging_banner");
    /** A double page is 12 pairs: the app pages on while a page is exactly full. */
    private static final int DOUBLE_PAGE = 12;
    private static final String JSON = "application/json; charset=UTF-8";

    private final HttpServer http;
    private final File dataDir;
    private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Function<Map<String, String>, JsonObject>> routes = new HashMap<>();

    private StubServer(HttpServer http, File dataDir) {
        this.http = http;
        this.dataDir = dataDir;
        routes.put("/app/v1/check_user_new.php", this::checkUser);
        routes.put("/api/v1/home_wallpaper_design3.php", this::home);
        routes.put("/api/v1/get_4d_list.php", p -> typed("4d", p));
        routes.put("/api/v1/get_popular_wallpaper.php", p -> typed("static", p));
        routes.put("/api/v1/get_live_wallpaper.php", p -> typed("live", p));
        routes.put("/app/v1/get_wallpaper_category.php", this::category);
        routes.put("/app/v1/get_search_wallpaper.php", this::search);
        routes.put("/app/v1/get_double_wallpaper_new.php", this::doubles);
        routes.put("/api/v1/get_dynamic_list.php", this::dynamic);
        routes.put("/api/v1/get_favorite_wallpaper.php", this::favorites);
        routes.put("/api/v1/set_favorite.php", this::setFavorite);
        routes.put("/api/v1/update_device_token.php", this::deviceToken);
        routes.put("/api/v1/send_user_data.php", this::userData);
        routes.put("/api/delete_image.php", p -> delete("live", p));
        routes.put("/api/delete_fourd.php", p -> delete("4d", p));
        routes.put("/app/delete_post.php", p -> delete("static", p));
    }

    /** Starts on the loopback address (port 0: a free port). The data folder is read and written in place. */
    public static StubServer start(int port, File dataDir) throws IOException {
        if (!new File(dataDir, "config.json").isFile()) {
            throw new IOException("not a stub server data folder (no config.json): " + dataDir);
        }
        // Binding to the loopback address lets only processes on this machine connect, unlike a
        // real backend, which phones reach over the network.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubServer server = new StubServer(http, dataDir);
        http.createContext("/", server::handle);
        http.setExecutor(server.pool);
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The data folder it reads and writes. */
    public File dataDir() {
        return dataDir;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Manual run: {@code java server.StubServer [port, default 8765] <data folder>}. */
    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java server.StubServer [port] <data folder>");
            System.exit(2);
        }
        StubServer server = start(args.length > 1 ? Integer.parseInt(args[0]) : 8765, new File(args[args.length - 1]));
        System.out.println("Backend stand-in at " + server.baseUrl() + " (app JVM: -Dparallax.server=" + server.baseUrl()
                + "), data folder " + server.dataDir.getAbsolutePath());
    }

    // ---- HTTP: endpoints by path (any host), everything else from www/ ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Function<Map<String, String>, JsonObject> route = routes.get(path);
            if (route == null) {
                serveFile(ex, path.startsWith("/media/thumb/") ? "/app/thumb/" + path.substring(13) : path);
                return;
            }
            Map<String, String> params = form(ex.getRequestURI().getRawQuery());
            params.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            JsonObject reply;
            synchronized (this) {
                reply = route.apply(params);
            }
            send(ex, 200, JSON, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 500, JSON, GSON.toJson(reply(false, e.toString())).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        File file = new File(new File(dataDir, "www"), path);
        if (path.contains("..") || !file.isFile()) {
            send(ex, 404, JSON, GSON.toJson(reply(false, "not found: " + path)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getName();
        send(ex, 200, name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4"
                : name.endsWith(".html") ? "text/html; charset=UTF-8" : "application/octet-stream", Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** A form body as Volley sends it (x-www-form-urlencoded, UTF-8), or a query string. */
    private static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    // ---- data folder and JSON helpers ----

    private JsonElement read(String name, JsonElement empty) {
        File file = new File(dataDir, name);
        try {
            return file.isFile() ? JsonParser.parseString(Files.readString(file.toPath())) : empty;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    private JsonArray array(String name) {
        return read(name, new JsonArray()).getAsJsonArray();
    }

    private JsonObject object(String name) {
        return read(name, new JsonObject()).getAsJsonObject();
    }

    private void write(String name, JsonElement value) {
        try {
            Files.writeString(new File(dataDir, name).toPath(), GSON.toJson(value) + "\n");
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + name, e);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (!value.isEmpty() && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        array.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    /** Copies of the records whose relative file paths are URLs of this server. */
    private JsonArray out(Collection<JsonObject> records) {
        JsonArray array = new JsonArray();
        for (JsonObject record : records) {
            JsonObject copy = record.deepCopy();
            for (String key : URL_KEYS) {
                String value = str(copy, key);
                if (!value.isEmpty() && !value.startsWith("http")) {
                    copy.addProperty(key, baseUrl() + "/" + value);
                }
            }
            array.add(copy);
        }
        return array;
    }

    /** Ids as the app sends them ("'12','40'" or "12,40"). */
    private static Set<String> ids(String csv) {
        Set<String> ids = new LinkedHashSet<>();
        for (String id : (csv == null ? "" : csv).split(",")) {
            if (!(id = id.replace("'", "").trim()).isEmpty()) {
                ids.add(id);
            }
        }
        return ids;
    }

    private static String quoted(Collection<String> ids) {
        return ids.isEmpty() ? "" : "'" + String.join("','", ids) + "'";
    }

    private static JsonObject reply(boolean result, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("msg", msg);
        return o;
    }

    private static int num(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private JsonObject config() {
        return object("config.json");
    }

    private int limit(Map<String, String> p) {
        return num(p.getOrDefault("limit", ""), num(str(config().getAsJsonObject("extra"), "pagination_limit"), 12));
    }

    private List<JsonObject> wallpapers(String kind) {
        List<JsonObject> out = list(array("wallpapers.json"));
        out.removeIf(w -> !kind.equals(str(w, "kind")));
        return out;
    }

    /** The caller's user: by user_id (the u_id the app stores), else by its device id. */
    private JsonObject user(JsonArray users, Map<String, String> p) {
        JsonObject user = find(users, "u_id", p.getOrDefault("user_id", ""));
        return user != null ? user : find(users, "device_id", p.getOrDefault("user_device_serial_no", ""));
    }

    // ---- wallpaper lists: filter, order, paging ----

    /** Filter "0" random (the same order for one user), "1" newest first, "2" premium (is_lock 1) only. */
    private static List<JsonObject> ordered(List<JsonObject> items, String filter, Map<String, String> p) {
        List<JsonObject> out = new ArrayList<>(items);
        if ("2".equals(filter)) {
            out.removeIf(w -> !"1".equals(str(w, "is_lock")));
        }
        out.sort((a, b) -> (str(b, "created") + str(b, "img_id")).compareTo(str(a, "created") + str(a, "img_id")));
        if ("0".equals(filter)) {
            Collections.shuffle(out, new Random((p.getOrDefault("user_id", "") + p.getOrDefault("user_device_serial_no", "")).hashCode()));
        }
        return out;
    }

    /** The request's filter; without one, is_random=1 means random, else newest first. */
    private static String filterOf(Map<String, String> p) {
        String filter = p.getOrDefault("filter", "");
        return !filter.isEmpty() ? filter : "1".equals(p.get("is_random")) ? "0" : "1";
    }

    /**
     * One page: the first {@code limit} items not in avoid_item_ids; with no avoid ids, page {@code index} (from 1).
     * available_ids lists every id the caller has now seen; the app sends it back as the next avoid_item_ids.
     */
    private JsonObject page(List<JsonObject> items, Map<String, String> p, String query) {
        int limit = limit(p);
        Set<String> seen = ids(p.get("avoid_item_ids"));
        List<JsonObject> rest = new ArrayList<>(items);
        rest.removeIf(w -> seen.contains(str(w, "img_id")));
        int from = seen.isEmpty() ? Math.max(0, num(p.getOrDefault("index", "1"), 1) - 1) * limit : 0;
        List<JsonObject> page = rest.subList(Math.min(from, rest.size()), Math.min(from + limit, rest.size()));
        page.forEach(w -> seen.add(str(w, "img_id")));
        JsonObject o = folders(reply(true, ""));
        o.addProperty("Query", query);
        o.addProperty("available_ids", quoted(seen));
        o.addProperty("is_event", "0");
        o.add("list", out(page));
        return o;
    }

    private JsonObject folders(JsonObject o) {
        o.addProperty("wallpaper_folder_path", baseUrl() + "/walls/");
        o.addProperty("thumb_folder_path", baseUrl() + "/walls/");
        o.addProperty("video_folder_path", baseUrl() + "/walls/live/video/");
        return o;
    }

    private JsonObject typed(String kind, Map<String, String> p) {
        return page(ordered(wallpapers(kind), filterOf(p), p), p, "");
    }

    /** The static wallpapers of one category. */
    private JsonObject category(Map<String, String> p) {
        String cat = p.getOrDefault("cat_id", "");
        List<JsonObject> items = wallpapers("static");
        items.removeIf(w -> !cat.equals(str(w, "cat_id")));
        return page(ordered(items, filterOf(p), p), p, cat);
    }

    /** Static wallpapers whose name or tags, or whose category's name or tags, contain the keyword. */
    private JsonObject search(Map<String, String> p) {
        String keyword = p.getOrDefault("keyword", "").trim().toLowerCase();
        JsonArray categories = array("categories.json");
        List<JsonObject> items = wallpapers("static");
        items.removeIf(w -> {
            JsonObject cat = find(categories, "category_id", str(w, "cat_id"));
            String text = String.join(" ", str(w, "img_name"), str(w, "tags"), str(cat, "Name"), str(cat, "tags"));
            return keyword.isEmpty() || !text.toLowerCase().contains(keyword);
        });
        return page(ordered(items, filterOf(p), p), p, p.getOrDefault("keyword", ""));
    }

    // ---- endpoints ----

    /** Finds the user by device id (or moves one from old_device_id), else creates one; the login reply. */
    private JsonObject checkUser(Map<String, String> p) {
        String device = p.getOrDefault("user_device_id", p.getOrDefault("user_device_serial_no", ""));
        if (device.isEmpty()) {
            JsonObject o = reply(false, "no device id");
            o.addProperty("errorMsg", "no device id");
            return o;
        }
        JsonArray users = array("users.json");
        JsonObject user = find(users, "device_id", device);
        if (user == null && (user = find(users, "device_id", p.getOrDefault("old_device_id", ""))) != null) {
            user.addProperty("device_id", device);
        }
        boolean isNew = user == null;
        if (isNew) {
            int next = 1;
            for (JsonObject u : list(users)) {
                next = Math.max(next, num(str(u, "u_id"), 0) + 1);
            }
            user = new JsonObject();
            user.addProperty("u_id", String.valueOf(next));
            user.addProperty("device_id", device);
            user.addProperty("is_pro", "0");
            user.addProperty("created", now());
            users.add(user);
        }
        for (String key : List.of("user_token", "device_model", "device_os", "appVersion", "app_version_name", "referrer", "lang_code", "pkg_name")) {
            if (!p.getOrDefault(key, "").isEmpty()) {
                user.addProperty(key, p.get(key));
            }
        }
        user.addProperty("last_login", now());
        write("users.json", users);

        List<JsonObject> active = list(array("categories.json"));
        List<String> inactive = new ArrayList<>();
        active.removeIf(c -> !"1".equals(str(c, "is_active")) && inactive.add(str(c, "category_id")));
        active.sort((a, b) -> num(str(a, "Priority"), 0) - num(str(b, "Priority"), 0));
        List<JsonObject> feature = new ArrayList<>(active);
        feature.removeIf(c -> !"1".equals(str(c, "is_display")));
        Map<String, List<String>> favs = new HashMap<>();
        for (JsonObject w : favoriteWallpapers(str(user, "u_id"))) {
            favs.computeIfAbsent(str(w, "kind"), k -> new ArrayList<>()).add(str(w, "img_id"));
        }
        JsonObject config = config();
        JsonObject o = reply(true, "");
        o.addProperty("errorMsg", "");
        o.addProperty("needToForceUpdate", false);
        o.addProperty("is_update_available", false);
        o.addProperty("u_id", str(user, "u_id"));
        o.addProperty("isNewUser", isNew);
        o.addProperty("is_pro", str(user, "is_pro"));
        o.add("extra", out(List.of(config.getAsJsonObject("extra"))).get(0));
        o.add("category", out(active));
        o.add("category_feature", out(feature));
        o.add("category_quotes", new JsonArray());
        o.add("splash", config.has("splash") ? config.get("splash") : new JsonArray());
        o.addProperty("deactivated_cat_ids", String.join(",", inactive));
        o.addProperty("redirect_link", "");
        o.addProperty("country_code", "");
        o.addProperty("country_id", "");
        o.addProperty("is_from_fmr", 0);
        o.addProperty("fav_ids", quoted(favs.getOrDefault("live", List.of())));
        o.addProperty("fav_ids_4d", quoted(favs.getOrDefault("4d", List.of())));
        o.addProperty("fav_ids_static", quoted(favs.getOrDefault("static", List.of())));
        return o;
    }

    /** The sections of config.json "home", each non-empty; filter_sel has one entry per section. */
    private JsonObject home(Map<String, String> p) {
        JsonArray list = new JsonArray();
        List<String> filters = new ArrayList<>();
        Set<String> shown = new LinkedHashSet<>();
        for (JsonElement e : config().getAsJsonArray("home")) {
            JsonObject section = e.getAsJsonObject();
            String source = str(section, "source");
            String filter = str(section, "filter").isEmpty() ? "0" : str(section, "filter");
            List<JsonObject> items;
            if (source.equals("banners")) {
                items = list(array("banners.json"));
            } else if (source.equals("categories")) {
                items = list(array("categories.json"));
                items.removeIf(c -> !"1".equals(str(c, "is_active")));
            } else if (source.equals("recent")) {
                JsonObject recent = new JsonObject();
                recent.addProperty("type", "recent");
                items = List.of(recent);
            } else {
                items = ordered(wallpapers(source), filter, p);
                items = items.subList(0, Math.min(limit(p), items.size()));
                items.forEach(w -> shown.add(str(w, "img_id")));
            }
            if (!items.isEmpty()) {
                JsonObject entry = new JsonObject();
                entry.add(str(section, "title"), out(items));
                list.add(entry);
                filters.add(filter);
            }
        }
        JsonObject o = folders(reply(true, ""));
        o.addProperty("Query", "");
        o.addProperty("available_ids", quoted(shown));
        o.addProperty("filter_sel", String.join(",", filters));
        o.add("list", list);
        return o;
    }

    /** The next 12 pairs not in avoid_item_ids. */
    private JsonObject doubles(Map<String, String> p) {
        Set<String> avoid = ids(p.get("avoid_item_ids"));
        List<JsonObject> pairs = list(array("doubles.json"));
        pairs.removeIf(d -> avoid.contains(str(d, "img_id")));
        JsonObject o = reply(true, "");
        o.addProperty("Query", "");
        o.add("list", out(pairs.subList(0, Math.min(DOUBLE_PAGE, pairs.size()))));
        return o;
    }

    private JsonObject dynamic(Map<String, String> p) {
        JsonObject o = reply(true, "");
        o.add("list", out(list(array("dynamic.json"))));
        return o;
    }

    /** favorites.json: {"<u_id>": ["<img_id>", ...]}, oldest first. */
    private static Set<String> favIds(JsonObject favs, String uid) {
        Set<String> ids = new LinkedHashSet<>();
        if (favs.has(uid)) {
            favs.getAsJsonArray(uid).forEach(e -> ids.add(e.getAsString()));
        }
        return ids;
    }

    /** The user's favourites that still exist, newest first. */
    private List<JsonObject> favoriteWallpapers(String uid) {
        JsonArray all = array("wallpapers.json");
        List<JsonObject> out = new ArrayList<>();
        for (String id : favIds(object("favorites.json"), uid)) {
            JsonObject w = find(all, "img_id", id);
            if (w != null) {
                out.add(0, w);
            }
        }
        return out;
    }

    private JsonObject favorites(Map<String, String> p) {
        JsonObject user = user(array("users.json"), p);
        return user == null ? reply(false, "unknown user") : page(favoriteWallpapers(str(user, "u_id")), Map.of("limit", "100000"), "");
    }

    /** Adds (or removes) favourites of a user, keeping each wallpaper's img_like count. */
    private void favorite(String uid, Collection<String> ids, boolean add) {
        JsonObject favs = object("favorites.json");
        JsonArray all = array("wallpapers.json");
        Set<String> mine = favIds(favs, uid);
        for (String id : ids) {
            JsonObject w = find(all, "img_id", id);
            if (w != null && (add ? mine.add(id) : mine.remove(id))) {
                w.addProperty("img_like", String.valueOf(Math.max(0, num(str(w, "img_like"), 0) + (add ? 1 : -1))));
            }
        }
        favs.add(uid, GSON.toJsonTree(mine));
        write("favorites.json", favs);
        write("wallpapers.json", all);
    }

    /** value 1 (what the app sends) adds img_id to the caller's favourites, value 0 removes it. */
    private JsonObject setFavorite(Map<String, String> p) {
        JsonObject user = user(array("users.json"), p);
        String id = p.getOrDefault("img_id", "");
        if (user == null || find(array("wallpapers.json"), "img_id", id) == null) {
            return reply(false, user == null ? "unknown user" : "no wallpaper " + id);
        }
        favorite(str(user, "u_id"), List.of(id), !"0".equals(p.getOrDefault("value", "1")));
        return reply(true, "");
    }

    private JsonObject deviceToken(Map<String, String> p) {
        JsonArray users = array("users.json");
        JsonObject user = user(users, p);
        if (user == null) {
            return reply(false, "unknown user");
        }
        user.addProperty("user_token", p.getOrDefault("u_device_token", ""));
        write("users.json", users);
        return reply(true, "");
    }

    /** User stats: favourites added and removed, download and view counts, the last search keyword. */
    private JsonObject userData(Map<String, String> p) {
        JsonArray users = array("users.json");
        JsonObject user = user(users, p);
        if (user == null) {
            return reply(false, "unknown user");
        }
        favorite(str(user, "u_id"), ids(p.get("favorite_ids")), true);
        favorite(str(user, "u_id"), ids(p.get("del_fav_ids")), false);
        JsonArray all = array("wallpapers.json");
        String[][] counts = {{"download_ids", "img_total_dwnld"}, {"download_ids", "download"},
                {"img_view_ids", "img_total_view"}, {"img_view_ids_4D", "img_total_view"}};
        for (String[] c : counts) {
            for (String id : ids(p.get(c[0]))) {
                JsonObject w = find(all, "img_id", id);
                if (w != null) {
                    w.addProperty(c[1], String.valueOf(num(str(w, c[1]), 0) + 1));
                }
            }
        }
        write("wallpapers.json", all);
        if (!p.getOrDefault("search_keyword", "").isEmpty()) {
            user.addProperty("search_keyword", p.get("search_keyword"));
        }
        user.addProperty("last_stats", now());
        write("users.json", users);
        return reply(true, "");
    }

    /** Removes a wallpaper of the given kind, and it from every user's favourites. */
    private JsonObject delete(String kind, Map<String, String> p) {
        String id = p.getOrDefault("img_id", "");
        JsonArray all = array("wallpapers.json");
        JsonObject w = find(all, "img_id", id);
        if (w == null || !kind.equals(str(w, "kind"))) {
            return reply(false, "no " + kind + " wallpaper " + id);
        }
        all.remove(w);
        write("wallpapers.json", all);
        JsonObject favs = object("favorites.json");
        favs.keySet().forEach(uid -> favs.getAsJsonArray(uid).remove(new JsonPrimitive(id)));
        write("favorites.json", favs);
        return reply(true, "");
    }
}
