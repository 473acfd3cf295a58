/*
 * Exercises the charging show end to end under Robolectric against a stub server. A video is
 * chosen from the home charging row, the charging grid or the carousel entry, and is previewed and
 * applied, with or without the overlay permission. Then StartLockscreenService is driven by power
 * broadcasts that open and close ChargingShowActivity. The helpers pass control along one chain.
 * homeRow or the grid yields a cell, openPreview opens the preview and waits for its download,
 * startedService builds the service from the intent apply queued, and plugIn finds the charging
 * screen the service started. The settings switch and paging with refresh in the charging grid are
 * covered as well.
 */
package hd.wallpaper.live.parallax.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.exoplayer2.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.home.CategoryViewHolder;
import app.home.HomeAdapter;
import hd.wallpaper.live.parallax.AppRun;
import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.R;
import hd.wallpaper.live.parallax.chargingShow.StartLockscreenService;
import prefs.AppPreferences;
import server.StubServer;

/**
 * The charging show: the home charging row and the charging grid, the preview with its settings sheet and
 * tutorial, apply, StartLockscreenService on the charger's broadcasts, ChargingShowActivity and the settings switch.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargingShowTest {

    /**
     * Serves both as the permission name denied in setUp and as the action expected on the
     * settings intent that apply opens.
     */
    private static final String OVERLAY = Settings.ACTION_MANAGE_OVERLAY_PERMISSION;

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Gives each test a fresh process state. The activity's static active flag is also
        // cleared, because statics outlive a single test in the same JVM.
        AppRun.newProcess();
        ChargingShowActivity.active = false;
        server = AppRun.startServer();
        app = RuntimeEnvironment.getApplication();
        // A device grants no "permission" of that (intent action) name.
        Shadows.shadowOf(app).denyPermissions(OVERLAY);
        // The battery as the system keeps it: 45 of 50, charging.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls the condition, running the app 50 ms between checks, and returns false once ms have
     * passed. The condition is checked before the deadline, so one that is already true returns
     * true even with a zero wait.
     */
    static boolean until(BooleanSupplier c, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!c.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            AppRun.play(50);
        }
        return true;
    }

    /** The home row of that title, scrolled into view. */
    private static RecyclerView.ViewHolder homeRow(HomeActivity home, String title) throws InterruptedException {
        int position = 0;
        while (!home.homeFragment.homeItems.get(position).name.equals(title)) position++;
        home.homeFragment.recyclerView.scrollToPosition(position);
        // Gives the list time to bind the row after the scroll; the holder can still be null if it
        // was not laid out.
        AppRun.play(500);
        return home.homeFragment.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private static ChargingLiveActivity openPreview(Activity from, RecyclerView grid, int position) throws Exception {
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.card_main).performClick();
        // The preview must be started within 3 s, with isCharging set, so it opens in charging
        // mode.
        Intent intent = AppStartTest.started(from, ChargingLiveActivity.class, 3000);
        assertTrue(intent.getBooleanExtra("isCharging", false));
        ChargingLiveActivity preview = AppStartTest.open(ChargingLiveActivity.class, intent);
        // The video is downloaded, then played.
        assertTrue(until(() -> preview.videoShown, 10000));
        assertTrue(new File(preview.videoPath).length() > 0);
        return preview;
    }

    /** The service the code started, created and started from that intent; it registers for the charger. */
    private StartLockscreenService startedService() {
        // Taking the intent removes it from the shadow's queue, so each call checks a fresh start
        // request.
        Intent intent = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(StartLockscreenService.ACTION_START_FOREGROUND_SERVICE, intent.getAction());
        // Runs onCreate, then onStartCommand with flags 0 and start id 1, as the system would;
        // this is where the service registers for the charger.
        return Robolectric.buildService(StartLockscreenService.class, intent).create().startCommand(0, 1).get();
    }

    /** Plugs the charger; returns the charging screen the service opened, created and resumed, or null. */
    private ActivityController<ChargingShowActivity> plugIn() throws InterruptedException {
        // The service's receiver reacts to this broadcast, and 200 ms of play lets it start the
        // screen.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        AppRun.play(200);
        Intent next;
        // Drains the started-activity queue and skips intents for other screens. setup() creates,
        // starts and resumes the first ChargingShowActivity found.
        while ((next = Shadows.shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(ChargingShowActivity.class.getName())) {
                return Robolectric.buildActivity(ChargingShowActivity.class, next).setup();
            }
        }
        return null;
    }

    @Test
    public void appliedVideoShowsOnPowerConnectedWithTheBatteryLevel() throws Exception {
        HomeActivity home = AppStartTest.launchHome();
        RecyclerView row = homeRow(home, "Charging Animation").itemView.findViewById(R.id.rvList);
        ChargingLiveActivity preview = openPreview(home, row, 0);

        // First apply: drawing over other apps is not allowed yet.
        preview.findViewById(R.id.charging_btn).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(preview.getString(R.string.permission_required), String.valueOf(Shadows.shadowOf(ask).getTitle()));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.play(200);
        ShadowActivity.IntentForResult settings = Shadows.shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(OVERLAY, settings.intent.getAction());
        // The preview starts the settings screen for a result with request code 1010101.
        // Delivering RESULT_OK after overlays are allowed completes the apply.
        assertEquals(1010101, settings.requestCode);
        ShadowSettings.setCanDrawOverlays(true);
        Shadows.shadowOf(preview).receiveResult(settings.intent, Activity.RESULT_OK, null);
        AppPreferences prefs = AppPreferences.getInstance(app);
        assertEquals(preview.videoPath, prefs.getChargingAnimationPath());
        assertTrue(prefs.sharedPreferences.getBoolean("CHARGING_SHOW", false));
        startedService();

        ActivityController<ChargingShowActivity> show = plugIn();
        assertNotNull("the charger opens the charging screen", show);
        // Gives the screen time to start the player and fill in its texts.
        AppRun.play(1200);
        ChargingShowActivity screen = show.get();
        String texts = AppRun.texts(screen.getWindow().getDecorView());
        assertTrue(texts, texts.contains(screen.getString(R.string.charging_inner) + " 90%"));
        // The texts gathered from the whole window must start with a time of the form dd:dd
        // followed by " | ".
        assertTrue(texts, texts.matches("\\d\\d:\\d\\d \\| .*"));
        // The player must play the applied local file and loop it.
        assertEquals(preview.videoPath, screen.mPlayer.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals(Player.REPEAT_MODE_ALL, screen.mPlayer.getRepeatMode());

        // Unplugged: the service's local broadcast closes it.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        AppRun.play(200);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void settingsSheetLockScreenDoubleTapAndOffTime() throws Exception {
        HomeActivity home = AppStartTest.launchHome();
        // The row's "view all" opens the charging grid with the row's list.
        homeRow(home, "Charging Animation").itemView.findViewById(R.id.idviewAll).performClick();
        ChargingWallpaperListActivity grid = AppStartTest.open(ChargingWallpaperListActivity.class,
                AppStartTest.started(home, ChargingWallpaperListActivity.class, 3000));
        AppRun.play(500);
        ChargingLiveActivity preview = openPreview(grid, grid.recyclerView, 1);

        // The tutorial, to its end.
        preview.findViewById(R.id.watch_tutorial).performClick();
        WatchTutorialActivity tutorial = AppStartTest.open(WatchTutorialActivity.class,
                AppStartTest.started(preview, WatchTutorialActivity.class, 1000));
        // Five taps on next, each given 600 ms, take the tutorial past its last page so it
        // finishes.
        for (int page = 0; page < 5; page++) {
            tutorial.findViewById(R.id.tBtn_next).performClick();
            AppRun.play(600);
        }
        assertTrue(tutorial.isFinishing());

        // Allowed to draw over apps already: apply starts the service at once.
        ShadowSettings.setCanDrawOverlays(true);
        preview.findViewById(R.id.charging_btn).performClick();
        // Apply starts the service only after a delay, so 2.5 s of play comes before the intent is
        // read.
        AppRun.play(2500);
        StartLockscreenService service = startedService();
        assertEquals(preview.videoPath, AppPreferences.getInstance(app).getChargingAnimationPath());

        // On a locked phone nothing shows until the lock-screen option is on.
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        Shadows.shadowOf(keyguard).setKeyguardLocked(true);
        // With the keyguard locked and the lock-screen option still off, the charger opens no
        // screen.
        assertNull(plugIn());

        preview.findViewById(R.id.setting_lyt).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((Spinner) sheet.findViewById(R.id.spinner_second)).setSelection(0);
        ((Spinner) sheet.findViewById(R.id.spinner_tap)).setSelection(1);
        sheet.findViewById(R.id.switch_lock).performClick();
        sheet.findViewById(R.id.set_as).performClick();
        assertFalse(sheet.isShowing());
        assertEquals(preview.getString(R.string.set_success), ShadowToast.getTextOfLatestToast());

        // Double tap closes it; one tap does not.
        ActivityController<ChargingShowActivity> show = plugIn();
        assertNotNull(show);
        show.get().findViewById(R.id.swipe_layout).performClick();
        assertFalse(show.get().isFinishing());
        show.get().findViewById(R.id.swipe_layout).performClick();
        assertTrue(show.get().isFinishing());
        // Takes the first screen through pause, stop and destroy so it is gone before the next
        // plug-in.
        show.pause().stop().destroy();

        // The off time ("5 Sec") closes it by itself.
        ActivityController<ChargingShowActivity> again = plugIn();
        assertNotNull(again);
        // The screen must still be open at 4.8 s and be finishing by 5.2 s, which brackets the 5 s
        // off time.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4800));
        assertFalse(again.get().isFinishing());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(again.get().isFinishing());
        // Closing the screen twice leaves the service still registered for the charger.
        assertTrue(service.receiverRegistered);
    }

    @Test
    public void settingsSwitchOnWithNoAnimationShowsTheDialog() throws Exception {
        HomeActivity home = AppStartTest.launchHome();
        // The home settings item opens SettingsActivity, where the charge switch lives.
        home.findViewById(R.id.settingid).performClick();
        SettingsActivity settings = AppStartTest.open(SettingsActivity.class, AppStartTest.started(home, SettingsActivity.class, 2000));
        // No animation has been applied yet, so switching on asks for one instead of starting
        // anything.
        settings.chargeSwitch.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(settings.getString(R.string.charge_wall_alert), String.valueOf(Shadows.shadowOf(dialog).getTitle()));
        assertEquals(settings.getString(R.string.select_charge_ani), String.valueOf(Shadows.shadowOf(dialog).getMessage()));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.play(200);
        assertFalse(settings.chargeSwitch.isChecked());
        // The default true shows that false was written, not just left unset.
        assertFalse(settings.preferences.sharedPreferences.getBoolean("CHARGING_SHOW", true));
        assertNull(Shadows.shadowOf(app).getNextStartedService());

        // With an animation on file the switch starts the show's service.
        File video = new File(app.getCacheDir(), "applied.mp4");
        // A one-byte file is enough for the switch to treat an animation as on file.
        Files.write(video.toPath(), new byte[]{1});
        settings.preferences.putChargingShowPath(video.getPath());
        settings.chargeSwitch.performClick();
        assertTrue(settings.preferences.sharedPreferences.getBoolean("CHARGING_SHOW", false));
        assertEquals(settings.getString(R.string.charge_ani_started), ShadowToast.getTextOfLatestToast());
        startedService();
    }

    private static List<String> ids(List<?> wallpapers) {
        List<String> ids = new ArrayList<>();
        // Reduces a list to its ids for comparison, with each native ad written as "ad".
        for (Object o : wallpapers) ids.add(((Wallpaper) o).isNativeAd() ? "ad" : ((Wallpaper) o).getImgId());
        return ids;
    }

    @Test
    public void carouselEntryFetchesPagesAndRefreshStartsAgain() throws Exception {
        // Every live wallpaper premium, so filter 2 gives more than a page (6).
        File walls = new File(server.dataDir(), "wallpapers.json");
        // Rewrites the stub server's data so every live wallpaper is marked locked. Filter 2 then
        // returns more than one page of 6.
        Files.writeString(walls.toPath(), Files.readString(walls.toPath()).replace("\"is_lock\": \"0\"", "\"is_lock\": \"1\""));
        HomeActivity home = AppStartTest.launchHome();
        HomeAdapter feed = (HomeAdapter) home.homeFragment.recyclerView.getAdapter();
        int last = feed.carouselAdapter.getItemCount() - 1;
        // The last carousel entry, category -2, is the charging entry.
        assertEquals("-2", feed.carouselAdapter.categories.get(last).getCategoryId());
        feed.carouselPager.smoothScrollToPosition(last);
        // Waits for the smooth scroll to bind the last cell before tapping it.
        assertTrue(until(() -> feed.carouselPager.findViewHolderForAdapterPosition(last) != null, 5000));
        ((CategoryViewHolder) feed.carouselPager.findViewHolderForAdapterPosition(last)).cardView.performClick();
        Intent intent = AppStartTest.started(home, ChargingWallpaperListActivity.class, 3000);
        // No list extra is passed, so the grid must fetch its own pages from the server.
        assertNull(intent.getSerializableExtra("list"));

        ChargingWallpaperListActivity grid = AppStartTest.open(ChargingWallpaperListActivity.class, intent);
        assertTrue(until(() -> grid.adapter != null, 10000));
        // Page 1 holds six ids with a -99 entry after them. That entry gives way to the next page
        // once the list is scrolled to it.
        assertEquals("[207, 206, 205, 204, 203, 202, -99]", ids(grid.wallpapers).toString());
        grid.recyclerView.scrollToPosition(6);
        assertTrue(until(() -> !ids(grid.wallpapers).contains("-99"), 10000));
        assertEquals("[207, 206, 205, 204, 203, 202, 201]", ids(grid.wallpapers).toString());
        // The adapter shows exactly the seven entries now in the list.
        assertEquals(7, grid.adapter.getItemCount());

        // Pull to refresh: page 1 again, not page 3.
        SwipeRefreshLayout swipe = grid.findViewById(R.id.swiperefresh);
        // setRefreshing(true) shows the spinner but does not call the listener. The listener is
        // therefore read from the private mListener field and called directly, as a pull would.
        swipe.setRefreshing(true);
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertTrue(until(() -> ids(grid.wallpapers).contains("-99"), 10000));
        assertEquals("[207, 206, 205, 204, 203, 202, -99]", ids(grid.wallpapers).toString());
        // Refresh starts again from page 1; without the reset it would load page 3.
        assertEquals(1, grid.page);
    }
}
