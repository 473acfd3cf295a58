/*
 * Each time the service is created, it picks the next wallpaper file name that has not yet been
 * applied and records it as used, then loads that file at screen size and hands the bitmap to
 * WallpaperLoadListener. The candidate names come from a comma-separated preference list. Names
 * already shown in the current cycle sit in a second comma-separated list, which is cleared once
 * it is as long as the full list, so the rotation starts over. On Android O and later, the service
 * enters the foreground with a silent notification before doing any work.
 */
package hd.wallpaper.live.parallax.Engines.AutoWallpaperChanger;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import dc.PrefsHelper;

import ec.WallpaperLoadListener;

import hd.wallpaper.live.parallax.Activity.AutoWallChangerActivity;
import hd.wallpaper.live.parallax.R;

import java.io.File;

import utils.FileUtils;

public class AutoWallpaperService extends Service {

    /**
     * Preferences wrapper, fetched in onCreate and dropped in onDestroy; every read and write of
     * the rotation state goes through it.
     */
    public PrefsHelper prefs;
    /**
     * Comma-separated names already applied in the current cycle; loaded from prefs, possibly
     * cleared, then rewritten when a name is picked.
     */
    public String usedWallpapers;
    /**
     * Comma-separated file names in the rotation, tried in list order; an empty value stops the
     * service.
     */
    public String wallpaperNames;
    public int savedIndex;

    public static final int DEFAULT_VALUE = 0;

    /**
     * Returns null, so the service cannot be bound and is only ever started.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * All selection work happens here, once per instance. onStartCommand adds nothing, so a new
     * wallpaper is applied only when a new instance is created.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        prefs = PrefsHelper.getInstance(this);
        savedIndex = prefs.getIndex();
        usedWallpapers = prefs.getUsedWallpapers();
        wallpaperNames = prefs.getWallpaperNames();

        // When the changer is disabled, the service still calls startForeground on O and later
        // before stopping. A service launched through startForegroundService must enter the
        // foreground shortly after it starts.
        if (!prefs.isEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager disabledManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                disabledManager.createNotificationChannel(new NotificationChannel("AutoWallChangerChannel", "Auto Wallpaper Changer", NotificationManager.IMPORTANCE_DEFAULT));
                startForeground(1001, new NotificationCompat.Builder(this, "AutoWallChangerChannel").setSmallIcon(R.mipmap.ic_launcher).setSilent(true).build());
                stopSelf();
            } else {
                stopSelf();
            }
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A failure to create the channel is only logged; startForeground below still runs
                // with the same channel id.
                try {
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel notificationChannel = new NotificationChannel("AutoWallChangerChannel", "Auto Wallpaper Changer", importance);
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.createNotificationChannel(notificationChannel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Intent intent2 = new Intent(this, AutoWallChangerActivity.class);
            PendingIntent pendingIntent;
            // Android 12 and later require an explicit mutability flag on PendingIntents; older
            // releases take 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(this, 0, intent2, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(this, 0, intent2, 0);
            }
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "AutoWallChangerChannel");
            notificationBuilder.setContentTitle("Setting Wallpaper...");
            notificationBuilder.setContentText("Applying Wallpaper,Please Wait While");
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setSilent(true);
            notificationBuilder.setContentIntent(pendingIntent);
            // Uses notification id 1001, the same id as in the disabled branch.
            startForeground(1001, notificationBuilder.build());
        }
        int wallIndex = 0;
        String wallName = "";
        File wallDir = new File(FileUtils.getWallpaperDirectory());
        // listFiles returns null when the wallpaper directory is missing or is not a directory;
        // with no folder or no names there is nothing to apply.
        if (wallDir.listFiles() == null || TextUtils.isEmpty(wallpaperNames)) {
            stopSelf();
            return;
        }
        String[] wallArray = wallpaperNames.split(",");
        int currentSizeOfArray = wallArray.length;
        int currentSizeOfUsedArray = 0;
        if (!TextUtils.isEmpty(usedWallpapers)) {
            String[] usedArray = usedWallpapers.split(",");
            currentSizeOfUsedArray = usedArray.length;
        }
        // Starts a new cycle when every name has been used, or when nothing is recorded yet.
        // Example: names "a,b,c" with used "a,b c" gives 3 and 3, so the used list is cleared and
        // "a" comes next.
        if (currentSizeOfArray == currentSizeOfUsedArray || currentSizeOfUsedArray == 0) {
            prefs.setUsedWallpapers("");
            usedWallpapers = "";
        }
        String[] wallpaperNamesArray = wallpaperNames.split(",");
        if (wallpaperNamesArray != null) {
            for (int i = 0; i < wallpaperNamesArray.length; i++) {
                String wallName1 = wallpaperNamesArray[i];
                boolean isWallUsed = false;
                // Used names are matched ignoring case, so "Sky.jpg" counts as used if "sky.jpg"
                // was recorded.
                if (!TextUtils.isEmpty(usedWallpapers)) {
                    String[] usedWallpapersArray = usedWallpapers.split(",");
                    for (String usedWall : usedWallpapersArray) {
                        if (usedWall.equalsIgnoreCase(wallName1)) {
                            isWallUsed = true;
                            break;
                        }
                    }
                }
                // The first unused name in list order wins. Example: names "a,b,c" with used "a,b"
                // picks "c" and stores "a,b,c".
                if (!isWallUsed) {
                    wallIndex = i;
                    wallName = wallpaperNamesArray[i];
                    /*---Save Current Value To Prefs For Further Usage---*/
                    prefs.getUsedWallpapers();
                    // The used list is read back from prefs, so a reset done above yields just
                    // this one name.
                    if (TextUtils.isEmpty(prefs.getUsedWallpapers())) {
                        usedWallpapers = wallpaperNamesArray[i];
                    } else {
                        usedWallpapers = prefs.getUsedWallpapers() + "," + wallpaperNamesArray[i];
                    }
                    prefs.setUsedWallpapers(usedWallpapers);
                    prefs.setSavedWallpaper(wallpaperNamesArray[wallIndex]);
                    String path = FileUtils.getWallpaperDirectory() + "/" + wallpaperNamesArray[wallIndex];
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(getBaseContext());
                    WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics metrics = new DisplayMetrics();
                    // getRealMetrics gives the full physical display size, including areas covered
                    // by system bars.
                    wm.getDefaultDisplay().getRealMetrics(metrics);
                    int width = metrics.widthPixels;
                    int height = metrics.heightPixels;
                    // Glide decodes the image to the screen's width and height and center-crops
                    // it, so its aspect ratio is kept and the overflow is trimmed.
                    RequestBuilder<Bitmap> builder = Glide.with(getApplicationContext()).asBitmap().load(path).apply(new RequestOptions().override(width, height)).centerCrop();
                    // The load runs asynchronously, and the listener receives the bitmap later;
                    // the break ensures that only one wallpaper is picked per run.
                    builder.into(new WallpaperLoadListener(this, wallpaperManager, path));
                    break;
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        prefs = null;
        usedWallpapers = null;
        wallpaperNames = null;
    }

    /**
     * START_STICKY asks the system to recreate the service if it is killed, and that recreation
     * runs onCreate again.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

}
