package hd.wallpaper.live.parallax;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.stream.Stream;

import androidx.startup.AppInitializer;
import androidx.work.impl.WorkManagerImpl;

import app.ads.adapter.ServerHosts;
import server.StubServer;

/** Runs the program the way a device does, for the tests and the start command. */
public final class AppRun {

    /** The Application (one per test) for which ProcessLifecycleOwner was last set back. */
    private static Object lifecycleReset;

    private AppRun() {
    }

    /** A fresh process: the app's singletons start empty (Robolectric keeps static fields between tests). */
    public static void newProcess() {
        service.ServiceHelper.instance = null;
        app.listeners.MultiTargetListener.instance = null;
        MyWallsApplication.initialized = false;
    }

    /** Starts stubs/server on a free loopback port, on a copy of its seed data, and points the app's hosts at it. */
    public static StubServer startServer() throws IOException {
        Path data = Files.createTempDirectory("stubdata");
        Path seed = new File("stubs/server/data").toPath();
        try (Stream<Path> files = Files.walk(seed)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = data.resolve(seed.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to); else Files.copy(p, to);
            }
        }
        StubServer server = StubServer.start(0, data.toFile());
        System.setProperty("parallax.server", server.baseUrl());
        // The application installs the setting at its start only when the property was already set then.
        ServerHosts.install();
        return server;
    }

    /** Creates the manifest's content providers, as the system does before the app's first activity. */
    public static void startProviders() throws PackageManager.NameNotFoundException, ReflectiveOperationException {
        resetProcessLifecycle();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // On a device the application's process name defaults to its package name; Robolectric leaves it null, and
        // WorkManager then takes this for a secondary process and never runs enqueued work.
        RuntimeEnvironment.getApplication().getApplicationInfo().processName = RuntimeEnvironment.getApplication().getPackageName();
        // A new process has no WorkManager yet: Robolectric keeps the statics of library classes from the earlier
        // tests of its JVM (a WorkManager bound to an earlier application and its work database).
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        ProviderInfo[] providers = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                PackageManager.GET_PROVIDERS).providers;
        if (providers == null) return;
        for (ProviderInfo info : providers) {
            resolver.acquireContentProviderClient(info.authority);
        }
    }

    /**
     * A new process starts with no activity started. Robolectric keeps ProcessLifecycleOwner (a static) from the
     * earlier tests of its JVM, with their activities still counted as started: its counts are set back to none
     * (and its state to CREATED), so the app's foreground and background events follow this test's activities.
     * Once per test (its Application): a second call would drop the activities started since.
     */
    private static void resetProcessLifecycle() throws ReflectiveOperationException {
        if (lifecycleReset == RuntimeEnvironment.getApplication()) return;
        lifecycleReset = RuntimeEnvironment.getApplication();
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        for (String name : new String[]{"mStartedCounter", "mResumedCounter", "mPauseSent", "mStopSent"}) {
            Field field = ProcessLifecycleOwner.class.getDeclaredField(name);
            field.setAccessible(true);
            if (field.getType() == int.class) field.setInt(owner, 0); else field.setBoolean(owner, true);
        }
        LifecycleRegistry registry = (LifecycleRegistry) owner.getLifecycle();
        if (registry.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
    }

    /** The launcher intent's activity, created and resumed. */
    public static ActivityController<? extends Activity> launch() throws Exception {
        startProviders();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        return Robolectric.buildActivity(cls, launch).setup();
    }

    /** Runs the main looper for ms of real time, so replies of background threads (network, downloads) arrive. */
    public static void pump(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Like pump, but the main looper's clock follows real time, so delayed posts, timers and animations
     * run as on a device. Choreographer frames wait for the clock (ShadowChoreographer paused), so an
     * endless animation (the double tab's entrance loop) cannot hold the looper.
     */
    public static void play(long ms) throws InterruptedException {
        ShadowChoreographer.setPaused(true);
        long end = System.currentTimeMillis() + ms;
        long last = System.currentTimeMillis();
        do {
            Thread.sleep(20);
            long now = System.currentTimeMillis();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(1, now - last)));
            last = now;
        } while (last < end);
    }

    /** Pumps until the activity starts another one (or ms pass); returns that intent or null. */
    public static Intent nextStarted(Activity activity, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        Intent next;
        while ((next = Shadows.shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            pump(50);
        }
        return next;
    }

    /** The texts of the visible TextViews under root, in layout order. */
    public static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString().trim();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        // A button's word is laid out to nothing while its button is gone.
        boolean empty = v.isLaidOut() && (v.getWidth() == 0 || v.getHeight() == 0);
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && !empty) {
            sb.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File png) throws IOException {
        screenshot(activity.getWindow().getDecorView(), png);
    }

    /** Draws a window's root view (an activity's or a dialog's) into a PNG file. */
    public static void screenshot(View root, File png) throws IOException {
        int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
