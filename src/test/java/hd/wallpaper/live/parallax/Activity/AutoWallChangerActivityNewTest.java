/*
 * Drives the auto wallpaper changer screen under Robolectric against a stub server. setUp writes
 * three PNGs into the save directory, open() launches the screen and polls until its grid has an
 * adapter, and card() lays the grid out so a test can tap one cell. Each test then presses apply,
 * update or disable and reads the outcome from the raw shared preference keys, the next started
 * activity, the latest toast, or a proxy that counts wallpaper clears. The stub server is started
 * before each test and stopped after it.
 */
package hd.wallpaper.live.parallax.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.home.WallpaperGridViewHolder;
import app.ui.util.AppUtils;
import hd.wallpaper.live.parallax.AppRun;
import hd.wallpaper.live.parallax.Engines.AutoWallpaperChanger.AutoWallpaperChangerService;
import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.R;
import prefs.AppPreferences;
import server.StubServer;

/**
 * The changer screen as the drawer item (and the home banner of type 7) opens it: the saved files of
 * Pictures/Parallax Wallpapers, the interval slider, the screen type, apply and disable.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoWallChangerActivityNewTest {

    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server.
     */
    private StubServer server;
    private Application app;
    /**
     * The same preferences object the screen writes through; tests read its raw keys to see what
     * apply and disable stored.
     */
    private AppPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        AppRun.startProviders();
        app = RuntimeEnvironment.getApplication();
        prefs = AppPreferences.getInstance(app);
        // The grid lists the save directory, so storage access must be granted before any file is
        // written or read.
        Shadows.shadowOf(app).grantPermissions(AppUtils.getStoragePermissions());
        // The grid lists the newest file first: a, b, c.
        save("a.png", Color.RED, 3);
        save("b.png", Color.BLUE, 2);
        save("c.png", Color.GREEN, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A picture saved in Pictures/Parallax Wallpapers, as a download leaves it. */
    public static void save(String name, int color, int age) throws Exception {
        // A small solid-colour bitmap is enough to produce a real, decodable PNG on disk.
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(AppUtils.getSaveDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The multiplication is done in long, so an age of 3 gives 3,000,000 ms without int
        // overflow.
        file.setLastModified(age * 1_000_000L);
    }

    /** Opens the screen with the drawer item's intent and waits for the grid of saved files. */
    private AutoWallChangerActivityNew open() throws Exception {
        AutoWallChangerActivityNew activity = Robolectric.buildActivity(AutoWallChangerActivityNew.class,
                new Intent(app, AutoWallChangerActivityNew.class)).setup().get();
        // Polls up to 200 times with 50 ms of work each, about 10 s in all. It returns the
        // activity even if the adapter never arrives; the caller's first use of the grid then
        // fails.
        for (int i = 0; i < 200 && activity.categoryList.getAdapter() == null; i++) {
            AppRun.pump(50);
        }
        return activity;
    }

    /** The grid cell the user taps (the card, which carries the click listener). */
    public static View card(RecyclerView list, int position) {
        // The grid is not laid out in a test window, so it is measured and laid out by hand.
        // Otherwise findViewHolderForAdapterPosition finds no holder.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return ((WallpaperGridViewHolder) list.findViewHolderForAdapterPosition(position)).cardView;
    }

    @Test
    public void applyStoresTheChoiceAndOpensTheLiveWallpaperPicker() throws Exception {
        AutoWallChangerActivityNew activity = open();
        activity.findViewById(R.id.help).performClick();
        assertEquals(activity.getString(R.string.auto_wallchanger),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // One cell for each of the three saved files; no other entries are mixed into this grid.
        assertEquals(3, activity.categoryList.getAdapter().getItemCount());
        // Every saved file starts selected; tapping c leaves a and b.
        card(activity.categoryList, 2).performClick();
        assertFalse(activity.wallpapers.get(2).isSelected());
        // Calls the slider's listener directly, as a drag would. Value 27 must show as "2 Hr" and
        // be stored as auto_time 2.
        activity.seekbar.listener.valueChanged(activity.seekbar, 27f);
        assertEquals("2 Hr", activity.seekbarValue.getText().toString());
        activity.savebtn.performClick();

        // Stored as comma-separated file names in grid order; c, deselected above, is left out.
        assertEquals("a.png,b.png", prefs.sharedPreferences.getString("CATEGORY_SELECTED", ""));
        assertEquals(2, prefs.sharedPreferences.getInt("auto_time", -1));
        // This screen hides the screen-type row: the stored type (home) stays.
        assertEquals(0, prefs.sharedPreferences.getInt("screen_type", -1));
        // The temp key holds the full path of the first selected file, a.png.
        assertEquals(new File(AppUtils.getSaveDirectory(), "a.png").getAbsolutePath(),
                prefs.sharedPreferences.getString("AUTO_CATEGORY_TEMP", ""));
        // Taken from the shadow's queue of started activities, so this is the intent that apply
        // itself fired.
        Intent picker = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", picker.getAction());
        assertEquals(new ComponentName(activity, AutoWallpaperChangerService.class),
                picker.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));

        // Opened again, the screen marks the saved choice.
        AutoWallChangerActivityNew again = open();
        assertTrue(again.wallpapers.get(0).isSelected());
        assertTrue(again.wallpapers.get(1).isSelected());
        assertFalse(again.wallpapers.get(2).isSelected());
    }

    @Test
    public void applyWithNothingSelectedAsksForASelection() throws Exception {
        AutoWallChangerActivityNew activity = open();
        for (int i = 0; i < 3; i++) {
            card(activity.categoryList, i).performClick();
        }
        activity.savebtn.performClick();
        assertEquals(activity.getString(R.string.select_wall_auto_changer), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertEquals("", prefs.sharedPreferences.getString("CATEGORY_SELECTED", ""));
    }

    @Test
    public void whileOnApplyUpdatesAndDisableClearsTheWallpaperOnlyIfStillOn() throws Exception {
        // Installed before the screen opens, so the clear made by disable goes through the
        // recording proxy.
        List<String> clears = recordWallpaperClears();
        // The live wallpaper engine marks the changer as on.
        prefs.setAutoWallpaperNames("a.png,b.png");
        prefs.setServiceNew(true);
        AutoWallChangerActivityNew activity = open();
        // With the changer already on, the apply button reads update and disable is shown.
        assertEquals(activity.getString(R.string.update), activity.savebtn.getText().toString());
        assertEquals(View.VISIBLE, activity.disablebtn.getVisibility());
        activity.savebtn.performClick();
        // Update only rewrites the choice; no picker is opened.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertEquals("a.png,b.png", prefs.sharedPreferences.getString("CATEGORY_SELECTED", ""));

        activity.disablebtn.performClick();
        assertEquals(1, clears.size());
        assertFalse(prefs.sharedPreferences.getBoolean("service_new", true));
        // The default "x" shows that the key was written as an empty string, not just left absent.
        assertEquals("", prefs.sharedPreferences.getString("CATEGORY_SELECTED", "x"));
        // The button label and the disable button change back only after a delay, so the clock is
        // moved past it by 1.6 s.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(activity.getString(R.string.apply), activity.savebtn.getText().toString());
        assertEquals(View.GONE, activity.disablebtn.getVisibility());

        // Another wallpaper was chosen after the screen opened: the engine went and turned the changer off.
        prefs.setServiceNew(true);
        AutoWallChangerActivityNew stale = open();
        // Turned off after the stale screen read it as on; disable must then skip the clear, so
        // the count stays at 1.
        prefs.setServiceNew(false);
        stale.disablebtn.performClick();
        assertEquals(1, clears.size());
    }

    /** Records the clear requests that reach the system wallpaper service (Robolectric's stands silent). */
    private List<String> recordWallpaperClears() {
        List<String> calls = new ArrayList<>();
        // Called first so WallpaperManager has built its static globals holder and its service
        // field is filled.
        WallpaperManager.getInstance(app);
        Object globals = ReflectionHelpers.getStaticField(WallpaperManager.class, "sGlobals");
        Object service = ReflectionHelpers.getField(globals, "mService");
        Class<?> type = ReflectionHelpers.loadClass(WallpaperManager.class.getClassLoader(), "android.app.IWallpaperManager");
        // Swaps the service for a dynamic proxy of the hidden IWallpaperManager interface. Each
        // call is forwarded to the original service, and the name is recorded only for
        // clearWallpaper.
        ReflectionHelpers.setField(globals, "mService", Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    if (method.getName().equals("clearWallpaper")) calls.add(method.getName());
                    return method.invoke(service, args);
                }));
        return calls;
    }

    @Test
    public void savedChoiceMarksOnlyTheFilesNamedInIt() throws Exception {
        // ba.png has age 4, so it is the newest file and comes first in the grid.
        save("ba.png", Color.YELLOW, 4);
        prefs.sharedPreferences.edit().putString("CATEGORY_SELECTED", "ba.png").commit();
        AutoWallChangerActivityNew activity = open();
        for (Wallpaper w : activity.wallpapers) {
            // The path is the failure message, so a mismatch names the file. Checking for
            // "/ba.png" keeps a.png unselected even though "ba.png" ends with "a.png", so the
            // saved choice has to match whole names.
            assertEquals(w.getImgPathThumbnail(), w.getImgPathThumbnail().endsWith("/ba.png"), w.isSelected());
        }
    }
}
