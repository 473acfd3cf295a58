/*
 * Robolectric tests, with native graphics, for the dynamic wallpaper screen. The first test edits
 * the served banners so the first one is type 12, opens DynamicWallActivity from it and picks the
 * lock screen. It turns the switch on, runs the started DynamicWallService by hand and binds it to
 * the screen. It then picks another set through DynamicListActivity and sends battery broadcasts,
 * each time waiting until the lock wallpaper's centre pixel equals the served image for that
 * state. The second test checks that the screen keeps the last list after the server stops, and
 * shows the unavailable layout once the stored list is blanked. The until, centre and served
 * helpers do the polling and the pixel comparison.
 */
package hd.wallpaper.live.parallax.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.home.ImageItemViewHolder;
import hd.wallpaper.live.parallax.AppRun;
import hd.wallpaper.live.parallax.Engines.DynamicWall.DynamicWallService;
import hd.wallpaper.live.parallax.R;
import server.StubServer;

/**
 * The dynamic wallpaper (home banner of type 12): the server's sets, the choice, the screen, the switch that starts
 * DynamicWallService, and the wallpaper that follows the battery. Real pixels tell the served images apart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DynamicWallActivityTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppRun.newProcess();
        server = AppRun.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls c, advancing app time 50 ms per round. It returns true as soon as c holds, or false
     * once ms has passed without it; for example, 10000 ms allows about 200 rounds.
     */
    static boolean until(BooleanSupplier c, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!c.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            AppRun.play(50);
        }
        return true;
    }

    /**
     * A null bitmap gives 0, so a wallpaper that is not set yet compares as a colour instead of
     * throwing.
     */
    private static int centre(Bitmap b) {
        return b == null ? 0 : b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /**
     * Decodes the same PNG that the stub server serves from its data folder, so the expected
     * colour comes from the file the app downloads.
     */
    private int served(String name) {
        return centre(BitmapFactory.decodeFile(new File(server.dataDir(), "www/walls/dynamic/" + name + ".png").getPath()));
    }

    /** Waits until the lock screen shows the served image name. */
    private void assertLockShows(String name) throws InterruptedException {
        WallpaperManager wm = WallpaperManager.getInstance(app);
        int want = served(name);
        // The result of until is ignored. The assertEquals that follows reports a timeout, with
        // the image name as its message and both colours in hex.
        until(() -> centre(Shadows.shadowOf(wm).getBitmap(WallpaperManager.FLAG_LOCK)) == want, 10000);
        assertEquals(name, Integer.toHexString(want), Integer.toHexString(centre(Shadows.shadowOf(wm).getBitmap(WallpaperManager.FLAG_LOCK))));
    }

    @Test
    public void chosenSetFollowsTheBatteryOnTheChosenScreen() throws Exception {
        // The home banner row shows the first banner: make it the dynamic wallpaper's (type 12).
        File banners = new File(server.dataDir(), "banners.json");
        // Only the first "type_id": "1" becomes "12". The edit is made before home launches, so
        // the first served banner is the dynamic one.
        Files.writeString(banners.toPath(), Files.readString(banners.toPath()).replaceFirst("\"type_id\": \"1\"", "\"type_id\": \"12\""));
        HomeActivity home = AppStartTest.launchHome();
        ((ImageItemViewHolder) home.homeFragment.recyclerView.findViewHolderForAdapterPosition(1)).container.performClick();
        DynamicWallActivity dynamic = AppStartTest.open(DynamicWallActivity.class, AppStartTest.started(home, DynamicWallActivity.class, 3000));
        assertTrue(until(() -> dynamic.wallpapers != null, 10000));
        // The stub server serves three sets. The set names below, dy501 and dy503, are the first
        // and third.
        assertEquals(3, dynamic.wallpapers.size());
        // Nothing chosen yet: the first set is stored.
        assertTrue(dynamic.prefs.sharedPreferences.getString("low_wall", "").endsWith("/dy501_low.png"));

        // The screen sheet: lock screen.
        dynamic.findViewById(R.id.selWallScreen).performClick();
        // set_lock is found in the latest dialog, which is the screen sheet just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.set_lock).performClick();
        assertEquals(dynamic.getString(R.string.lockscreen), ((TextView) dynamic.findViewById(R.id.selected_screen)).getText().toString());

        // The battery as the system keeps it (sticky), then the switch pressed on starts the service, which sets the
        // stored set's wallpaper for that state at once.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        SwitchCompat toggle = dynamic.findViewById(R.id.apply_switch);
        // Pressed as a finger would press it before the click. The pressed state also stays set
        // for the later click at the end that turns the switch off.
        toggle.setPressed(true);
        toggle.performClick();
        assertTrue(dynamic.prefs.sharedPreferences.getBoolean("isDynoEnabled", false));
        // Robolectric only records the started service. The test builds the service from that same
        // intent and calls create and startCommand, so it runs as the system would run it.
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(DynamicWallService.class.getName(), started.getComponent().getClassName());
        DynamicWallService service = Robolectric.buildService(DynamicWallService.class, started).create().startCommand(0, 1).get();
        // The sticky broadcast reports level 80 while discharging, so the normal image of the
        // stored first set is expected.
        assertLockShows("dy501_normal");

        // Another set from the list screen: the screen binds the running service, which sets it at once.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DynamicWallService.class),
                started.getComponent(), service.onBind(started));
        dynamic.findViewById(R.id.select_wall).performClick();
        Intent pick = AppStartTest.started(dynamic, DynamicListActivity.class, 1000);
        DynamicListActivity list = AppStartTest.open(DynamicListActivity.class, pick);
        AppRun.play(300);
        // Position 2 is the third set, dy503. The tap finishes the list screen with a result.
        list.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.banner_img).performClick();
        assertTrue(list.isFinishing());
        // Hands the list's result code and intent to the dynamic screen, as the system would on a
        // device.
        Shadows.shadowOf(dynamic).receiveResult(pick, Shadows.shadowOf(list).getResultCode(), Shadows.shadowOf(list).getResultIntent());
        assertLockShows("dy503_normal");
        assertTrue(dynamic.isReady);

        // A low-battery broadcast is expected to switch the lock wallpaper to the low image of the
        // chosen set.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        assertLockShows("dy503_low");
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertLockShows("dy503_charging");
        // Unplugged while the battery is still low: the low one again.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertLockShows("dy503_low");
        // Only the lock screen was chosen, so the home wallpaper must never have been set.
        assertNull(Shadows.shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // Off: the service is stopped and unbound.
        toggle.performClick();
        assertEquals(DynamicWallService.class.getName(), Shadows.shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(dynamic.isReady);
        assertFalse(dynamic.prefs.sharedPreferences.getBoolean("isDynoEnabled", true));
    }

    @Test
    public void withoutTheServerTheLastListIsShownElseTheUnavailableMessage() throws Exception {
        AppRun.startProviders();
        Intent banner = new Intent(app, DynamicWallActivity.class);
        // The first open, with the server still up, loads the list and stores it for later opens.
        DynamicWallActivity first = AppStartTest.open(DynamicWallActivity.class, banner);
        assertTrue(until(() -> first.wallpapers != null, 10000));
        server.stop();

        // The server is stopped now, so this open can only show the list that the first open
        // stored.
        DynamicWallActivity cached = AppStartTest.open(DynamicWallActivity.class, banner);
        assertTrue(until(() -> cached.wallpapers != null, 10000));
        assertEquals(3, cached.wallpapers.size());
        assertEquals(View.VISIBLE, cached.findViewById(R.id.rootLayout).getVisibility());

        // Blanks the stored list under "wallpaper_dynamic". With no server and nothing stored, the
        // third open must show the unavailable layout and hide rootLayout.
        first.prefs.setString("wallpaper_dynamic", "");
        DynamicWallActivity none = AppStartTest.open(DynamicWallActivity.class, banner);
        assertTrue(until(() -> none.findViewById(R.id.layoutDynamicFeatureUnavailable).getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, none.findViewById(R.id.rootLayout).getVisibility());
    }
}
