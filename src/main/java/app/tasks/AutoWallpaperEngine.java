/*
 * Runs a live wallpaper that cycles through a comma-separated list of image files in the app's
 * save directory, drawing each one centered on the surface. The create and visibility callbacks
 * read the selection, the names already shown and the change interval from AppPreferences.
 * pickNextWallpaper picks the next unshown name, saves progress and hands its path to
 * loadWallpaper, which asks Glide for a screen-sized bitmap. drawFrame paints the current bitmap
 * and reposts changeRunnable every 100 ms while visible. In preview the temporary selection string
 * is loaded as a single path.
 */
package app.tasks;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.bumptech.glide.RequestBuilder;

import hd.wallpaper.live.parallax.Engines.AutoWallpaperChanger.AutoWallpaperChangerService;

import java.io.File;
import java.util.Calendar;

import prefs.AppPreferences;
import app.ui.util.AppUtils;
import app.ui.util.WallpaperSettings;

public final class AutoWallpaperEngine extends WallpaperService.Engine {
    /**
     * Time between wallpaper changes in milliseconds; it starts at 1000 and is then replaced from
     * WallpaperSettings.delayMillis.
     */
    public long intervalMs;
    public Bitmap bitmap;
    /**
     * Compared against intervalMs / 100 in drawFrame, which only ever resets it to 0.
     */
    public int tickCount;
    public final Handler handler;
    /**
     * Tick task posted every 100 ms while visible and removed on hide, surface loss and destroy.
     */
    public final BackgroundTask changeRunnable;
    public AppPreferences prefs;
    public int screenHeight;
    public int screenWidth;
    public boolean shouldChange;
    /**
     * Comma-separated file names chosen for rotation, or in preview a string loaded as one path.
     */
    public String selectedFiles;
    public final AutoWallpaperChangerService service;
    /**
     * Comma-separated names already shown in the current cycle; empty means a new cycle.
     */
    public String shownFiles;
    public boolean visible;
    /**
     * Canvas locked from the surface during drawFrame, kept so the finally block can unlock it.
     */
    public Canvas canvas;

    public AutoWallpaperEngine(AutoWallpaperChangerService autoWallpaperChangerService) {
        // The engine is an inner class of WallpaperService, so it must be bound to the outer
        // service instance first.
        autoWallpaperChangerService.super();
        this.intervalMs = 1000L;
        this.tickCount = 0;
        this.screenHeight = 0;
        this.screenWidth = 0;
        this.visible = false;
        this.handler = new Handler();
        this.changeRunnable = new BackgroundTask(this, 0);
        this.service = autoWallpaperChangerService;
        WindowManager windowManager = (WindowManager) autoWallpaperChangerService.getApplicationContext().getSystemService("window");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Real metrics include the system bar areas, so requests are sized to the full physical
        // screen.
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        this.prefs = AppPreferences.getInstance(autoWallpaperChangerService);
    }

    public final void drawFrame() {
        SurfaceHolder surfaceHolder = getSurfaceHolder();
        this.canvas = null;
        try {
            this.canvas = surfaceHolder.lockCanvas();
            // Clearing first keeps an old frame from showing through when there is no bitmap or it
            // is smaller than the screen.
            this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            if (this.bitmap != null) {
                Paint paint = new Paint();
                paint.setColor(-16777216);
                // With tickCount at 0, an intervalMs of 500 gives 5 - 0 = 5 < 10, so a change
                // starts; 60000 gives 600, so the current bitmap is just redrawn.
                if ((this.intervalMs / 100) - this.tickCount < 10) {
                    this.tickCount = 0;
                    this.shouldChange = true;
                    // The interval is up while shown: load the next wallpaper, drawn when it arrives.
                    pickNextWallpaper();
                    // The old bitmap is still drawn this frame, because the next one loads
                    // asynchronously.
                    Bitmap bitmap = this.bitmap;
                    // Bitmaps more than 20 px shorter than the screen are centered on both axes;
                    // taller ones are centered horizontally and pinned to the top. For a 1080x2340
                    // screen and a 1080x1500 bitmap: 1500 < 2320, so x = 540 - 540 = 0 and y =
                    // 1170 - 750 = 420.
                    if (bitmap.getHeight() < this.screenHeight - 20) {
                        Canvas canvas = this.canvas;
                        int width = this.screenWidth;
                        canvas.drawBitmap(bitmap, (width / 2) - (bitmap.getWidth() / 2), (this.screenHeight / 2) - (bitmap.getHeight() / 2), paint);
                    } else {
                        this.canvas.drawBitmap(bitmap, (this.screenWidth / 2) - (bitmap.getWidth() / 2), 0.0f, paint);
                    }
                } else {
                    paint.setAlpha(255);
                    Bitmap bitmap = this.bitmap;
                    if (bitmap.getHeight() < this.screenHeight - 20) {
                        Canvas canvas = this.canvas;
                        int width = this.screenWidth;
                        canvas.drawBitmap(bitmap, (width / 2) - (bitmap.getWidth() / 2), (this.screenHeight / 2) - (bitmap.getHeight() / 2), paint);
                    } else {
                        this.canvas.drawBitmap(bitmap, (this.screenWidth / 2) - (bitmap.getWidth() / 2), 0.0f, paint);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } finally {
            // Unlocking in finally posts whatever was drawn, even after a failure, so the surface
            // is not left locked.
            try {
                Canvas lockedCanvas = this.canvas;
                if (lockedCanvas != null) {
                    surfaceHolder.unlockCanvasAndPost(lockedCanvas);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Handler handler = this.handler;
        BackgroundTask backgroundTask = this.changeRunnable;
        if (handler == null || backgroundTask == null) {
            return;
        }
        // Removing before posting keeps at most one pending tick, even when drawFrame is also
        // called from the surface or visibility callbacks.
        handler.removeCallbacks(backgroundTask);
        boolean isVisible = this.visible;
        // Once visible is false nothing is reposted, so ticking stops on its own.
        if (isVisible) {
            handler.postDelayed(backgroundTask, 100L);
        }
    }

    /**
     * Chooses the next file and starts loading it. It returns without loading when the save
     * directory cannot be listed or nothing is selected.
     */
    public final void pickNextWallpaper() {
        boolean isPreview = isPreview();
        if (isPreview) {
            // Preview loads the whole temporary selection string as one path and leaves the cycle
            // state untouched.
            loadWallpaper(this.selectedFiles);
            return;
        }
        File file = new File(AppUtils.getSaveDirectory());
        int shownCount = 0;
        // listFiles returns null when the directory is missing or cannot be read.
        if (file.listFiles() == null || TextUtils.isEmpty(this.selectedFiles)) {
            return;
        }
        if (!TextUtils.isEmpty(this.shownFiles)) {
            shownCount = this.shownFiles.split(",").length;
        }
        AutoWallpaperChangerService changerService = this.service;
        String tag = changerService.tag;
        // Every file has been shown once: start a new cycle
        if (this.selectedFiles.split(",").length == shownCount || shownCount == 0) {
            // An empty shown list also takes this path, and the stored list is cleared along with
            // shownFiles.
            this.prefs.setSelectedList("");
            this.shownFiles = "";
        }
        String[] selected = this.selectedFiles.split(",");
        if (selected != null) {
            // Take the first selected file not yet shown in this cycle
            for (int index = 0; index < selected.length; index++) {
                String candidate = selected[index];
                boolean notShown = true;
                if (!TextUtils.isEmpty(this.shownFiles)) {
                    String[] shown = this.shownFiles.split(",");
                    for (String shownName : shown) {
                        // Matching ignores case, so A.jpg and a.jpg count as the same file.
                        if (shownName.equalsIgnoreCase(candidate)) {
                            notShown = false;
                            break;
                        }
                    }
                }
                if (notShown) {
                    String name = selected[index];
                    // The new shown list is built from the stored f_selected value, not from
                    // shownFiles: a stored a.jpg plus the candidate b.jpg gives a.jpg,b.jpg.
                    if (TextUtils.isEmpty(this.prefs.sharedPrefs.getString("f_selected", ""))) {
                        this.shownFiles = selected[index];
                    } else {
                        this.shownFiles = this.prefs.sharedPrefs.getString("f_selected", "") + "," + selected[index];
                    }
                    this.prefs.setSelectedList(this.shownFiles);
                    // commit writes synchronously, so the choice is saved before loading starts.
                    this.prefs.sharedPrefs.edit().putString("current_selected", selected[index]).commit();
                    String path = AppUtils.getSaveDirectory() + "/" + selected[index];
                    // Zeroing lastChangeTime makes the next visible callback reread
                    // Last_Auto_Change_Time, which is stored just below.
                    changerService.lastChangeTime = 0L;
                    long timeInMillis = Calendar.getInstance().getTimeInMillis();
                    Log.i("LastAutoChangedTime", "LastAutoChangedTime:::" + timeInMillis);
                    this.prefs.sharedPrefs.edit().putLong("Last_Auto_Change_Time", timeInMillis).commit();
                    loadWallpaper(path);
                    return;
                }
            }
        }
    }

    public final void loadWallpaper(String str) {
        // A width of 0 means the constructor's metrics read gave nothing, so the metrics are read
        // again before the request is sized.
        if (this.screenWidth == 0) {
            WindowManager windowManager = (WindowManager) this.service.getApplicationContext().getSystemService("window");
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
            this.screenWidth = displayMetrics.widthPixels;
            this.screenHeight = displayMetrics.heightPixels;
        }
        // override asks Glide for the screen size, and fitCenter scales within it while keeping
        // the aspect ratio: a 2000x1000 image on a 1080x2340 screen comes out 1080x540.
        RequestBuilder requestBuilder = Glide.with(this.service.getApplicationContext()).asBitmap().load(str).apply(new RequestOptions().override(this.screenWidth, this.screenHeight)).fitCenter();
        // Loading is asynchronous, and the result goes to a BitmapTarget built around this engine.
        requestBuilder.into(new BitmapTarget(this));
    }

    @Override // android.service.wallpaper.WallpaperService.Engine
    public final Bundle onCommand(String action, int x, int y, int z, Bundle bundle, boolean resultRequested) {
        return bundle;
    }

    @Override // android.service.wallpaper.WallpaperService.Engine
    public final void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        this.prefs = AppPreferences.getInstance(this.service);
        // Preview reads the temporary selection and starts from an empty shown list. The live
        // wallpaper reads the saved selection, marks auto change as enabled and resumes the saved
        // shown list.
        if (isPreview()) {
            this.selectedFiles = this.prefs.sharedPrefs.getString("AUTO_CATEGORY_TEMP", "");
            this.shownFiles = "";
        } else {
            this.selectedFiles = this.prefs.sharedPrefs.getString("CATEGORY_SELECTED", "");
            this.prefs.setAutoChangeEnabled(true);
            this.shownFiles = this.prefs.sharedPrefs.getString("f_selected", "");
        }
        if (!isPreview()) {
            int defaultId = AutoWallpaperChangerService.DEFAULT_ID;
        }
        // Preview defaults to index 0 and the live wallpaper to index 1. Any failure, such as an
        // index past the end of the array, falls back to index 6.
        if (isPreview()) {
            try {
                this.intervalMs = WallpaperSettings.delayMillis[this.prefs.sharedPrefs.getInt("time_duration_index_temp", 0)];
            } catch (Exception e) {
                e.printStackTrace();
                this.intervalMs = WallpaperSettings.delayMillis[6];
            }
        } else {
            try {
                this.intervalMs = WallpaperSettings.delayMillis[this.prefs.sharedPrefs.getInt("auto_time", 1)];
            } catch (Exception e) {
                e.printStackTrace();
                this.intervalMs = WallpaperSettings.delayMillis[6];
            }
        }
        // Starts loading the first wallpaper right away, before any frame is drawn.
        pickNextWallpaper();
    }

    @Override // android.service.wallpaper.WallpaperService.Engine
    public final void onDestroy() {
        super.onDestroy();
        // Only the live wallpaper clears the auto-change flag, so closing a preview leaves it as
        // it was.
        if (!isPreview()) {
            int defaultId = AutoWallpaperChangerService.DEFAULT_ID;
            AppPreferences appPreferences = this.prefs;
            if (appPreferences != null) {
                appPreferences.setAutoChangeEnabled(false);
            }
        }
        this.visible = false;
        // Pending ticks are removed so no drawFrame runs after destruction.
        Handler handler = this.handler;
        if (handler != null) {
            BackgroundTask backgroundTask = this.changeRunnable;
            if (backgroundTask != null) {
                handler.removeCallbacks(backgroundTask);
            }
        }
        // With bitmap null, any later drawFrame only clears the surface.
        this.bitmap = null;
        this.canvas = null;
    }

    @Override // android.service.wallpaper.WallpaperService.Engine
    public final void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Redraws at the new size, which also restarts the tick if the engine is visible.
        drawFrame();
    }

    @Override // android.service.wallpaper.WallpaperService.Engine
    public final void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {
        super.onSurfaceDestroyed(surfaceHolder);
        // The surface is gone, so ticking stops until visibility returns.
        this.visible = false;
        Handler handler = this.handler;
        if (handler != null) {
            BackgroundTask backgroundTask = this.changeRunnable;
            if (backgroundTask != null) {
                handler.removeCallbacks(backgroundTask);
            }
        }
    }

    @Override // android.service.wallpaper.WallpaperService.Engine
    public final void onVisibilityChanged(boolean isVisible) {
        // The selection is reread on each visibility change, so edits made while hidden take
        // effect.
        if (isPreview()) {
            this.selectedFiles = this.prefs.sharedPrefs.getString("AUTO_CATEGORY_TEMP", "");
            this.shownFiles = "";
        } else {
            this.selectedFiles = this.prefs.sharedPrefs.getString("CATEGORY_SELECTED", "");
            this.prefs.setAutoChangeEnabled(true);
            this.shownFiles = this.prefs.sharedPrefs.getString("f_selected", "");
        }
        if (!isPreview()) {
            int defaultId = AutoWallpaperChangerService.DEFAULT_ID;
        }
        // visible is set before drawFrame below, which reposts the tick only when it is true.
        this.visible = isVisible;
        if (!isVisible) {
            Handler handler = this.handler;
            if (handler == null || this.changeRunnable == null) {
                return;
            }
            handler.removeCallbacks(this.changeRunnable);
            return;
        }
        // Unlike onCreate, a failed lookup here keeps the previous interval instead of falling
        // back to index 6.
        if (isPreview()) {
            try {
                this.intervalMs = WallpaperSettings.delayMillis[this.prefs.sharedPrefs.getInt("time_duration_index_temp", 0)];
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                this.intervalMs = WallpaperSettings.delayMillis[this.prefs.sharedPrefs.getInt("auto_time", 1)];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        drawFrame();
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        AutoWallpaperChangerService autoWallpaperChangerService = this.service;
        // A zero lastChangeTime, as left by pickNextWallpaper, is replaced by the saved change
        // time.
        if (autoWallpaperChangerService.lastChangeTime == 0) {
            autoWallpaperChangerService.lastChangeTime = AppPreferences.getInstance(autoWallpaperChangerService.getApplicationContext()).sharedPrefs.getLong("Last_Auto_Change_Time", 0L);
        }
        // A change is due once more than the interval has passed: with a 60000 ms interval and the
        // last change 90 s ago, 90000 > 60000 sets shouldChange.
        if (timeInMillis - autoWallpaperChangerService.lastChangeTime > this.intervalMs) {
            this.shouldChange = true;
        } else {
            this.shouldChange = false;
        }
        isPreview();
        if (this.shouldChange) {
            pickNextWallpaper();
        }
    }
}
