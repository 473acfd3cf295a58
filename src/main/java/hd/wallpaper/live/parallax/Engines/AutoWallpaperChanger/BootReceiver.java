/*
 * After the device boots, and only when the changer is enabled, schedules a single alarm that
 * fires MyBroadcastReceiver once the delay chosen by the stored interval index has passed. The
 * delay comes from the WallpaperSettings.delayMillis table and is added to the current wall-clock
 * time. Other broadcast actions are ignored.
 */
package hd.wallpaper.live.parallax.Engines.AutoWallpaperChanger;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import dc.PrefsHelper;

import app.ui.util.WallpaperSettings;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        /*---Check Restart Enabled Or Not---*/
        if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
            PrefsHelper prefs = PrefsHelper.getInstance(context);
            prefs.getIntervalIndex();
            if (!prefs.isEnabled()) {
                return;
            }
            int index = prefs.getIntervalIndex();
            // The stored index must lie within WallpaperSettings.delayMillis, or this throws.
            long alarmIntervalValue = WallpaperSettings.delayMillis[index];
            Intent intent2 = new Intent(context, MyBroadcastReceiver.class);
            PendingIntent pendingIntentTwo;
            // Android 12 and later need FLAG_IMMUTABLE. A fixed request code together with the
            // same target intent yields an equal PendingIntent, and setting an alarm again with an
            // equal PendingIntent replaces the earlier alarm.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntentTwo = PendingIntent.getBroadcast(context.getApplicationContext(), 234324243, intent2, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntentTwo = PendingIntent.getBroadcast(context.getApplicationContext(), 234324243, intent2, 0);
            }
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // A one-shot alarm: RTC_WAKEUP wakes the device at the given wall-clock time, and
            // nothing in this receiver repeats it.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + alarmIntervalValue, pendingIntentTwo);
        }
    }
}
