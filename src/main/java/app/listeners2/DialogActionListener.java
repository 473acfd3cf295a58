/*
 * Dialog button handler whose mode decides both what the wrapped listener must be and what the
 * click does. Mode 0 expects a ChargingLiveActivity and starts its lockscreen service, first
 * sending the user to the system overlay-permission screen when the app cannot draw over other
 * apps. Any other mode expects an OptionClickListener and removes the wallpaper at that listener's
 * position from the myrecenthistory table and from the adapter's list. The cast happens on each
 * click, so a listener of the wrong type throws ClassCastException there.
 */
package app.listeners2;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;

import app.home.OptionClickListener;
import app.home.WallpaperAdapter;

import com.safedk.android.utils.Logger;

import hd.wallpaper.live.parallax.Activity.ChargingLiveActivity;
import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.MyWallsApplication;
import hd.wallpaper.live.parallax.R;

import service.ServiceHelper;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final View.OnClickListener listener;

    public DialogActionListener(View.OnClickListener onClickListener, int mode) {
        this.mode = mode;
        this.listener = onClickListener;
    }

    /**
     * Logs the call through Logger, then starts the activity for a result; a null intent is logged
     * but nothing is started.
     */
    public static void startActivityForResultSafely(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                dialogInterface.dismiss();
                ChargingLiveActivity chargingLiveActivity = (ChargingLiveActivity) this.listener;
                chargingLiveActivity.getClass();
                // A result of 0 is PackageManager.PERMISSION_GRANTED, which leads straight to the
                // service start.
                if (ContextCompat.checkSelfPermission(chargingLiveActivity, "android.settings.action.MANAGE_OVERLAY_PERMISSION") == 0) {
                    chargingLiveActivity.startLockscreenService();
                    return;
                }
                chargingLiveActivity.getApplicationContext().getPackageName();
                try {
                    // Ask for the overlay permission before starting the lockscreen service
                    if (!Settings.canDrawOverlays(chargingLiveActivity)) {
                        Settings.canDrawOverlays(chargingLiveActivity);
                        // The settings intent names this app's package, and the request code
                        // 1010101 is what the activity receives in its result callback when the
                        // user returns.
                        startActivityForResultSafely(chargingLiveActivity, new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + chargingLiveActivity.getApplicationContext().getPackageName())), 1010101);
                        MyWallsApplication.instance.getClass();
                        return;
                    }
                    chargingLiveActivity.startLockscreenService();
                } catch (Exception e2) {
                    // Any error from the overlay check, the settings launch or the service start
                    // is printed and reported with the no_support toast.
                    e2.printStackTrace();
                    Toast.makeText(chargingLiveActivity, R.string.no_support, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                OptionClickListener optionClickListener = (OptionClickListener) this.listener;
                try {
                    WallpaperAdapter wallpaperAdapter = (WallpaperAdapter) optionClickListener.adapter;
                    // The clicked position is copied into the adapter's layoutMode, which the
                    // removal and notify calls below read, so it has to be set before them.
                    int position = wallpaperAdapter.layoutMode = optionClickListener.position;
                    SQLiteOpenHelper dbHelper = wallpaperAdapter.dbHelper;
                    if (dbHelper != null) {
                        // The image id is read before the item is removed from items; reversing
                        // the order would delete the history row of the wallpaper that moves into
                        // this position.
                        String[] whereArgs = {((Wallpaper) wallpaperAdapter.items.get(position)).getImgId()};
                        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                        writableDatabase.delete("myrecenthistory", "image_id = ? ", whereArgs);
                        writableDatabase.close();
                    }
                    ((WallpaperAdapter) optionClickListener.adapter).items.remove(((WallpaperAdapter) optionClickListener.adapter).layoutMode);
                    ((WallpaperAdapter) optionClickListener.adapter).notifyItemRemoved(((WallpaperAdapter) optionClickListener.adapter).layoutMode);
                    ((WallpaperAdapter) optionClickListener.adapter).notifyDataSetChanged();
                    // When the last item is gone, the empty list is posted with 13 on the
                    // ServiceHelper entry for 7.
                    if (((WallpaperAdapter) optionClickListener.adapter).items.size() == 0) {
                        ServiceHelper.getInstance().getClass();
                        ServiceHelper.findOrCreateEntry(7).post(13, ((WallpaperAdapter) optionClickListener.adapter).items);
                        return;
                    }
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
        }
    }
}
