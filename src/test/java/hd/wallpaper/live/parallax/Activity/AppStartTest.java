/*
 * Runs the program's start end to end under Robolectric. Each test begins a new process and a stub
 * server. The tests check the feed, tabs, offline handling, restore, push alerts and the login's
 * update and maintenance flags. The helpers drain and wait. started picks one activity class out
 * of the started-activity queue, until plays the looper until a condition holds, and setOnline
 * fakes the network and its callbacks. launchHome chains launch, splash and feed loading for later
 * tests.
 */
package hd.wallpaper.live.parallax.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import app.listeners.MultiTargetListener;
import hd.wallpaper.live.parallax.AppRun;
import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.MyWallsApplication;
import hd.wallpaper.live.parallax.R;
import server.StubServer;

/** The program's start: launcher, splash, silent login, consent, home feed and home shell, on stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        AppRun.newProcess();
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Plays the looper until the activity starts one of cls (other starts are dropped), or ms pass. */
    public static Intent started(Activity from, Class<?> cls, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        // A do-while, so with ms of 0 the queue is still checked once without playing the looper.
        // Starts of other classes are taken off the queue and lost.
        do {
            Intent next;
            while ((next = Shadows.shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                    return next;
                }
            }
            AppRun.play(100);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** Plays the looper until the condition holds (or ms pass); returns whether it holds. */
    public static boolean until(java.util.function.BooleanSupplier condition, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            AppRun.play(100);
        }
        // The condition is checked once more after the loop, so one that becomes true on the last
        // play still counts.
        return condition.getAsBoolean();
    }

    public static boolean feedLoaded(HomeActivity activity) {
        // More than one row is needed because the first row is the carousel, so at least one
        // section must have loaded.
        return activity.homeFragment.homeItems != null && activity.homeFragment.homeItems.size() > 1;
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume to visible before returning
        // it.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Launcher to home: the splash's silent login and consent, then HomeActivity from the splash's intent. */
    public static HomeActivity launchHome() throws Exception {
        Activity splash = AppRun.launch().get();
        // Thirty seconds covers the splash's login and consent; other starts along the way are
        // dropped.
        Intent home = started(splash, HomeActivity.class, 30000);
        assertNotNull("the splash went on to HomeActivity", home);
        HomeActivity activity = open(HomeActivity.class, home);
        assertTrue(until(() -> feedLoaded(activity), 20000));
        // Half a second more after the feed lets posted follow-up work run before a test touches
        // the screen.
        AppRun.play(500);
        return activity;
    }

    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online installs a connected Wi-Fi NetworkInfo as the active network; offline sets it to
        // null.
        Shadows.shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
        // The app's network monitor hears it as a device's default-network callback would.
        for (ConnectivityManager.NetworkCallback callback : Shadows.shadowOf(cm).getNetworkCallbacks()) {
            // Every registered callback hears the change, all for the same network handle 1.
            if (online) callback.onAvailable(ShadowNetwork.newInstance(1));
            else callback.onLost(ShadowNetwork.newInstance(1));
        }
    }

    static String title(AlertDialog dialog) {
        // String.valueOf turns a null title into "null" rather than throwing.
        return String.valueOf(Shadows.shadowOf(dialog).getTitle());
    }

    @Test
    public void launchGoesThroughLoginToHomeWithTheServerFeed() throws Exception {
        // A wallpaper set earlier: the feed's recent section shows it.
        String thumb = server.baseUrl() + "/walls/static/thumb/s101.png";
        // A history entry for wallpaper 101 whose three image fields all use the stub server's
        // thumbnail.
        new storage.HistoryStore(RuntimeEnvironment.getApplication())
                .insert("101", thumb, thumb, thumb, "", "", "", "", "", "", "", "2024-01-01", 0);
        Activity splash = AppRun.launch().get();
        assertTrue(splash instanceof SplashActivity);
        assertEquals("v1.0", ((TextView) splash.findViewById(R.id.txt_v)).getText().toString());
        Intent home = started(splash, HomeActivity.class, 30000);
        assertNotNull(home);
        assertTrue(splash.isFinishing());
        // check_user made this device a user of the server.
        assertNotNull(MultiTargetListener.getInstance(splash).loadCachedUser().getUId());

        HomeActivity activity = open(HomeActivity.class, home);
        assertTrue(until(() -> feedLoaded(activity), 20000));
        AppRun.play(500);
        // The carousel, then the sections of the server's config, with its category names on screen.
        assertEquals("[2 , 7 Top Picks, 5 Category, 0 Popular Wallpapers, 6 Recently Used, 0 Live Wallpaper,"
                + " 0 New Wallpapers, 0 Charging Animation, 0 Premium Wallpapers]", rows(activity));
        String feed = AppRun.texts(activity.homeFragment.getView());
        assertTrue(feed, feed.contains("Nature") && feed.contains("Abstract") && feed.contains("Cars"));
        assertEquals(View.GONE, activity.homeFragment.getView().findViewById(R.id.rl_no_content).getVisibility());
        // The first launch opens the tour.
        assertNotNull(started(activity, AppTourismActivity.class, 0));
    }

    @Test
    public void anInstallReferrerWithoutTextStillEndsTheConnection() {
        // A one-element array lets the anonymous client record the call, since a captured local
        // must be effectively final.
        boolean[] ended = {false};
        MyWallsApplication app = MyWallsApplication.instance;
        app.installReferrerClient = new InstallReferrerClient() {
            @Override public void startConnection(InstallReferrerStateListener listener) { }
            @Override public void endConnection() { ended[0] = true; }
            @Override public boolean isReady() { return true; }
            // An empty Bundle gives referrer details with no referrer text, the case under test.
            @Override public ReferrerDetails getInstallReferrer() { return new ReferrerDetails(new Bundle()); }
        };
        // OK is passed straight to the listener's callback; startConnection above does nothing.
        new MultiTargetListener(app, 1).onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.OK);
        assertTrue(ended[0]);
    }

    @Test
    public void offlineLaunchShowsRetryAndRetryGoesOnOnceTheServerIsBack() throws Exception {
        setOnline(false);
        Activity splash = AppRun.launch().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(splash.getString(R.string.internet_error), title(dialog));
        // Not cancelable: back and outside touches don't dismiss it.
        assertFalse(Shadows.shadowOf(dialog).isCancelable());

        // Online again, but the server is still down: the silent login fails and the retry dialog comes back.
        setOnline(true);
        server.stop();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Retry with the server down must bring up a new dialog instance. Waiting for a change of
        // instance, rather than for visibility, tells the new dialog from the old one.
        assertTrue(until(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog, 20000));
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again != dialog && again.isShowing());
        assertEquals(splash.getString(R.string.error_title), title(again));
        // No home start may have happened while the login failed.
        assertNull(started(splash, HomeActivity.class, 0));

        server = AppRun.startServer();
        // With a server running again, the same dialog's retry must reach home within thirty
        // seconds.
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull(started(splash, HomeActivity.class, 30000));
    }

    @Test
    public void bottomTabsSwitchFragmentsAndBackReturnsHome() throws Exception {
        HomeActivity activity = launchHome();
        activity.findViewById(R.id.fourdid).performClick();
        // The tab is ready once the 4D fragment's list has an adapter with at least one item.
        assertTrue(until(() -> activity.fourDFragment != null && activity.fourDFragment.recyclerView != null
                && activity.fourDFragment.recyclerView.getAdapter() != null
                && activity.fourDFragment.recyclerView.getAdapter().getItemCount() > 0, 20000));
        assertEquals(1, activity.currentTab);
        assertTrue(activity.homeFragment.isHidden());
        assertFalse(activity.fourDFragment.isHidden());
        assertEquals("4D", ((TextView) activity.findViewById(R.id.txt1)).getText().toString());
        // The 4D tab's filter button opens the popup; "New Added" reloads the tab with that filter.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_menu).getVisibility());
        activity.findViewById(R.id.img_menu).performClick();
        AppRun.play(500);
        assertTrue(activity.selectorDialog.isShowing());
        // Position 1 in the popup's list is the New Added entry, which sets filterCategory to 1.
        activity.selectorDialog.getMenuListView().performItemClick(null, 1, 1);
        AppRun.play(500);
        assertFalse(activity.selectorDialog.isShowing());
        assertEquals(1, activity.fourDFragment.filterCategory);

        activity.onBackPressed();
        // Back on a tab other than home switches to the home tab instead of closing the activity.
        AppRun.play(1000);
        assertEquals(0, activity.currentTab);
        assertFalse(activity.homeFragment.isHidden());
        assertTrue(activity.fourDFragment.isHidden());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRestoreInANewProcessKeepsTheShownTabCurrent() throws Exception {
        Activity splash = AppRun.launch().get();
        Intent home = started(splash, HomeActivity.class, 30000);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        assertTrue(until(() -> feedLoaded(controller.get()), 20000));
        controller.get().findViewById(R.id.fourdid).performClick();
        AppRun.play(1000);
        // A new process starts with the static tab id at its initial value.
        MyWallsApplication.counter = 0;
        Bundle state = new Bundle();
        // The lifecycle runs in teardown order, with the state saved before destroy so that
        // setup(state) below can restore it.
        controller.pause().stop().saveInstanceState(state).destroy();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup(state).get();
        AppRun.play(1000);
        assertEquals(1, activity.currentTab);
        // The restored 4D fragment must be the very object held as current, not just a fragment of
        // the same kind.
        assertSame(activity.fourDFragment, activity.currentFragment);
        activity.findViewById(R.id.img_menu).performClick();
        AppRun.play(500);
        activity.selectorDialog.getMenuListView().performItemClick(null, 1, 1);
        AppRun.play(500);
        assertEquals(1, activity.fourDFragment.filterCategory);
    }

    @Test
    public void pushAlertWithAPostGoesThroughTheSplashToHomeAndOpensThePost() throws Exception {
        Wallpaper post = new Wallpaper();
        post.setImgId("101");
        // Only the id and the high-resolution URL are set; the rest of the post stays empty.
        post.setImg_path_uhd_static(server.baseUrl() + "/walls/static/uhd/s101.png");
        Bundle bundle = new Bundle();
        bundle.putSerializable("post", post);
        Intent push = new Intent(RuntimeEnvironment.getApplication(), AlertActivity.class).putExtra("bundle", bundle);
        // AlertActivity is opened directly instead of through launch, so the providers are started
        // here first.
        AppRun.startProviders();
        Activity alert = open(AlertActivity.class, push);
        // The alert finishes at once, handing the post on through a started intent.
        assertTrue(alert.isFinishing());
        // Not started yet: the post goes through the splash.
        Intent splashIntent = started(alert, SplashActivity.class, 0);
        assertNotNull(splashIntent);
        Activity splash = open(SplashActivity.class, splashIntent);
        Intent home = started(splash, HomeActivity.class, 30000);
        assertEquals("101", ((Wallpaper) home.getSerializableExtra("post")).getImgId());
        HomeActivity activity = open(HomeActivity.class, home);
        Intent viewer = started(activity, WallpaperViewpagerActivity.class, 10000);
        assertEquals("101", ((Wallpaper) viewer.getSerializableExtra("post")).getImgId());
        // The viewer gets the post at position 0 of its list.
        assertEquals(0, viewer.getIntExtra("position", -1));

        // Once the app runs, a push goes straight to the running home screen.
        Activity warm = open(AlertActivity.class, push);
        // With home already open, the alert starts home directly; the check below masks
        // FLAG_ACTIVITY_CLEAR_TOP out of the intent's flags.
        Intent again = started(warm, HomeActivity.class, 0);
        assertNotNull(again);
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("101", ((Wallpaper) again.getSerializableExtra("post")).getImgId());
    }

    @Test
    public void homeOfflineShowsTheMessageAndPullToRefreshLoadsTheFeed() throws Exception {
        HomeActivity activity = launchHome();
        // A home screen opened while offline (a push while the app runs) shows the message, not the list.
        setOnline(false);
        // A second HomeActivity is opened over the first, with the network off before it is
        // created.
        HomeActivity offline = open(HomeActivity.class, new Intent(activity, HomeActivity.class));
        AppRun.play(500);
        View root = offline.homeFragment.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_no_content).getVisibility());
        assertEquals(offline.getString(R.string.error_msg_no_network),
                ((TextView) root.findViewById(R.id.txt_no)).getText().toString());

        SwipeRefreshLayout swipe = root.findViewById(R.id.swiperefresh);
        // The refresh listener is read from SwipeRefreshLayout's private field, so the test can
        // call onRefresh as a pull would.
        SwipeRefreshLayout.OnRefreshListener refresh = refreshListener(swipe);
        swipe.setRefreshing(true);
        refresh.onRefresh();
        // Offline, the refresh stops the spinner at once and shows the no-network toast instead of
        // loading.
        assertFalse(swipe.isRefreshing());
        assertEquals(offline.getString(R.string.error_msg_no_network), ShadowToast.getTextOfLatestToast());

        setOnline(true);
        swipe.setRefreshing(true);
        refresh.onRefresh();
        // Online, the no-content panel must hide once the feed arrives, within twenty seconds.
        assertTrue(until(() -> root.findViewById(R.id.rl_no_content).getVisibility() == View.GONE, 20000));
        assertFalse(swipe.isRefreshing());
        assertEquals(View.GONE, root.findViewById(R.id.rl_no_content).getVisibility());
        assertTrue(rows(offline).contains("Popular Wallpapers"));
    }

    @Test
    public void updateAndMaintenanceFromTheLoginExtra() throws Exception {
        File config = new File(server.dataDir(), "config.json");
        // Each replace needs the config's exact text, with one space after the colon. Text that
        // does not match is left unchanged, and the dialog lookups below would then find nothing.
        Files.writeString(config.toPath(), Files.readString(config.toPath())
                .replace("\"version_code\": \"1\"", "\"version_code\": \"2\"")
                .replace("\"needToForceUpdate\": \"0\"", "\"needToForceUpdate\": \"1\"")
                .replace("\"under_maintenance\": \"0\"", "\"under_maintenance\": \"Back at noon\""));
        HomeActivity activity = launchHome();
        AlertDialog update = null;
        AlertDialog maintenance = null;
        // All shown dialogs are scanned, since both appear on the same launch: the update dialog
        // is picked by its title and the maintenance dialog by its message.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (!(d instanceof AlertDialog)) continue;
            if (activity.getString(R.string.update_available).equals(title((AlertDialog) d))) update = (AlertDialog) d;
            if ("Back at noon".equals(String.valueOf(Shadows.shadowOf((AlertDialog) d).getMessage()))) {
                maintenance = (AlertDialog) d;
            }
        }
        // A forced update: no Later button, and it can't be cancelled.
        assertNotNull(update);
        // For a forced update the negative button exists but is hidden.
        assertEquals(View.GONE, update.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(Shadows.shadowOf(update).isCancelable());
        assertNotNull(maintenance);
        maintenance.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.play(200);
        // Confirming the maintenance message finishes home.
        assertTrue(activity.isFinishing());
    }

    /** The home feed's rows: type and name. */
    private static String rows(HomeActivity activity) {
        java.util.List<String> rows = new java.util.ArrayList<>();
        for (hd.wallpaper.live.parallax.Model.HomeModelClass row : activity.homeFragment.homeItems) {
            // Each row prints as type_data, a space, then name.
            rows.add(row.type_data + " " + row.name);
        }
        return rows.toString();
    }

    private static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout swipe) throws Exception {
        // getDeclaredField with setAccessible reaches the private mListener field. If that field
        // is absent, getDeclaredField throws NoSuchFieldException.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) f.get(swipe);
    }
}
