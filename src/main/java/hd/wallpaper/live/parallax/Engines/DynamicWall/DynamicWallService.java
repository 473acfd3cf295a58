/*
 * Foreground service that stays alive with an ongoing notification while powerReceiver listens for
 * power and battery broadcasts, and that can set the device wallpaper from an image URL. onCreate
 * loads preferences, posts the notification and registers the receiver, and onDestroy unregisters
 * it. On API 26 and above the notification goes through the "dynamicWallpaper" channel. Clients
 * bind to reach binder. setWallpaperImage has Glide decode a screen-sized bitmap and hands it to
 * WallpaperBitmapTarget.
 */
package hd.wallpaper.live.parallax.Engines.DynamicWall;

import app.wallpaper.BroadcastDispatchReceiver;
import app.wallpaper.NotificationHelpers;
import app.wallpaper.ServiceBinder;
import app.wallpaper.ServiceWindowHelpers;
import app.wallpaper.WallpaperBitmapTarget;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestOptions;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import hd.wallpaper.live.parallax.R;

import prefs.AppPreferences;

public class DynamicWallService extends Service {


    /**
     * onBind returns this same object to every binding client. onDestroy sets it to null.
     */
    public ServiceBinder binder = new ServiceBinder(this);

    public AppPreferences preferences;

    public boolean receiverRegistered;

    public static final int STATE_IDLE = 0;
    public int storedMode;

    public boolean isConnected;
    public boolean isLocked;
    /**
     * This instance is registered in onCreate and is the one that must be passed to
     * unregisterReceiver in onDestroy.
     */
    public final BroadcastDispatchReceiver powerReceiver = new BroadcastDispatchReceiver(this, STATE_IDLE);


    @Override
    public final void onCreate() {
        super.onCreate();
        preferences = AppPreferences.getInstance(this);
        // Read once at creation, so later changes to the stored mode are not seen here.
        storedMode = preferences.getStoredMode();
        if (Build.VERSION.SDK_INT >= 26) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = NotificationHelpers.createDynamicWallpaperChannel();
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
                // Both the builder and the settings intent name the "dynamicWallpaper" channel.
                // The channel created just above must carry that id for the notification to be
                // shown.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(DynamicWallService.this,
                        "dynamicWallpaper");

                // Tapping the notification opens the system settings page for this app's channel,
                // where the user can silence or hide it.
                Intent settingsIntent = new Intent(android.provider.Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                settingsIntent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, getPackageName());
                settingsIntent.putExtra(Settings.EXTRA_CHANNEL_ID, "dynamicWallpaper");

                PendingIntent pendingIntent;
                // Android 12 and above reject a PendingIntent that has no explicit mutability
                // flag. So FLAG_IMMUTABLE is used there, and FLAG_UPDATE_CURRENT on older
                // releases.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getActivity(DynamicWallService.this, 0, settingsIntent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntent = PendingIntent.getActivity(DynamicWallService.this, 0, settingsIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                builder.setOngoing(true);
                builder.setContentTitle(getString(R.string.dynamic_wall));
                builder.setContentText(getString(R.string.hide_nitification));
                builder.setSmallIcon(R.drawable.ic_wallpaper_black_24dp);
                builder.setContentIntent(pendingIntent);
                // 1 is NotificationCompat.PRIORITY_HIGH. This branch runs only on API 26 and
                // above, where the channel's importance decides how the notification is shown.
                builder.setPriority(1);
                builder.setCategory("service");

                Notification notification = builder.build();

                // From Android 14 the foreground start goes through ServiceWindowHelpers. Earlier
                // releases call startForeground directly with notification id 2.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    ServiceWindowHelpers.startDynamicWallForeground(DynamicWallService.this, notification);
                } else {
                    startForeground(2, notification);
                }
            }
        } else {
            Notification notification = new Notification();
            startForeground(1, notification);
        }

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state as soon as it is registered.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        intentFilter.addAction("android.intent.action.BATTERY_LOW");
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);

        receiverRegistered = true;
        registerReceiver(powerReceiver, intentFilter);

    }

    @Override
    public final void onRebind(Intent intent) {
        Log.v("MyService", "in onRebind");
        super.onRebind(intent);
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        // Returning true makes the system call onRebind, not onBind, when a client binds again
        // after all clients have unbound.
        Log.v("MyService", "in onUnbind");
        return true;
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered. onCreate registers it
        // unconditionally, so the two calls stay paired.
        unregisterReceiver(powerReceiver);
        preferences = null;
        binder = null;
    }


    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Real metrics include the system bars, so on a 1080x2400 screen Glide is asked for a
     * 1080x2400 center-cropped bitmap. into() returns at once, and the target receives the bitmap
     * later along with the wallpaper manager and resource.
     */
    public final void setWallpaperImage(int resource, String url) {
        WindowManager wm = (WindowManager) this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        int DeviceWidth = metrics.widthPixels;
        int DeviceHeight = metrics.heightPixels;

        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getBaseContext());

        RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(DynamicWallService.this)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions().override(DeviceWidth, DeviceHeight))
                .centerCrop();

        WallpaperBitmapTarget target = new WallpaperBitmapTarget(wallpaperManager, resource);
        bitmapRequestBuilder.into(target);
    }


}
