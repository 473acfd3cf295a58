package hd.wallpaper.live.parallax.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManagerGlobal;
import android.opengl.GLES20;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.DisplayInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.ads.FreshProcess;
import app.home.WallpaperGridViewHolder;
import app.listeners.MultiTargetListener;
import app.ui.util.AppUtils;
import billing.InAppPurchaseManager;
import hd.wallpaper.live.parallax.AppRun;
import hd.wallpaper.live.parallax.Engines.AutoWallpaperChanger.AutoWallpaperChangerService;
import hd.wallpaper.live.parallax.Engines.FourD.FourDWallpaperService;
import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.MyWallsApplication;
import hd.wallpaper.live.parallax.R;
import premium.PremiumUtils;
import prefs.AppPreferences;
import server.StubServer;
import service.ServiceHelper;
import storage.HistoryStore;
import wallpaper.render.ParallaxRenderer;
import wallpaper.render.ParallaxWallpaperEngine;
import wallpaper.render.TiledTexture;

/**
 * The 4D parallax job: a 4D grid item opens ParallaxActivity, which downloads the layers from stubs/server
 * and previews them; set goes through the live-wallpaper picker to FourDWallpaperService, whose engine the test binds
 * as the system does. There is no GPU here: EGL falls back to NoDeviceEgl and GL calls draw nothing, but the
 * renderer's own code runs; GpuLimits only answers the GPU's maximum texture size, so its textures are built.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ParallaxActivityTest.GpuLimits.class)
public class ParallaxActivityTest {

    /** The one GL query whose answer the renderer needs to cut its textures (a device's GPU answers it). */
    @Implements(GLES20.class)
    public static class GpuLimits extends ShadowGLES20 {
        @Implementation
        protected static void glGetIntegerv(int pname, int[] params, int offset) {
            params[offset] = pname == GLES20.GL_MAX_TEXTURE_SIZE ? 4096 : 0;
        }
    }

    /** Engines the tests attached; they are detached at the end, as when another wallpaper is chosen. */
    static final java.util.List<IWallpaperEngine> attached = new java.util.ArrayList<>();

    private StubServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        ServiceHelper.instance = null;
        MultiTargetListener.instance = null;
        InAppPurchaseManager.instance = null;
        MyWallsApplication.initialized = false;
        server = AppRun.startServer();
        // 4D items are for premium users on a device with a rotation sensor.
        BillingClient.StandIn.setOwned("parallax_pro", true);
        Shadows.shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
    }

    @After
    public void tearDown() throws Exception {
        detachEngines();
        BillingClient.StandIn.reset();
        server.stop();
    }

    static void detachEngines() throws Exception {
        for (IWallpaperEngine engine : attached) engine.destroy();
        attached.clear();
        AppRun.play(200);
    }

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /** Runs the main looper until the condition holds, its clock moving 20 ms per 20 ms of real time. */
    static boolean until(BooleanSupplier condition, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return true;
    }

    /** Home's 4D tab, the item at position tapped: the ParallaxActivity the grid starts, its layers downloaded. */
    private ParallaxActivity openFromFourDTab(int position) throws Exception {
        if (home == null) {
            home = AppStartTest.launchHome();
            assertTrue(FreshProcess.pumpUntil(PremiumUtils::isUserPremium, 5000));
            home.findViewById(R.id.fourdid).performClick();
        }
        assertTrue("the 4D tab shows the server's list", until(() -> home.fourDFragment != null
                && home.fourDFragment.recyclerView.findViewHolderForAdapterPosition(position) != null, 15000));
        RecyclerView grid = home.fourDFragment.recyclerView;
        ((WallpaperGridViewHolder) grid.findViewHolderForAdapterPosition(position)).cardView.performClick();
        Intent intent = AppStartTest.started(home, ParallaxActivity.class, 10000);
        assertNotNull("the 4D item opened the preview", intent);
        ParallaxActivity activity = AppStartTest.open(ParallaxActivity.class, intent);
        assertTrue("the layers were downloaded", until(() -> activity.glView != null, 20000));
        return activity;
    }

    /**
     * The picker lists the service from the manifest (a wallpaper service with its xml); the system binds it as it
     * does then. Returns its engine's wrapper, shown.
     */
    static IWallpaperEngine attach(WallpaperService service) throws Exception {
        WallpaperInfo listed = null;
        for (ResolveInfo info : service.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA)) {
            if (info.serviceInfo.name.equals(service.getClass().getName())) listed = new WallpaperInfo(service, info);
        }
        assertNotNull("the picker lists " + service.getClass().getSimpleName(), listed);
        assertEquals(android.Manifest.permission.BIND_WALLPAPER, listed.getServiceInfo().permission);
        // Robolectric's display has no committed state: a lit screen reports ON, so a shown wallpaper is visible.
        DisplayInfo info = DisplayManagerGlobal.getInstance().getDisplayInfo(Display.DEFAULT_DISPLAY);
        info.committedState = Display.STATE_ON;
        ReflectionHelpers.callInstanceMethod(Shadow.extract(DisplayManagerGlobal.getInstance()), "changeDisplay",
                ReflectionHelpers.ClassParameter.from(int.class, Display.DEFAULT_DISPLAY),
                ReflectionHelpers.ClassParameter.from(DisplayInfo.class, info));
        IWallpaperService binder = IWallpaperService.Stub.asInterface(
                service.onBind(new Intent(WallpaperService.SERVICE_INTERFACE)));
        IWallpaperConnection connection = (IWallpaperConnection) Proxy.newProxyInstance(
                ParallaxActivityTest.class.getClassLoader(), new Class<?>[]{IWallpaperConnection.class},
                (proxy, method, args) -> method.getName().equals("asBinder") ? new Binder() : null);
        IBinder token = new Binder();
        binder.attach(connection, token, 2013, false, 1080, 1920, new Rect(), Display.DEFAULT_DISPLAY,
                WallpaperManager.FLAG_SYSTEM, null);
        AppRun.play(300);
        Map<?, ?> engines = ReflectionHelpers.getField(service, "mActiveEngines");
        IWallpaperEngine wrapper = (IWallpaperEngine) engines.values().iterator().next();
        attached.add(wrapper);
        wrapper.setVisibility(true);
        AppRun.play(100);
        return wrapper;
    }

    /** The rotation sensor: at rest, then turned by roll radians about the screen's vertical axis. */
    private static void tilt(float roll) {
        Sensor sensor = sensors().getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        Shadows.shadowOf(sensors()).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(sensor, new float[]{0f, 0f, 0f, 1f}).build());
        Shadows.shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor,
                new float[]{0f, (float) Math.sin(roll / 2), 0f, (float) Math.cos(roll / 2)}).build());
    }

    /** The set button, and the picker's OK; returns the picker's intent. */
    private static Intent setThroughPicker(ParallaxActivity activity) throws Exception {
        activity.findViewById(R.id.img_setLL).performClick();
        Intent picker = AppRun.nextStarted(activity, 1000);
        Shadows.shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, null);
        AppRun.play(100);
        return picker;
    }

    @Test
    public void fourDItemOpensThePreviewWithItsLayersFromTheServer() throws Exception {
        ParallaxActivity activity = openFromFourDTab(0);
        Wallpaper wallpaper = activity.wallpaper;
        File cache = new File(AppUtils.getCategoryDirectory(wallpaper.getImgId()));
        // Every layer is in the cache, as the server has it; the renderer draws those files.
        assertEquals(3, wallpaper.getLayers().length);
        for (String layer : wallpaper.getLayers()) {
            File file = new File(layer);
            assertEquals(cache, file.getParentFile());
            assertArrayEquals(Files.readAllBytes(new File(server.dataDir(), "www/walls/4d/layers/" + file.getName()).toPath()),
                    Files.readAllBytes(file.toPath()));
        }
        assertArrayEquals(wallpaper.getLayers(), activity.renderer.layerPaths);
        assertEquals(activity.glView, ((android.view.ViewGroup) activity.findViewById(R.id.rl_photos)).getChildAt(
                ((android.view.ViewGroup) activity.findViewById(R.id.rl_photos)).getChildCount() - 1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_user_option).getVisibility());

        // The preview follows the tilt: the layers move apart, each by its direction and speed division.
        tilt(0.3f);
        ParallaxRenderer renderer = activity.renderer;
        assertTrue(renderer.layerMoveX[0] != 0f);
        assertEquals(-renderer.layerMoveX[0] / 2, renderer.layerMoveX[1], 1e-6);
        assertTrue("the tick eases the layers there", until(() -> renderer.layerBaseX[0] != 0f, 5000));

        // Liked: the server keeps it among the user's favourites.
        activity.findViewById(R.id.img_favoriteLL).performClick();
        assertTrue(until(() -> read(new File(server.dataDir(), "favorites.json")).contains("\"" + wallpaper.getImgId() + "\""), 10000));
    }

    @Test
    public void setThenTheEngineLoadsTheChosenLayersAndFollowsTiltAndOffsets() throws Exception {
        ParallaxActivity activity = openFromFourDTab(0);
        String id = activity.wallpaper.getImgId();
        Intent picker = setThroughPicker(activity);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(FourDWallpaperService.class.getName(), ((android.content.ComponentName)
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());
        AppPreferences prefs = AppPreferences.getInstance(activity);
        assertEquals(id, prefs.getWallpaper().getImgId());
        assertEquals(activity.getString(R.string.wall_set_success), ShadowToast.getTextOfLatestToast());
        Wallpaper row = new HistoryStore(activity).getHistory().get(0);
        assertEquals(id, row.getImgId());
        assertEquals("2", row.getType());

        FourDWallpaperService service = Robolectric.setupService(FourDWallpaperService.class);
        ParallaxWallpaperEngine engine = ReflectionHelpers.getField(attach(service), "mEngine");
        ParallaxRenderer renderer = engine.renderer;
        assertFalse(renderer.isPreview);
        assertArrayEquals(activity.wallpaper.getLayers(), renderer.layerPaths);
        // Its GL thread decodes every chosen layer into a texture (cut to the screen's shape, never the loading image).
        assertTrue(until(() -> renderer.layerTextures[2] != null && !renderer.texturesDirty, 10000));
        for (int i = 0; i < 3; i++) {
            assertTrue(renderer.layerTextures[i].ready);
        }
        assertFalse(renderer.usingDefaultWallpaper);
        assertEquals(1f, renderer.layerTextures[1].aspect, 0f);

        tilt(-0.3f);
        assertTrue(renderer.layerMoveX[0] != 0f);
        assertEquals(-renderer.layerMoveX[0] / 3, renderer.layerMoveX[2], 1e-6);

        // Five home screens: the step is 0.25, and the layers are zoomed to scroll across them.
        float range = renderer.horizontalOffsetRange;
        offsets(engine, 0.75f, 0.25f);
        assertEquals(0.25f, renderer.speedScale, 0f);
        assertEquals(0.75f, renderer.defaultDelay, 0f);
        assertNotEquals(range, renderer.horizontalOffsetRange, 1e-6f);
    }

    @Test
    public void pickerCancelledWhileAnotherLiveWallpaperIsActiveSetsNothing() throws Exception {
        ParallaxActivity activity = openFromFourDTab(0);
        // No live wallpaper when the screen opened; another one is active when the picker is cancelled.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.SET_WALLPAPER_COMPONENT);
        WallpaperManager.getInstance(activity).setWallpaperComponent(new ComponentName(activity, AutoWallpaperChangerService.class));
        activity.findViewById(R.id.img_setLL).performClick();
        Intent picker = AppRun.nextStarted(activity, 1000);
        Shadows.shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        AppRun.play(100);
        assertEquals(null, AppPreferences.getInstance(activity).getWallpaper());
        assertNotEquals(activity.getString(R.string.wall_set_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTextureOnePixelWiderThanTwoTilesIsCutIntoThreeColumns() {
        int tileSize = TiledTexture.TILE_SIZE;
        TiledTexture.TILE_SIZE = 1024;
        assertEquals(1, new TiledTexture(Bitmap.createBitmap(1024, 8, Bitmap.Config.ARGB_8888)).columns);
        assertEquals(2, new TiledTexture(Bitmap.createBitmap(2048, 8, Bitmap.Config.ARGB_8888)).columns);
        assertEquals(3, new TiledTexture(Bitmap.createBitmap(2049, 8, Bitmap.Config.ARGB_8888)).columns);
        assertEquals(3, new TiledTexture(Bitmap.createBitmap(8, 2049, Bitmap.Config.ARGB_8888)).rows);
        TiledTexture.TILE_SIZE = tileSize;
    }

    /** The home screen scrolled to xOffset, as the launcher reports it to the wallpaper's window. */
    private static void offsets(ParallaxWallpaperEngine engine, float xOffset, float xStep) throws InterruptedException {
        com.android.internal.view.BaseIWindow window = ReflectionHelpers.getField(engine, "mWindow");
        window.dispatchWallpaperOffsets(xOffset, 0f, xStep, 0f, 1f, false);
        AppRun.play(100);
    }

    @Test
    public void aRunningEngineTakesAnotherChosenWallpaperAndItsSettings() throws Exception {
        ParallaxActivity first = openFromFourDTab(0);
        setThroughPicker(first);
        FourDWallpaperService service = Robolectric.setupService(FourDWallpaperService.class);
        ParallaxWallpaperEngine engine = ReflectionHelpers.getField(attach(service), "mEngine");
        first.finish();

        ParallaxActivity second = openFromFourDTab(1);
        assertNotEquals(first.wallpaper.getImgId(), second.wallpaper.getImgId());
        setThroughPicker(second);
        assertArrayEquals(second.wallpaper.getLayers(), engine.renderer.layerPaths);

        // Home-screen scrolling turned on in the settings: the offset now shifts the layers.
        PreferenceManager.getDefaultSharedPreferences(service).edit().putBoolean("scroll", true).commit();
        assertTrue(engine.renderer.parallaxEnabled);
        offsets(engine, 0.75f, 0.25f);
        assertTrue(until(() -> engine.renderer.layerFactors[0] == 0.75f, 2000));
    }

    @Test
    public void aRunningEngineTakesTheWallpaperConfirmedOverTheSetOne() throws Exception {
        ParallaxActivity first = openFromFourDTab(0);
        setThroughPicker(first);
        FourDWallpaperService service = Robolectric.setupService(FourDWallpaperService.class);
        ParallaxWallpaperEngine engine = ReflectionHelpers.getField(attach(service), "mEngine");
        // The picker's OK made the 4D service the system's wallpaper.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.SET_WALLPAPER_COMPONENT);
        WallpaperManager.getInstance(service).setWallpaperComponent(
                new android.content.ComponentName(service, FourDWallpaperService.class));
        first.finish();

        // Set on a second item asks whether to replace the 4D wallpaper already set; Yes.
        ParallaxActivity second = openFromFourDTab(1);
        second.findViewById(R.id.img_setLL).performClick();
        android.app.AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(second.getString(R.string.sure_change_parallax), Shadows.shadowOf(confirm).getMessage());
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.play(100);
        assertArrayEquals(second.wallpaper.getLayers(), engine.renderer.layerPaths);
    }

    @Test
    public void saveFlatWritesTheLayersAsOneJpeg() throws Exception {
        ParallaxActivity activity = openFromFourDTab(0);
        File saved = new File(AppUtils.getSaveDirectory(), "parallax_" + activity.wallpaper.getImgId() + ".jpg");
        activity.findViewById(R.id.img_downloadLL).performClick();
        // The storage permission is asked for first; the user allows it.
        String[] asked = Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        activity.onRequestPermissionsResult(1000, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        String toast = activity.getString(R.string.dow_at) + " " + saved.getPath();
        assertTrue(until(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 10000));
        byte[] jpeg = Files.readAllBytes(saved.toPath());
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), size);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, size.outWidth);
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, size.outHeight);
    }

    @Test
    public void deleteRemovesTheWallpaperFromTheServer() throws Exception {
        ParallaxActivity activity = openFromFourDTab(0);
        String id = activity.wallpaper.getImgId();
        // The delete button shows until the progress panel has faded out.
        View delete = activity.findViewById(R.id.fab_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertTrue(until(activity::isFinishing, 10000));
        String data = read(new File(server.dataDir(), "wallpapers.json"));
        assertFalse(data.contains("\"img_id\": \"" + id + "\""));
        assertTrue(data.contains("\"kind\": \"4d\""));
    }

    static String read(File file) {
        try {
            return Files.readString(file.toPath());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
