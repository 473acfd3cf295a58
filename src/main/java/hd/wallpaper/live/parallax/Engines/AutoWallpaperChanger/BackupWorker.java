/*
 * Runs the same next-unused-wallpaper selection as AutoWallpaperService, but as a WorkManager job,
 * which MyBroadcastReceiver enqueues on Android 12 and later. It reads the name list and the used
 * list from prefs, clears the used list when a cycle is complete, and appends the chosen name. It
 * then starts a screen-sized Glide load into IndexedWallpaperLoadListener, passing the stored
 * index along. The method returns success as soon as the load is started, so applying the bitmap
 * happens after the job has reported completion.
 */
package hd.wallpaper.live.parallax.Engines.AutoWallpaperChanger;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import dc.PrefsHelper;

import java.io.File;

import utils.FileUtils;

import ec.IndexedWallpaperLoadListener;

public class BackupWorker extends Worker {

    public Context context;
    public PrefsHelper prefs;
    public String usedWallpapers;

    /**
     * Prefs are obtained once per worker instance; WorkManager creates a new instance for each
     * run.
     */
    public BackupWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
        prefs = PrefsHelper.getInstance(context);
    }

    @Override
    public final Result doWork() {
        String wallName;
        int wallIndex = 0;
        // The used list is re-read on every run, so picks made by the service path are respected
        // too.
        usedWallpapers = prefs.getUsedWallpapers();
        File wallDir = new File(FileUtils.getWallpaperDirectory());
        String wallpaperNamesString = prefs.getWallpaperNames();
        // A missing directory or an empty name list still counts as success, so WorkManager does
        // not retry.
        if (wallDir.listFiles() == null || TextUtils.isEmpty(wallpaperNamesString)) {
            return Result.success();
        }
        String[] wallpaperNames = wallpaperNamesString.split(",");
        int wallNamesSize = wallpaperNames.length;
        int usedWallpapersNamesSize = 0;
        if (!TextUtils.isEmpty(usedWallpapers)) {
            String[] usedWallpapersString = usedWallpapers.split(",");
            usedWallpapersNamesSize = usedWallpapersString.length;
        }
        // Same reset rule as the service: clear when the counts match or nothing is recorded.
        // Example: 4 names with 4 used starts over at the first name.
        if (wallNamesSize == usedWallpapersNamesSize || usedWallpapersNamesSize == 0) {
            prefs.setUsedWallpapers("");
            usedWallpapers = "";
        }
        String[] wallpaperNamesArray = wallpaperNamesString.split(",");
        if (wallpaperNamesArray != null) {
            for (int i = 0; i < wallpaperNamesArray.length; i++) {
                String name = wallpaperNamesArray[i];
                boolean isWallUsed = false;
                if (!TextUtils.isEmpty(usedWallpapers)) {
                    String[] usedWallpapersArray = usedWallpapers.split(",");
                    for (String usedWallpaper : usedWallpapersArray) {
                        if (usedWallpaper.equalsIgnoreCase(name)) {
                            isWallUsed = true;
                            break;
                        }
                    }
                }
                // Picks the first name not matched case-insensitively in the used list, then
                // appends it to the stored list.
                if (!isWallUsed) {
                    wallIndex = i;
                    wallName = wallpaperNamesArray[i];
                    /*---Save Current Value To Prefs For Further Usage---*/
                    prefs.getUsedWallpapers();
                    if (TextUtils.isEmpty(prefs.getUsedWallpapers())) {
                        usedWallpapers = wallpaperNamesArray[i];
                    } else {
                        usedWallpapers = prefs.getUsedWallpapers() + "," + wallpaperNamesArray[i];
                    }
                    prefs.setUsedWallpapers(usedWallpapers);
                    prefs.setSavedWallpaper(wallpaperNamesArray[wallIndex]);

                    String path = FileUtils.getWallpaperDirectory() + "/" + wallpaperNamesArray[wallIndex];
                    // The stored index is read here only to be handed to the listener together
                    // with the file path.
                    int savedIndex = prefs.getIndex();
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
                    WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics metrics = new DisplayMetrics();
                    wm.getDefaultDisplay().getRealMetrics(metrics);
                    int width = metrics.widthPixels;
                    int height = metrics.heightPixels;
                    RequestBuilder<Bitmap> builder = Glide.with(getApplicationContext()).asBitmap().load(path).apply(new RequestOptions().override(width, height)).centerCrop();
                    // Glide delivers the bitmap asynchronously to the listener, which also
                    // receives this worker, the WallpaperManager and the index.
                    builder.into(new IndexedWallpaperLoadListener(this, wallpaperManager, savedIndex, path));
                    break;
                }
            }
        }
        // Reached both after a load is started and when every name was skipped.
        return Result.success();
    }

}
