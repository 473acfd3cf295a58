package hd.wallpaper.live.parallax.chargingShow;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.wallpaper.NotificationHelpers;
import app.wallpaper.ServiceWindowHelpers;
import hd.wallpaper.live.parallax.Activity.ChargingShowActivity;
import hd.wallpaper.live.parallax.R;
import prefs.AppPreferences;

/**
 * Foreground service behind the charging show. While it runs it listens for the charger: on connect
 * it opens ChargingShowActivity (when a charging animation is set and the show is on), on disconnect
 * it sends the local "Charging" broadcast that closes that screen. ACTION_STOP_FOREGROUND_SERVICE
 * stops it.
 */
public class StartLockscreenService extends Service {

    public static final String ACTION_START_FOREGROUND_SERVICE = "ACTION_START_FOREGROUND_SERVICE";
    public static final String ACTION_STOP_FOREGROUND_SERVICE = "ACTION_STOP_FOREGROUND_SERVICE";
    public static final String ACTION_CHARGING = "hd.wallpaper.live.parallax.Charging";

    public boolean receiverRegistered;

    public final BroadcastReceiver powerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
                showChargingScreen(context);
            } else if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_CHARGING));
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started through startForegroundService, so it enters the foreground even when asked to
        // stop.
        startInForeground();
        if (intent != null && ACTION_STOP_FOREGROUND_SERVICE.equals(intent.getAction())) {
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_POWER_CONNECTED);
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            // The charger broadcasts come from the system, so the receiver is exported on API 33+.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(powerReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(powerReceiver, filter);
            }
            receiverRegistered = true;
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiverRegistered) {
            unregisterReceiver(powerReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Opens the charging screen when the show is on and an animation is stored. On a locked phone it
     * opens only when the lock-screen option is on.
     */
    public static void showChargingScreen(Context context) {
        AppPreferences prefs = AppPreferences.getInstance(context);
        if (ChargingShowActivity.active || !prefs.sharedPreferences.getBoolean("CHARGING_SHOW", false)
                || TextUtils.isEmpty(prefs.getChargingAnimationPath())) {
            return;
        }
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguard != null && keyguard.isKeyguardLocked() && !prefs.sharedPreferences.getBoolean("LOCKSCREEN_ENABLE", false)) {
            return;
        }
        Intent show = new Intent(context, ChargingShowActivity.class);
        show.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(show);
    }

    public final void startInForeground() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startForeground(3, new Notification());
            return;
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(NotificationHelpers.createChargingChannel());
        // Tapping the notification opens the channel's settings, where it can be turned off.
        Intent settingsIntent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        settingsIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        settingsIntent.putExtra(Settings.EXTRA_CHANNEL_ID, "ChargingWallpaper");
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, settingsIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(this, "ChargingWallpaper")
                .setOngoing(true)
                .setContentTitle(getString(R.string.charging_show_on))
                .setContentText(getString(R.string.hide_charging_notification))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setCategory(Notification.CATEGORY_SERVICE)
                .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ServiceWindowHelpers.startLockscreenForeground(this, notification);
        } else {
            startForeground(3, notification);
        }
    }
}
