/*
 * Exercises each backend request family against the stub server, checking the parsed models, the
 * preferences they write and the server's data files. Most tests first call login, which listens
 * on the message bus for event 3. Replies collects what a ResponseCallback receives so a test can
 * take replies in order. Requests go through ApiRequests helpers or straight onto the TaggedHolder
 * queue as a listener and error-listener pair. The last tests feed raw text to listeners, stop the
 * server to check that cached replies are replayed, and check that bad replies end as errors.
 */
package hd.wallpaper.live.parallax.APIs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Response;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.ads.adapter.ResponseCallback;
import app.ads.adapter.TaggedHolder;
import app.listeners.MultiTargetListener;
import app.listeners2.ParallaxUpdateListener;
import app.listeners2.WallpaperActionListener;
import app.ui.util.AppUtils;
import app.ui.util.WallpaperType;
import callbacks.FavoriteCallback;
import events.MessageListener;
import hd.wallpaper.live.parallax.Activity.LiveWallActivity;
import hd.wallpaper.live.parallax.Activity.ParallaxActivity;
import hd.wallpaper.live.parallax.Activity.WallpaperViewpagerActivity;
import hd.wallpaper.live.parallax.AppRun;
import hd.wallpaper.live.parallax.Controller.FCMMessagingService;
import hd.wallpaper.live.parallax.Model.Banner;
import hd.wallpaper.live.parallax.Model.Category;
import hd.wallpaper.live.parallax.Model.DoubleWallpaperListClass;
import hd.wallpaper.live.parallax.Model.DoubleWallpaperModelClass;
import hd.wallpaper.live.parallax.Model.DynamicWallpaper;
import hd.wallpaper.live.parallax.Model.DynamicWallpaperInfoModel;
import hd.wallpaper.live.parallax.Model.IModel;
import hd.wallpaper.live.parallax.Model.IModelBase;
import hd.wallpaper.live.parallax.Model.UserInfoModel;
import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.Model.WallpaperInfoModel;
import hd.wallpaper.live.parallax.Model.wallinfomodel;
import hd.wallpaper.live.parallax.MyWallsApplication;
import prefs.AppPreferences;
import server.StubServer;
import service.ServiceHelper;

/**
 * Every request family of the APIs package, made with the program's own request and listener classes
 * as its callers make them, against stubs/server on a free loopback port (reached through the host setting).
 */
@RunWith(RobolectricTestRunner.class)
public class BackendCallsTest {

    private StubServer server;
    private Context app;
    /**
     * The preferences instance on the themed context; the home, double and dynamic tests open
     * their own on other contexts.
     */
    private AppPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        app = RuntimeEnvironment.getApplication();
        prefs = AppPreferences.getInstance(MyWallsApplication.themedContext);
        // A new process: the login holder starts empty, on this application.
        MultiTargetListener.instance = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A screen's ResponseCallback that records what arrives. */
    static final class Replies implements ResponseCallback {
        /**
         * Replies in arrival order. A success is kept as its model object and an error as the text
         * "error " plus the message, so next(String.class) takes an error and next with a model
         * class takes a success.
         */
        final List<Object> got = new ArrayList<>();

        @Override
        public void onSuccess(IModel model) {
            got.add(model);
        }

        @Override
        public void onError(String message) {
            got.add("error " + message);
        }

        <T> T next(Class<T> type) throws InterruptedException {
            // next pumps the looper 50 ms at a time for up to 20 seconds until something arrives,
            // and fails with "no reply" otherwise. It then removes the oldest reply and casts it,
            // so an error arriving where a model is expected ends in a ClassCastException.
            long end = System.currentTimeMillis() + 20000;
            while (got.isEmpty() && System.currentTimeMillis() < end) {
                AppRun.pump(50);
            }
            assertFalse("no reply", got.isEmpty());
            return type.cast(got.remove(0));
        }
    }

    /** check_user_new as SplashActivity starts it; the user arrives on the bus as event 3. */
    private UserInfoModel login() throws InterruptedException {
        // Event 3's value is kept as it is and any other event as a text line, so a stray event
        // fails the count or the cast below instead of passing.
        List<Object> events = new ArrayList<>();
        MessageListener bus = (what, value) -> {
            events.add(what == 3 ? value : "event " + what + " " + value);
            return 0;
        };
        // The listener is registered before the request starts so the reply can't slip past it. It
        // is removed in the finally block so a later login in the same test starts with only its
        // own listener.
        ServiceHelper.findOrCreateEntry(3).register(bus);
        try {
            // This call sends the login request; its reply reaches the bus later, hence the
            // polling.
            MultiTargetListener.getInstance(app).registerRemoteCallbacks();
            long end = System.currentTimeMillis() + 20000;
            while (events.isEmpty() && System.currentTimeMillis() < end) {
                AppRun.pump(50);
            }
        } finally {
            ServiceHelper.findOrCreateEntry(3).unregister(bus);
        }
        // The wait stops at the first event, so a count above one means several arrived within the
        // same pump.
        assertEquals(1, events.size());
        return (UserInfoModel) events.get(0);
    }

    private static List<String> ids(List<Wallpaper> list) {
        List<String> ids = new ArrayList<>();
        // Image ids in list order, so comparisons check order as well as content.
        for (Wallpaper w : list) ids.add(w.getImgId());
        return ids;
    }

    /** The file at url, fetched through the host setting, is a PNG. */
    private static void assertPng(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The first four bytes are decoded as ISO-8859-1 so each byte becomes one char,
            // matching the PNG signature's start: 0x89 then "PNG". A file shorter than four bytes
            // yields a shorter string and fails, and the url is the failure message.
            assertEquals(url, "\u0089PNG", new String(in.readNBytes(4), "ISO-8859-1"));
        }
    }

    @Test
    public void loginCreatesTheUserOnceAndStoresItsId() throws Exception {
        UserInfoModel user = login();
        assertTrue(user.getResult());
        assertTrue(user.getIsNewUser());
        assertEquals(user.getUId(), prefs.getUserId());
        assertEquals(4, user.getCategory().size());
        assertEquals(6, user.getExtra().getPagination_limit());
        // silent_login is the key the last test pairs with SilentLoginListener; a non-empty value
        // means the login reply was stored.
        assertFalse(prefs.getString("silent_login").isEmpty());
        assertPng(user.getCategory().get(0).getImagePath());

        // Clearing the holder again makes the second login go to the server, which must return the
        // same user and no longer mark it new.
        MultiTargetListener.instance = null;
        UserInfoModel again = login();
        assertEquals(user.getUId(), again.getUId());
        assertFalse(again.getIsNewUser());
    }

    @Test
    public void homeFeedHasEachSectionWithItsKind() throws Exception {
        login();
        Replies replies = new Replies();
        // This instance is on the application context, not the themed one held in prefs.
        AppPreferences requestPrefs = AppPreferences.getInstance(MyWallsApplication.appContext);
        // Page "1", the page size from the login's extra (6 here) and an empty avoid list.
        TaggedHolder.getInstance(MyWallsApplication.appContext).enqueue(new HomeWallpaperRequest(
                new HomeWallpaperListener(requestPrefs, replies), new HomeWallpaperErrorListener(requestPrefs, replies),
                "1", "" + MyWallsApplication.loadExtra().getPagination_limit(), ""));
        wallinfomodel home = replies.next(wallinfomodel.class);

        // Comparing against a list checks order too, so the map's keys must come out in the
        // server's section order.
        assertEquals(Arrays.asList("Top Picks", "Category", "Popular Wallpapers", "Recently Used", "Live Wallpaper",
                "New Wallpapers", "Charging Animation", "Premium Wallpapers"), new ArrayList<>(home.getListHashMap().keySet()));
        // One filter value per section, comma separated, so eight sections give eight parts.
        assertEquals(8, home.getFilterSel().split(",").length);
        assertTrue(home.getListHashMap().get("Top Picks").get(0) instanceof Banner);
        assertTrue(home.getListHashMap().get("Category").get(0) instanceof Category);
        Wallpaper first = (Wallpaper) home.getListHashMap().get("Popular Wallpapers").get(0);
        // Available ids hold each id wrapped in single quotes, e.g. '101', ready for a later
        // request's avoid list.
        assertTrue(home.getAvailableIds().contains("'" + first.getImgId() + "'"));
        assertPng(first.getImgPathThumbnail());
    }

    @Test
    public void typedListPagesOnWithoutRepeatsUntilAShortPage() throws Exception {
        login();
        int limit = MyWallsApplication.loadExtra().getPagination_limit();
        List<String> seen = new ArrayList<>();
        List<Integer> sizes = new ArrayList<>();
        String avoid = "";
        int page = 1;
        while (true) {
            Replies replies = new Replies();
            // Each page passes the page number, the page size and the ids to avoid as strings.
            ApiRequests.fetchWallpaperList(WallpaperType.FOURD, page + "", limit + "", avoid, 0, replies);
            WallpaperInfoModel reply = replies.next(WallpaperInfoModel.class);
            for (Wallpaper w : reply.getData()) {
                assertFalse("page " + page + " repeats " + w.getImgId(), seen.contains(w.getImgId()));
                assertTrue(w.getLayers().length > 0);
                seen.add(w.getImgId());
            }
            sizes.add(reply.getData().size());
            // A page shorter than the limit ends the loop. With limit 6 and the seven 4D
            // wallpapers the asserts expect, the sizes are 6 then 1. Had there been exactly
            // twelve, a third request would return 0 and end it.
            if (reply.getData().size() != limit) break;
            // The avoid list is replaced by the reply's, not added to. Each reply's ids must
            // therefore already cover every earlier page for the repeat check to hold.
            avoid = reply.getAvailableIds();
            page++;
        }
        assertEquals(Arrays.asList(6, 1), sizes);
        assertEquals(7, seen.size());
    }

    @Test
    public void categoryListsOnlyItsWallpapers() throws Exception {
        login();
        Replies replies = new Replies();
        // Category "3", page "1", size "6" and nothing to avoid; the stub data holds two
        // wallpapers in it.
        ApiRequests.fetchCategoryWallpapers("3", "1", "6", "", replies);
        WallpaperInfoModel reply = replies.next(WallpaperInfoModel.class);
        assertEquals(2, reply.getData().size());
        for (Wallpaper w : reply.getData()) assertEquals("3", w.getCatId());
    }

    @Test
    public void searchFindsByKeyword() throws Exception {
        login();
        Replies replies = new Replies();
        ApiRequests.searchWallpapers("space", "6", "", replies);
        List<Wallpaper> found = replies.next(WallpaperInfoModel.class).getData();
        assertEquals(2, found.size());
        for (Wallpaper w : found) assertEquals("3", w.getCatId());
        // The same Replies serves both searches because next removes each reply it returns. A
        // search with no match replies with an empty list, not an error.
        ApiRequests.searchWallpapers("nothing like this", "6", "", replies);
        assertTrue(replies.next(WallpaperInfoModel.class).getData().isEmpty());
    }

    @Test
    public void favouriteSetThenGet() throws Exception {
        login();
        Replies replies = new Replies();
        ApiRequests.setFavorite("102", false, true, replies);
        assertTrue(replies.next(IModelBase.class).getStatus());

        // Method 1 is Volley's POST. This listener pair is one of those the server-down test
        // replays from its cache.
        TaggedHolder.getInstance(MyWallsApplication.themedContext).enqueue(new GenericApiRequest(1,
                "https://wallpapers.example/api/v1/get_favorite_wallpaper.php", null,
                new FavoriteWallpaperListener(prefs, replies), new FavoriteWallpaperErrorListener(prefs, replies)));
        assertEquals(Arrays.asList("102"), ids(replies.next(WallpaperInfoModel.class).getData()));
        MultiTargetListener.instance = null;
        // A later login reports the same liked ids, so the favourite is kept on the server for the
        // user.
        assertEquals(Arrays.asList("102"), login().getLikeStatic());
    }

    private static <T extends Activity> T screen(Class<T> type, String imgId) throws Exception {
        // get() without setup only constructs the activity, so none of its lifecycle runs. The
        // public field wallpaper is then set reflectively, and getField throws if that field is
        // not public.
        T activity = Robolectric.buildActivity(type).get();
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.setImgId(imgId);
        type.getField("wallpaper").set(activity, wallpaper);
        return activity;
    }

    private static void awaitFinish(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        // Polls up to 20 seconds, 50 ms a pump, and fails naming the screen that stayed open.
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            AppRun.pump(50);
        }
        assertTrue(activity.getClass().getSimpleName() + " stays open", activity.isFinishing());
    }

    /** Each screen's delete (fab_delete) removes the wallpaper on the server and closes the screen. */
    @Test
    public void deletesCloseTheirScreenWhenDone() throws Exception {
        login();
        // There are three delete paths, one per screen: the ApiRequests helper with a
        // FavoriteCallback, the WallpaperActionListener click, and a DeleteFourdRequest queued
        // with ParallaxUpdateListener's listener pair.
        LiveWallActivity live = screen(LiveWallActivity.class, "201");
        ApiRequests.deleteImage("201", new FavoriteCallback(live, 17));
        awaitFinish(live);
        WallpaperViewpagerActivity still = screen(WallpaperViewpagerActivity.class, "101");
        new WallpaperActionListener(still, 1).onClick(null);
        awaitFinish(still);
        ParallaxActivity parallax = screen(ParallaxActivity.class, "301");
        ParallaxUpdateListener listener = new ParallaxUpdateListener(parallax);
        TaggedHolder.getInstance(MyWallsApplication.themedContext).enqueue(new DeleteFourdRequest(
                new DeleteFourdListener(listener), new ErrorCallbackListenerQ(listener), "301"));
        awaitFinish(parallax);

        String all = new String(Files.readAllBytes(server.dataDir().toPath().resolve("wallpapers.json")), "UTF-8");
        for (String id : new String[]{"201", "101", "301"}) {
            // The match is on the exact text "img_id": "id" with one space after the colon, so it
            // depends on how the stub server writes that file.
            assertFalse(id + " still there", all.contains("\"img_id\": \"" + id + "\""));
        }
    }

    @Test
    public void deviceTokenIsSentOnceForTheUser() throws Exception {
        UserInfoModel user = login();
        prefs.setString("fcm_update", "token-1");
        // The token is stored under "fcm_update" first. syncFcmUpdate is then expected to send it
        // and set the fcmTokenSend flag read below.
        FCMMessagingService.syncFcmUpdate(app);
        long end = System.currentTimeMillis() + 20000;
        while (!prefs.preferences.getBoolean("fcmTokenSend", false) && System.currentTimeMillis() < end) {
            AppRun.pump(50);
        }
        assertTrue(prefs.preferences.getBoolean("fcmTokenSend", false));
        JsonObject stored = JsonParser.parseString(new String(Files.readAllBytes(
                server.dataDir().toPath().resolve("users.json")), "UTF-8")).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(user.getUId(), stored.get("u_id").getAsString());
        assertEquals("token-1", stored.get("user_token").getAsString());
    }

    @Test
    public void doublePagesOfTwelveThenAShortPage() throws Exception {
        login();
        Replies replies = new Replies();
        AppPreferences appPreferences = AppPreferences.getInstance(MyWallsApplication.themedContext);
        TaggedHolder.getInstance(MyWallsApplication.themedContext).enqueue(new DoubleWallpaperRequest(
                new DoubleWallpaperListener(appPreferences, replies), new DoubleWallpaperErrorListener(appPreferences, replies), ""));
        List<DoubleWallpaperModelClass> first = replies.next(DoubleWallpaperListClass.class).getList();
        assertEquals(12, first.size());
        // The avoid list as DoubleWallpaperFragment builds it: "'12','40'".
        StringBuilder avoid = new StringBuilder();
        Set<String> firstIds = new HashSet<>();
        for (DoubleWallpaperModelClass d : first) {
            // A comma goes before every entry but the first, and each id is wrapped in single
            // quotes.
            avoid.append(avoid.length() == 0 ? "" : ",").append("'").append(d.getImgId()).append("'");
            firstIds.add(d.getImgId());
        }
        TaggedHolder.getInstance(MyWallsApplication.themedContext).enqueue(new DoubleWallpaperRequest(
                new DoubleWallpaperListener(appPreferences, replies), new DoubleWallpaperErrorListener(appPreferences, replies), avoid.toString()));
        List<DoubleWallpaperModelClass> second = replies.next(DoubleWallpaperListClass.class).getList();
        // The second request avoids all twelve first ids, so the one wallpaper left must be new.
        assertEquals(1, second.size());
        assertFalse(firstIds.contains(second.get(0).getImgId()));
        assertPng(second.get(0).getImg1Thumb());
        // Img2Uhd is used as a file name here, joined onto the high-resolution directory URL
        // before fetching.
        assertPng("https://wallpapers.example/walls/double_hd/" + second.get(0).getImg2Uhd());
    }

    @Test
    public void dynamicListGivesItsImages() throws Exception {
        login();
        Replies replies = new Replies();
        AppPreferences appPreferences = AppPreferences.getInstance(MyWallsApplication.instance);
        // A BaseRequest with method 1 (POST) on the other host name, which the host setting also
        // routes to the stub.
        TaggedHolder.getInstance(MyWallsApplication.instance).enqueue(new BaseRequest(1,
                "https://wallserver.example/api/v1/get_dynamic_list.php", null,
                new DynamicWallpaperListener(appPreferences, replies), new DynamicWallpaperErrorListener(appPreferences, replies)));
        DynamicWallpaperInfoModel reply = replies.next(DynamicWallpaperInfoModel.class);
        assertTrue(reply.getStatus());
        assertEquals(3, reply.getData().size());
        DynamicWallpaper d = reply.getData().get(0);
        assertPng(d.getImg_low());
        assertPng(d.getImg_normal());
        assertPng(d.getImg_charging());
    }

    /** With the server down, each error listener replays the reply its listener cached; uncached calls fail. */
    @Test
    public void serverDownReplaysTheCachedReplies() throws Exception {
        UserInfoModel user = login();
        Replies replies = new Replies();
        AppPreferences p = AppPreferences.getInstance(MyWallsApplication.themedContext);
        TaggedHolder queue = TaggedHolder.getInstance(MyWallsApplication.themedContext);
        // Seven calls, each replying once through the shared Replies, so replies.next pairs each
        // call with its own reply.
        List<Runnable> calls = Arrays.asList(
                () -> ApiRequests.fetchWallpaperList(WallpaperType.LIVE, "1", "6", "", 0, replies),
                () -> ApiRequests.fetchCategoryWallpapers("1", "1", "6", "", replies),
                () -> ApiRequests.fetchPopularWallpapers("1", "6", "", "0", replies),
                () -> queue.enqueue(new HomeWallpaperRequest(new HomeWallpaperListener(p, replies),
                        new HomeWallpaperErrorListener(p, replies), "1", "6", "")),
                () -> queue.enqueue(new DoubleWallpaperRequest(new DoubleWallpaperListener(p, replies),
                        new DoubleWallpaperErrorListener(p, replies), "")),
                () -> queue.enqueue(new BaseRequest(1, "https://wallserver.example/api/v1/get_dynamic_list.php", null,
                        new DynamicWallpaperListener(p, replies), new DynamicWallpaperErrorListener(p, replies))),
                () -> queue.enqueue(new GenericApiRequest(1, "https://wallpapers.example/api/v1/get_favorite_wallpaper.php",
                        null, new FavoriteWallpaperListener(p, replies), new FavoriteWallpaperErrorListener(p, replies))));
        List<String> before = new ArrayList<>();
        for (Runnable call : calls) {
            call.run();
            // Each live reply is turned into JSON with the app's Gson so it can be compared as
            // text with the replayed one.
            before.add(AppUtils.getGson().toJson(replies.next(IModel.class)));
        }
        // With the server stopped, every call below fails at the network and falls to its error
        // listener.
        server.stop();

        MultiTargetListener.instance = null;
        // Even login succeeds here, returning the cached user with the same id.
        assertEquals(user.getUId(), login().getUId());
        for (int i = 0; i < calls.size(); i++) {
            calls.get(i).run();
            assertEquals(before.get(i), AppUtils.getGson().toJson(replies.next(IModel.class)));
        }
        // Page 2 was never fetched, so no cached copy exists and the error reaches the callback.
        ApiRequests.fetchWallpaperList(WallpaperType.LIVE, "2", "6", "", 0, replies);
        assertTrue(replies.next(String.class).startsWith("error "));
        // Search has no cached reply, so it fails too.
        ApiRequests.searchWallpapers("space", "6", "", replies);
        assertTrue(replies.next(String.class).startsWith("error "));
    }

    /** A home reply with an empty section still gives the other sections. */
    @Test
    public void homeFeedKeepsSectionsBesideAnEmptyOne() throws Exception {
        Replies replies = new Replies();
        // Fed straight to the listener with no network: Top Picks is an empty array and Popular
        // Wallpapers holds one wallpaper with only an id.
        new HomeWallpaperListener(prefs, replies).onResponse("{\"status\":true,\"filter_sel\":\"0,0\",\"list\":"
                + "[{\"Top Picks\":[]},{\"Popular Wallpapers\":[{\"img_id\":\"101\"}]}]}");
        wallinfomodel home = replies.next(wallinfomodel.class);
        assertTrue(home.getListHashMap().get("Top Picks").isEmpty());
        assertEquals("101", ((Wallpaper) home.getListHashMap().get("Popular Wallpapers").get(0)).getImgId());
    }

    /**
     * A reply that does not parse ends in onError, not in a blank user or a list that never loads, and the copy
     * cached before it stays for a later failure to replay.
     */
    @Test
    public void replyThatDoesNotParseIsAnErrorAndKeepsTheCache() throws Exception {
        Replies replies = new Replies();
        // A LinkedHashMap keeps insertion order, so the listeners run in the listed order. Each
        // key is the preference the listener caches its reply under.
        Map<String, Response.Listener> listeners = new LinkedHashMap<>();
        listeners.put("silent_login", new SilentLoginListener(prefs, replies));
        listeners.put("home_wallpaper", new HomeWallpaperListener(prefs, replies));
        listeners.put("double_wallpaper", new DoubleWallpaperListener(prefs, replies));
        listeners.put("wallpaper_dynamic", new DynamicWallpaperListener(prefs, replies));
        listeners.put("wallpaper_category_1_6", new CategoryWallpaperListener(prefs, "1", "6", replies));
        listeners.put("popular_wallpaper1_1", new PopularWallpaperListener(prefs, "1", replies));
        listeners.put("live_wall_1", new WallpaperListListener(WallpaperType.LIVE, prefs, "1", replies));
        for (Map.Entry<String, Response.Listener> entry : listeners.entrySet()) {
            // A known cached copy is planted before the bad reply, so the check after it shows the
            // listener neither cleared nor overwrote it.
            prefs.setString(entry.getKey(), "{\"status\":true}");
            entry.getValue().onResponse("<html>busy</html>");
            assertTrue(entry.getKey(), replies.next(String.class).startsWith("error "));
            assertEquals(entry.getKey(), "{\"status\":true}", prefs.getString(entry.getKey()));
        }
        // SearchWallpaperListener takes no preferences, so only the error is checked.
        new SearchWallpaperListener(replies).onResponse("<html>busy</html>");
        assertTrue(replies.next(String.class).startsWith("error "));
    }
}
