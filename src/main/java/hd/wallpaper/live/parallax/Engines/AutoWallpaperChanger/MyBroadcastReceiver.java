/*
 * When its alarm fires and the changer is still enabled, this receiver starts one wallpaper
 * change. On Android 12 and later it enqueues a one-time BackupWorker tagged "AutoWallChanger". On
 * older releases it starts AutoWallpaperService instead, as a foreground service from O onward.
 * Either path then runs the same next-unused-wallpaper selection.
 */
package hd.wallpaper.live.parallax.Engines.AutoWallpaperChanger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import dc.PrefsHelper;

public class MyBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!PrefsHelper.getInstance(context).isEnabled()) {
            return;
        }
        Intent serviceIntent = new Intent(context, AutoWallpaperService.class);
        serviceIntent.putExtra("inputExtra", "Applying Wallpaper,Please Wait While");
        // Android 12 restricts starting foreground services from the background, so the work goes
        // through WorkManager here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(BackupWorker.class);
            builder.addTag("AutoWallChanger");
            OneTimeWorkRequest workRequest = builder.build();
            WorkManager.getInstance(context).enqueue(workRequest);
        } else {
            // From O to Android 11, the service is started with startForegroundService, which is
            // why its onCreate calls startForeground; below O, a plain startService is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(context, serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
        }
    }
}
