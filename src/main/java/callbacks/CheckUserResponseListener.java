package callbacks;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.wallpaper.ServiceBinder;
import hd.wallpaper.live.parallax.Activity.DynamicWallActivity;
import hd.wallpaper.live.parallax.Engines.DynamicWall.DynamicWallService;
import prefs.AppPreferences;

/**
 * Kind 2: the dynamic wallpaper screen's connection to DynamicWallService. Once bound it marks the
 * screen ready and has the service set, at once, the stored wallpaper that fits the battery now:
 * charging, low (20% or less) or normal, on the stored screen.
 */
public final class CheckUserResponseListener implements ServiceConnection {
    public final DynamicWallActivity activity;
    public final int kind;
    public DynamicWallService service;

    public CheckUserResponseListener(DynamicWallActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        if (!(binder instanceof ServiceBinder)) {
            return;
        }
        service = ((ServiceBinder) binder).service;
        activity.isReady = true;
        AppPreferences prefs = AppPreferences.getInstance(activity);
        Intent battery = activity.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = battery == null ? -1 : battery.getIntExtra("status", -1);
        int level = battery == null ? -1 : battery.getIntExtra("level", -1);
        String key;
        if (status == 2 || status == 5) {
            key = "chargingWall";
        } else if (level >= 0 && level <= 20) {
            key = "low_wall";
        } else {
            key = "normal_wall";
        }
        service.setWallpaperImage(prefs.getStoredMode(), prefs.sharedPreferences.getString(key, ""));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.isReady = false;
        service = null;
    }
}
