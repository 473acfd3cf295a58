/*
 * Drives a live wallpaper by pairing a ParallaxRenderer with a GLRenderThread. onCreate picks a
 * wallpaper, builds the EGL chooser and factories, starts the thread and applies settings from the
 * default SharedPreferences. Surface callbacks and requestRender write the thread's fields under
 * its stateLock and notify it. Tilt, scroll offsets, preference changes and message code 11 adjust
 * the renderer directly. Visibility toggles tilt input and ticking, and updatePowerSaver can stop
 * tilt while power-save mode is on. onDestroy detaches listeners, releases the renderer, then
 * stops and joins the render thread.
 */
package wallpaper.render;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import sensor.SensorHelper;
import sensor.SensorListener;
import events.MessageListener;
import hd.wallpaper.live.parallax.Engines.FourD.FourDWallpaperService;
import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.MyWallsApplication;
import app.ui.util.AppUtils;
import service.ServiceHelper;
import prefs.AppPreferences;

public final class ParallaxWallpaperEngine
        extends WallpaperService.Engine
        implements FrameListener, SharedPreferences.OnSharedPreferenceChangeListener, SensorListener, MessageListener {
    public final FourDWallpaperService service;

    public GLSurfaceView.EGLConfigChooser eglConfigChooser;
    public OfferOneTimePageCompanion eglContextFactory;
    public BitmapSaveTask surfaceFactory;
    public GLRenderThread renderThread;
    public int renderMode;
    public ParallaxRenderer renderer;
    public SensorHelper sensorHelper;

    public PowerSaveReceiver powerSaveReceiver;
    public boolean visible = false;
    public boolean powerSaveMode = false;

    public ParallaxWallpaperEngine(FourDWallpaperService service) {
        service.super();
        this.service = service;
    }

    /* --------------------
     * Helper Methods
     * -------------------- */
    public void stopRenderThread() {
        // Also performs the base Engine teardown, so onDestroy relies on this call instead of
        // calling super. exitRequested is set under the lock and notifyAll wakes the loop. join
        // then waits until the thread's finally block has released EGL. An interrupt during join
        // restores the flag and stops waiting.
        super.onDestroy();
        GLRenderThread render_thread = this.renderThread;
        synchronized (render_thread.stateLock) {
            render_thread.exitRequested = true;
            render_thread.stateLock.notifyAll();
        }
        try {
            render_thread.join();
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public int handleMessage(int message_code, Object message) {
        // Only code 11 is handled. It reloads the stored wallpaper, passes its layers, movements
        // and speed divisions to the renderer, and requests a frame. Other codes or a null
        // renderer change nothing, and 0 is always returned.
        switch (message_code) {
            case 11: {
                if (renderer != null) {
                    renderer.usingDefaultWallpaper = false;

                    AppPreferences instance = AppPreferences.getInstance(renderer.appContext);
                    Wallpaper wallpaper = instance.getWallpaper();

                    final String[] layers = wallpaper.getLayers();
                    final String assetDir = AppUtils.getCategoryDirectory(wallpaper.getImgId()) + "/";
                    // A layer already containing the directory is left as is, so repeated updates
                    // do not double the prefix. For example, if getCategoryDirectory returns
                    // "cat", "x.png" becomes "cat/x.png".
                    for (int i = 0; i < layers.length; i++) {
                        String layer = layers[i];
                        if (!layer.contains(assetDir)) {
                            layers[i] = assetDir + layer; // add assets folder to load path
                        }
                    }
                    final String[] movements_str = wallpaper.getMovements();
                    final int[] movements = new int[movements_str.length];
                    for (int i = 0; i < movements_str.length; i++) {
                        // A non-numeric entry throws NumberFormatException here, before any
                        // renderer field is changed.
                        movements[i] = Integer.parseInt(movements_str[i]);
                    }

                    final String[] speed_division_str = wallpaper.getSpeed_division();
                    final float[] speed_division = new float[speed_division_str.length];
                    for (int i = 0; i < speed_division_str.length; i++) {
                        speed_division[i] = Float.parseFloat(speed_division_str[i]);
                    }
                    Log.i("Fourk Wallpaper", "Fourk Wallpaper Path: Updated " + instance.prefs.getString("four_k_wallpaper_path", ""));


                    MyWallsApplication.currentTheme = -1;

                    // Renderer fields are set only after all parsing succeeds; layerCount comes
                    // from the layer array alone.
                    renderer.isPreview = false;
                    renderer.movementDirections = movements;
                    renderer.layerPaths = layers;
                    renderer.layerCount = layers.length;
                    renderer.speedDivisions = speed_division;
                    if (renderer.listener != null) renderer.listener.requestRender();
                    break;
                }
            }
        }
        return 0;
    }

    @Override
    public void requestRender() {
        // Sets renderRequested so the next pass draws even in the when-dirty mode that onCreate
        // selects.
        GLRenderThread thread = this.renderThread;
        synchronized (thread.stateLock) {
            thread.renderRequested = true;
            thread.stateLock.notifyAll();
        }
    }

    /**
     * The visible field holds the last power-saver setting passed here, and an unchanged value
     * returns early. When enabled, it registers for POWER_SAVE_MODE_CHANGED and reads the current
     * mode. If saving while shown, it stops tilt and resets movement to (0, 0). When disabled, it
     * unregisters the receiver and re-registers tilt if saving while shown.
     */
    public void updatePowerSaver(boolean power_saver_enabled) {
        if (visible == power_saver_enabled) return;

        visible = power_saver_enabled;

        Context context = this.service;
        final PowerManager power_manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        if (visible) {
            powerSaveReceiver = new PowerSaveReceiver(this, power_manager, 0);
            IntentFilter intentfilter = new IntentFilter();
            intentfilter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
            context.registerReceiver(powerSaveReceiver, intentfilter);

            powerSaveMode = power_manager.isPowerSaveMode();
            if (powerSaveMode && this.isVisible()) {
                sensorHelper.unregister();
                renderer.updateMovement(0f, 0f);
            }
        } else {
            if (powerSaveReceiver != null)
                context.unregisterReceiver(powerSaveReceiver);

            powerSaveMode = power_manager.isPowerSaveMode();
            if (powerSaveMode && this.isVisible()) sensorHelper.register();
        }
    }

    @Override
    public void onTilt(float[] tilt) {
        // In landscape, tilt[1] and tilt[2] map straight to x and y. In portrait the axes swap and
        // x is negated, so tilt values 0.2 and 0.5 give (-0.5, 0.2).
        if (service.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.renderer.updateMovement(tilt[1], tilt[2]);
        } else {
            this.renderer.updateMovement(-tilt[2], tilt[1]);
        }
    }

    /* --------------------
     * Wallpaper Callbacks.
     * -------------------- */
    @Override
    public void onCreate(SurfaceHolder surfaceholder) {
        // Only non-preview engines add this engine as a listener here.
        super.onCreate(surfaceholder);
        if (!isPreview())
            ServiceHelper.getInstance().findOrCreateEntry(6).addListener(this);

        // Create and initialize render thread
        if (this.renderThread != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }

        // This 2 is the chooser's last argument and the context client version, not the thread's
        // render mode.
        renderMode = 2;
        ComponentSizeChooser chooser = new ComponentSizeChooser(8, 8, 8, 0, 2);
        if (this.renderThread != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
        this.eglConfigChooser = chooser;

        AppPreferences instance = AppPreferences.getInstance(service);
        Wallpaper wallpaper = null;
        // The preview always uses the default wallpaper. Otherwise the saved one is used, then the
        // default. A three-layer placeholder with zero movement and unit speed is used if both are
        // null.
        if (isPreview()) {
            wallpaper = instance.getDefaultWallpaper();
        } else {
            wallpaper = instance.getWallpaper();
            if (wallpaper == null) {
                wallpaper = instance.getDefaultWallpaper();
            }
        }
        if (wallpaper == null) {
            wallpaper = new Wallpaper();
            wallpaper.setImgId("1");
            wallpaper.setFolder_path("");
            wallpaper.setFull_img("");
            wallpaper.setThumb_img("");
            wallpaper.setLayers(new String[]{".test", ".test", ".test"});
            wallpaper.setMovements("0,0,0");
            wallpaper.setSpeed_division("1,1,1");
        }

        if (isPreview()) {
            this.renderer = new ParallaxRenderer(service.getApplicationContext(), wallpaper, this, true);
        } else {
            this.renderer = new ParallaxRenderer(service.getApplicationContext(), wallpaper, this, false);
        }

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.service);

        if (this.renderThread != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
        if (eglConfigChooser == null) {
            ComponentSizeChooser simpleChooser = new SimpleEGLConfigChooser(4, 4, 4, 16, renderMode);
            simpleChooser.redSize = 5;
            simpleChooser.greenSize = 6;
            simpleChooser.blueSize = 5;
            eglConfigChooser = simpleChooser;
        }
        if (eglContextFactory == null) {
            OfferOneTimePageCompanion contextFactory = new OfferOneTimePageCompanion();
            contextFactory.clientVersion = renderMode;
            eglContextFactory = contextFactory;
        }
        if (surfaceFactory == null) {
            surfaceFactory = new BitmapSaveTask();
        }

        // Once the thread is started, its renderMode is set to 0 (RENDERMODE_WHEN_DIRTY) under the
        // lock. From then on it draws only when renderRequested is set.
        renderThread = new GLRenderThread(renderer, eglConfigChooser, eglContextFactory, surfaceFactory);
        renderThread.start();
        GLRenderThread thread = renderThread;
        synchronized (thread.stateLock) {
            thread.renderMode = 0;
        }

        this.sensorHelper = new SensorHelper(service.getApplicationContext(), this);

        // Apply settings
        SharedPreferences.Editor editor = preferences.edit();
        // These puts overwrite stored values on every create. apply updates the in-memory values
        // at once, so the reads below see range 15, delay 9, scroll false and default_picture 1.
        editor.putBoolean("power_saver", false);
        editor.putInt("default_picture", 1);
        editor.putInt("range", 15);
        editor.putInt("delay", 9);
        editor.putBoolean("scroll", false);
        editor.apply();

        renderer.setProgress(preferences.getInt("range", 10));
        // Delay is inverted: the stored 9 becomes a render delay of 1, and 0 would become 10.
        renderer.setRenderDelay(10 - preferences.getInt("delay", 10));
        renderer.setParallaxEnabled(preferences.getBoolean("scroll", true));
        // default_picture 0 selects the default wallpaper; the 1 written above makes this false.
        renderer.usingDefaultWallpaper = preferences.getInt("default_picture", 0) == 0;

        renderer.texturesDirty = true;
        renderer.listener.requestRender();
        // Later changes of these settings reach onSharedPreferenceChanged.
        preferences.registerOnSharedPreferenceChangeListener(this);

        // power_saver was just written as false and visible starts false, so this call returns
        // without registering anything.
        updatePowerSaver(preferences.getBoolean("power_saver", true));
    }

    @Override
    public void onDestroy() {
        // Removal of listeners and the receiver comes first, then the renderer is released, and
        // stopRenderThread runs last. The receiver is unregistered only while the power-saver
        // setting is on, and any exception from that is ignored.
        if (!isPreview()) {
            ServiceHelper.getInstance().findOrCreateEntry(6).removeListener(this);
        }
        PreferenceManager.getDefaultSharedPreferences(this.service).unregisterOnSharedPreferenceChangeListener(this);

        this.sensorHelper.unregister();

        if (powerSaveReceiver != null && visible) {
            try {
                this.service.unregisterReceiver(powerSaveReceiver);
            } catch (Exception ignored) {
            }
        }

        if (renderer != null) {
            renderer.release();
        }
        powerSaveReceiver = null;
        stopRenderThread();
    }

    @Override
    public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
        // The preview ignores offsets. xOffset always becomes defaultDelay, and it is also queued
        // in delayQueue while parallax is on.
        if (!isPreview()) {
            if (this.renderer.parallaxEnabled) {
                this.renderer.defaultDelay = xOffset;
                this.renderer.delayQueue.offer(xOffset);
            } else {
                this.renderer.defaultDelay = xOffset;
            }
            // updateOffsets runs only when the page step changes; a launcher with five pages
            // reports a step of 0.25.
            if (this.renderer.speedScale != xOffsetStep) {
                renderer.speedScale = xOffsetStep;
                renderer.updateOffsets();
            }
            Log.i("FourKWallpaperService", xOffset + ", " + yOffset + ", " + xOffsetStep + ", " + yOffsetStep);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Each key calls the same renderer setter as onCreate, with the same defaults; unknown
        // keys are ignored.
        switch (key) {
            case "scroll":
                this.renderer.setParallaxEnabled(preferences.getBoolean(key, true));
                break;
            case "power_saver":
                updatePowerSaver(preferences.getBoolean(key, true));
                break;
            case "range":
                this.renderer.setProgress(preferences.getInt(key, 10));
                break;
            case "default_picture":
                this.renderer.usingDefaultWallpaper = preferences.getInt(key, 0) == 0;
                this.renderer.texturesDirty = true;
                this.renderer.listener.requestRender();
                break;
            case "delay":
                this.renderer.setRenderDelay(10 - preferences.getInt(key, 10));
                break;
        }
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
        // sizeChanged makes the next frame recreate the window surface and report the new size; a
        // zero width or height keeps the loop waiting.
        GLRenderThread render_thread = renderThread;
        synchronized (render_thread.stateLock) {
            render_thread.width = w;
            render_thread.height = h;
            render_thread.sizeChanged = true;
            render_thread.stateLock.notifyAll();
        }
        super.onSurfaceChanged(surfaceHolder, format, w, h);
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder surfaceholder) {
        Log.d("GLWallpaperService", "onSurfaceCreated()");

        GLRenderThread render_thread = renderThread;
        // The holder is written before the locked block, so it is visible to the loop when
        // surfaceReady wakes it.
        render_thread.surfaceHolder = surfaceholder;
        synchronized (render_thread.stateLock) {
            render_thread.surfaceReady = true;
            render_thread.stateLock.notifyAll();
        }
        super.onSurfaceCreated(surfaceholder);
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder surfaceholder) {
        Log.d("GLWallpaperService", "onSurfaceDestroyed()");

        // Blocks the caller until the render thread sets glReleased, so EGL is torn down before
        // the base callback runs. The wait also ends if the thread has died or an exit was
        // requested.
        GLRenderThread render_thread = renderThread;
        synchronized (render_thread.stateLock) {
            render_thread.surfaceReady = false;
            render_thread.stateLock.notifyAll();

            while (!render_thread.glReleased && render_thread.isAlive() && !render_thread.exitRequested)
                try {
                    render_thread.stateLock.wait();
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                }
        }
        super.onSurfaceDestroyed(surfaceholder);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        boolean isPreview = isPreview();
        // this.visible is the power-saver setting, not the argument. Unless both the setting and
        // power-save mode are on, showing reloads textures, requests a frame, starts tilt and
        // ticking, and hiding stops them. When both are on, only ticking is toggled, so tilt stays
        // off.
        if (!this.visible || !powerSaveMode) {
            if (visible) {
                renderer.usingDefaultWallpaper = false;
                this.renderer.texturesDirty = true;
                this.renderer.listener.requestRender();
                sensorHelper.register();

                renderer.startTicking();
            } else {
                sensorHelper.unregister();

                renderer.cancelTicking();
            }
        } else if (visible) {
            renderer.startTicking();
        } else {
            renderer.cancelTicking();
        }
    }
}
