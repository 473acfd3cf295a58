/*
 * Tests the automatic wallpaper changer under Robolectric's native graphics mode, so the saved
 * PNGs really decode and their colours can be read back from the shadow WallpaperManager or from
 * the engine's bitmap. setUp starts the stub server and the content providers and saves the red
 * and blue files. The tests trigger changes from the changer screen, from boot and alarm
 * broadcasts, from the foreground service built directly, and from a live-wallpaper engine
 * attached through the service binder. They then check the preferences the code keeps, the single
 * armed alarm and its delay, and which screen got which colour. The changes happen on background
 * threads, so each wait pumps the main looper in 50 ms steps, at most 200 times.
 */
package hd.wallpaper.live.parallax.Engines.AutoWallpaperChanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.display.DisplayManagerGlobal;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.DisplayInfo;
import android.view.View;

import androidx.work.WorkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Map;

import app.tasks.AutoWallpaperEngine;
import app.ui.util.AppUtils;
import app.ui.util.WallpaperSettings;
import hd.wallpaper.live.parallax.Activity.AutoWallChangerActivity;
import hd.wallpaper.live.parallax.Activity.AutoWallChangerActivityNewTest;
import hd.wallpaper.live.parallax.AppRun;
import prefs.AppPreferences;
import server.StubServer;

/**
 * The rotation: the alarm, MyBroadcastReceiver, BackupWorker (WorkManager, API 31 and up) or AutoWallpaperService,
 * the next unused saved file set on the chosen screens, the alarm armed again, BootReceiver, and the live-wallpaper
 * variant (AutoWallpaperChangerService with AutoWallpaperEngine). Files a (red) and b (blue) are saved, newest first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoWallpaperRotationTest {

    private StubServer server;
    private Application app;
    private AppPreferences prefs;
    /**
     * The shadow of the app's AlarmManager; its scheduled list shows what the code has armed.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        AppRun.startProviders();
        app = RuntimeEnvironment.getApplication();
        prefs = AppPreferences.getInstance(app);
        alarms = Shadows.shadowOf(app.getSystemService(AlarmManager.class));
        AutoWallChangerActivityNewTest.save("a.png", Color.RED, 3);
        AutoWallChangerActivityNewTest.save("b.png", Color.BLUE, 2);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The colour in the middle of the wallpaper on that screen (0 if none), once it is no longer notColor. */
    private int wallpaperColor(int which, int notColor) throws InterruptedException {
        // The loop ends once a colour other than 0 and notColor is read, or after 200 rounds; it
        // returns the last colour read, so a timeout shows up as a failed colour assertion.
        int color = 0;
        // Passing the colour now shown lets a caller wait for a change: after an alarm with red on
        // screen, notColor RED waits for blue.
        for (int i = 0; i < 200 && (color == 0 || color == notColor); i++) {
            AppRun.pump(50);
            Bitmap b = Shadows.shadowOf(WallpaperManager.getInstance(app)).getBitmap(which);
            // The centre pixel is read, e.g. (540, 960) for a 1080 by 1920 bitmap.
            color = b == null ? 0 : b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        }
        return color;
    }

    /** The one armed alarm: it goes to MyBroadcastReceiver, one interval (index) from now. */
    private ShadowAlarmManager.ScheduledAlarm armedAlarm(int index) {
        // Exactly one alarm must be scheduled, so each re-arm has to replace the earlier alarm,
        // not add another.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(new ComponentName(app, MyBroadcastReceiver.class),
                Shadows.shadowOf(alarm.operation).getSavedIntent().getComponent());
        // The alarm was set when it was armed, so a little less than the full interval remains by
        // now; with interval D, any value above D − 60 000 ms and up to D ms passes.
        long ahead = alarm.triggerAtTime - System.currentTimeMillis();
        assertTrue(ahead + " ms ahead", ahead > WallpaperSettings.delayMillis[index] - 60_000L
                && ahead <= WallpaperSettings.delayMillis[index]);
        return alarm;
    }

    @Test
    public void applyArmsTheAlarmAndEachAlarmSetsTheNextFile() throws Exception {
        // With c saved as well, the later assertion CATEGORY_SELECTED "a.png,b.png" shows that
        // only the chosen files are stored.
        AutoWallChangerActivityNewTest.save("c.png", Color.GREEN, 1);
        // Robolectric denies permissions until they are granted, so the screen gets its storage
        // permissions here.
        Shadows.shadowOf(app).grantPermissions(AppUtils.getStoragePermissions());
        // The screen that AutoWallpaperService's notification opens, with that intent.
        AutoWallChangerActivity activity = Robolectric.buildActivity(AutoWallChangerActivity.class,
                new Intent(app, AutoWallChangerActivity.class)).setup().get();
        // The file list's adapter is set only after the files are read, so the test waits for it
        // before clicking a card.
        for (int i = 0; i < 200 && activity.recyclerView.getAdapter() == null; i++) {
            AppRun.pump(50);
        }
        AutoWallChangerActivityNewTest.card(activity.recyclerView, 2).performClick();
        // Slider value 12 is the interval whose delay armedAlarm(1) expects below.
        activity.slider.listener.valueChanged(activity.slider, 12f);
        // Only the lock screen is chosen, which is why the system wallpaper is still null further
        // down.
        activity.lockImage.performClick();
        activity.applyButton.performClick();

        assertTrue(prefs.sharedPreferences.getBoolean("service", false));
        assertEquals("a.png,b.png", prefs.sharedPreferences.getString("CATEGORY_SELECTED", ""));
        ShadowAlarmManager.ScheduledAlarm alarm = armedAlarm(1);
        // Apply sets the first file, red, on the lock screen at once, before any alarm fires.
        assertEquals(Color.RED, wallpaperColor(WallpaperManager.FLAG_LOCK, 0));

        // fireAlarm sends the alarm's PendingIntent to MyBroadcastReceiver, which starts the next
        // change.
        alarms.fireAlarm(alarm);
        assertEquals(Color.BLUE, wallpaperColor(WallpaperManager.FLAG_LOCK, Color.RED));
        // f_selected lists the files already shown in this round.
        assertEquals("a.png,b.png", prefs.sharedPreferences.getString("f_selected", ""));
        assertNull(Shadows.shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        alarm = armedAlarm(1);

        // Every chosen file has been shown: the next run starts a new round.
        alarms.fireAlarm(alarm);
        assertEquals(Color.RED, wallpaperColor(WallpaperManager.FLAG_LOCK, Color.BLUE));
        armedAlarm(1);
        // Two alarms have fired, and two entries now carry the AutoWallChanger tag.
        assertEquals(2, WorkManager.getInstance(app).getWorkInfosByTag("AutoWallChanger").get().size());
    }

    @Test
    public void bootReArmsTheAlarmOnlyWhileTheChangerIsOn() throws Exception {
        // The changer's service flag is still unset, so boot must not arm anything yet; auto_time
        // 3 is the index armedAlarm(3) checks later.
        prefs.sharedPreferences.edit().putString("CATEGORY_SELECTED", "a.png,b.png").putInt("auto_time", 3).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppRun.pump(100);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // An alarm left from before does nothing while the changer is off.
        app.sendBroadcast(new Intent(app, MyBroadcastReceiver.class));
        AppRun.pump(100);
        // No work entry with the tag shows that the stray alarm did nothing.
        assertTrue(WorkManager.getInstance(app).getWorkInfosByTag("AutoWallChanger").get().isEmpty());

        prefs.sharedPreferences.edit().putBoolean("service", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppRun.pump(100);
        armedAlarm(3);
    }

    @Test
    public void olderScreenDisableCancelsTheArmedAlarm() throws Exception {
        prefs.sharedPreferences.edit().putBoolean("service", true).putString("CATEGORY_SELECTED", "a.png,b.png").commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppRun.pump(100);
        // No auto_time is stored here, and the delay checked is delayMillis[1].
        armedAlarm(1);
        AutoWallChangerActivity activity = Robolectric.buildActivity(AutoWallChangerActivity.class,
                new Intent(app, AutoWallChangerActivity.class)).setup().get();
        assertEquals(View.VISIBLE, activity.disableButton.getVisibility());
        activity.disableButton.performClick();
        assertFalse(prefs.sharedPreferences.getBoolean("service", true));
        assertEquals("", prefs.sharedPreferences.getString("CATEGORY_SELECTED", "x"));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // The disable button hides only after a delay; 1.6 s of looper time is enough for that
        // here.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(View.GONE, activity.disableButton.getVisibility());
    }

    @Test
    public void foregroundServiceSetsTheNextFileAndItsNotificationOpensTheOlderScreen() throws Exception {
        // Below API 31 MyBroadcastReceiver starts this service instead of the worker, with this extra.
        prefs.sharedPreferences.edit().putBoolean("service", true).putString("CATEGORY_SELECTED", "a.png,b.png")
                .putString("f_selected", "a.png").putInt("screen_type", 2).putInt("auto_time", 0).commit();
        ServiceController<AutoWallpaperService> controller = Robolectric.buildService(AutoWallpaperService.class,
                new Intent(app, AutoWallpaperService.class).putExtra("inputExtra", "Applying Wallpaper,Please Wait While"));
        // startCommand runs onStartCommand with flags 0 and start id 1.
        AutoWallpaperService service = controller.create().startCommand(0, 1).get();

        Notification notification = Shadows.shadowOf(service).getLastForegroundNotification();
        assertEquals(new ComponentName(app, AutoWallChangerActivity.class),
                Shadows.shadowOf(notification.contentIntent).getSavedIntent().getComponent());
        assertEquals(Color.BLUE, wallpaperColor(WallpaperManager.FLAG_SYSTEM, 0));
        assertEquals(Color.BLUE, wallpaperColor(WallpaperManager.FLAG_LOCK, 0));
        assertEquals("b.png", prefs.sharedPreferences.getString("current_selected", ""));
        // Once the file is set, the service stops itself.
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
        armedAlarm(0);
    }

    @Test
    public void engineChangesItsImageOnceTheIntervalHasPassed() throws Exception {
        prefs.sharedPreferences.edit().putString("CATEGORY_SELECTED", "a.png,b.png").putInt("auto_time", 0).commit();
        // Robolectric's display has no committed state; a lit screen reports ON.
        DisplayInfo info = DisplayManagerGlobal.getInstance().getDisplayInfo(Display.DEFAULT_DISPLAY);
        info.committedState = Display.STATE_ON;
        // changeDisplay on the shadow publishes the edited info, so code that reads the default
        // display sees it as on.
        ReflectionHelpers.callInstanceMethod(Shadow.extract(DisplayManagerGlobal.getInstance()), "changeDisplay",
                ReflectionHelpers.ClassParameter.from(int.class, Display.DEFAULT_DISPLAY),
                ReflectionHelpers.ClassParameter.from(DisplayInfo.class, info));

        // The system binds the service chosen in the live-wallpaper picker and attaches an engine to it.
        AutoWallpaperChangerService service = Robolectric.setupService(AutoWallpaperChangerService.class);
        IWallpaperService binder = IWallpaperService.Stub.asInterface(
                service.onBind(new Intent(WallpaperService.SERVICE_INTERFACE)));
        // A proxy connection is enough for attach: asBinder returns a new Binder, and every other
        // call does nothing and returns null.
        IWallpaperConnection connection = (IWallpaperConnection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IWallpaperConnection.class},
                (proxy, method, args) -> method.getName().equals("asBinder") ? new Binder() : null);
        IBinder token = new Binder();
        // The engine is attached at 1080 by 1920 on the default display for the system screen, not
        // as a preview.
        binder.attach(connection, token, 2013, false, 1080, 1920, new Rect(), Display.DEFAULT_DISPLAY,
                WallpaperManager.FLAG_SYSTEM, null);
        AppRun.pump(100);
        // The WallpaperService's private mActiveEngines map is read by reflection; only one engine
        // is attached, so its first value is that engine's wrapper.
        Map<?, ?> engines = ReflectionHelpers.getField(service, "mActiveEngines");
        IWallpaperEngine wrapper = (IWallpaperEngine) engines.values().iterator().next();
        AutoWallpaperEngine engine = ReflectionHelpers.getField(wrapper, "mEngine");
        // The engine loads its image on a background thread, so the test waits for its bitmap.
        for (int i = 0; i < 200 && engine.bitmap == null; i++) {
            AppRun.pump(50);
        }
        assertEquals(Color.RED, engine.bitmap.getPixel(engine.bitmap.getWidth() / 2, engine.bitmap.getHeight() / 2));
        // service_new is set while the engine is running and is cleared again when it is detached.
        assertTrue(prefs.sharedPreferences.getBoolean("service_new", false));

        // The last change was 31 minutes ago; the interval is 30 minutes.
        long changed = prefs.sharedPreferences.getLong("Last_Auto_Change_Time", 0L);
        // The stored time is moved back by 1 860 000 ms, so the next visibility check finds the
        // interval already passed without waiting.
        prefs.sharedPreferences.edit().putLong("Last_Auto_Change_Time", changed - 31 * 60_000L).commit();
        // Becoming visible is what makes the engine check the interval.
        wrapper.setVisibility(true);
        for (int i = 0; i < 200 && engine.bitmap.getPixel(engine.bitmap.getWidth() / 2, engine.bitmap.getHeight() / 2) == Color.RED; i++) {
            AppRun.pump(50);
        }
        assertEquals(Color.BLUE, engine.bitmap.getPixel(engine.bitmap.getWidth() / 2, engine.bitmap.getHeight() / 2));
        // After red and then blue, both files are recorded as shown in this round.
        assertEquals("a.png,b.png", prefs.sharedPreferences.getString("f_selected", ""));

        // Shown again within the interval: the image stays.
        wrapper.setVisibility(false);
        wrapper.setVisibility(true);
        AppRun.pump(300);
        // current_selected still being b shows that no change happened.
        assertEquals("b.png", prefs.sharedPreferences.getString("current_selected", ""));

        // Another wallpaper chosen: the engine goes and the changer is off.
        binder.detach(token);
        AppRun.pump(100);
        assertFalse(prefs.sharedPreferences.getBoolean("service_new", true));
    }
}
