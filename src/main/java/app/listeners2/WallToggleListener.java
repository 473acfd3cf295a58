/*
 * Switch listener shared by two screens, with mode choosing the host: mode 0 treats the host as
 * DynamicWallActivity and starts or stops DynamicWallService, and any other mode treats it as
 * SettingsActivity and starts or stops StartLockscreenService for the charging animation. Each
 * branch mirrors the switch into preferences, isDynoEnabled for the first and the
 * charging-animation flag for the second. Every service start goes through
 * ContextCompat.startForegroundService on API 26 and later.
 */
package app.listeners2;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.ui.util.AppUtils;

import hd.wallpaper.live.parallax.Activity.DynamicWallActivity;
import hd.wallpaper.live.parallax.Activity.SettingsActivity;
import hd.wallpaper.live.parallax.Engines.DynamicWall.DynamicWallService;
import hd.wallpaper.live.parallax.R;
import hd.wallpaper.live.parallax.chargingShow.StartLockscreenService;

import java.io.File;

public final class WallToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final ThemedActivity host;

    public WallToggleListener(ThemedActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.mode) {
            case 0:
                boolean isPressed = compoundButton.isPressed();
                DynamicWallActivity dynamicWallActivity = (DynamicWallActivity) this.host;
                // Enabling needs both a user press and applySwitch reading checked; a programmatic
                // change, or a press that unchecks it, takes the disable path. For example
                // setChecked(true) from code with no touch still disables.
                if (!isPressed || !dynamicWallActivity.applySwitch.isChecked()) {
                    dynamicWallActivity.getClass();
                    Intent intent = new Intent(dynamicWallActivity, DynamicWallService.class);
                    if (Build.VERSION.SDK_INT >= 26) {
                        dynamicWallActivity.stopService(intent);
                    } else {
                        dynamicWallActivity.stopService(intent);
                    }
                    // The service is unbound only when isReady says it is bound, and isReady is
                    // cleared so a second disable does not unbind again.
                    if (dynamicWallActivity.isReady) {
                        dynamicWallActivity.unbindService(dynamicWallActivity.serviceConnection);
                        dynamicWallActivity.isReady = false;
                    }
                    Toast.makeText(dynamicWallActivity, R.string.dynamic_wall_disable, Toast.LENGTH_SHORT).show();
                    dynamicWallActivity.prefs.sharedPreferences.edit().putBoolean("isDynoEnabled", false).commit();
                    dynamicWallActivity.applySwitch.setChecked(false);
                } else {
                    AppUtils.logEvent("Dynamic Wallpaper", "status", "Enable");
                    dynamicWallActivity.showProgressDialog();
                    Intent intent2 = new Intent(dynamicWallActivity, DynamicWallService.class);
                    // On API 26 and later the start goes through startForegroundService. Older versions call
                    // startService directly.
                    if (Build.VERSION.SDK_INT >= 26) {
                        ContextCompat.startForegroundService(dynamicWallActivity, intent2);
                    } else {
                        dynamicWallActivity.startService(intent2);
                    }
                    dynamicWallActivity.prefs.sharedPreferences.edit().putBoolean("isDynoEnabled", true).commit();
                    dynamicWallActivity.applySwitch.setChecked(true);
                    dynamicWallActivity.preloadWallpapers();
                }
                String tag = dynamicWallActivity.logTag;
                return;
            default:
                SettingsActivity settingsActivity = (SettingsActivity) this.host;
                settingsActivity.preferences.getChargingAnimationPath();
                if (!z) {
                    // Stop the lockscreen service if it is running
                    for (ActivityManager.RunningServiceInfo runningServiceInfo : ((ActivityManager) settingsActivity.getSystemService("activity")).getRunningServices(Integer.MAX_VALUE)) {
                        // Integer.MAX_VALUE lifts the limit on how many running services are
                        // listed, and the loop stops at the first StartLockscreenService entry.
                        if (StartLockscreenService.class.getName().equals(runningServiceInfo.service.getClassName())) {
                            Intent intent3 = new Intent(settingsActivity, StartLockscreenService.class);
                            // The stop request is sent as a start command carrying
                            // ACTION_STOP_FOREGROUND_SERVICE, so the running service receives it
                            // through onStartCommand.
                            intent3.setAction("ACTION_STOP_FOREGROUND_SERVICE");
                            if (Build.VERSION.SDK_INT >= 26) {
                                ContextCompat.startForegroundService(settingsActivity, intent3);
                            } else {
                                settingsActivity.startService(intent3);
                            }
                            break;
                        }
                    }
                    // The disabled flag is saved whether or not the service was found running.
                    settingsActivity.preferences.setChargingAnimationEnabled(z);
                } else if (TextUtils.isEmpty(settingsActivity.preferences.getChargingAnimationPath())) {
                    // Turning on with no chosen animation path shows the selection dialog and
                    // leaves the saved flag unchanged.
                    SettingsActivity.showChargeDialog(settingsActivity, settingsActivity.getResources().getString(R.string.select_charge_ani));
                } else {
                    // A saved path whose file no longer exists is treated like no path at all.
                    if (!new File(settingsActivity.preferences.getChargingAnimationPath()).exists()) {
                        SettingsActivity.showChargeDialog(settingsActivity, settingsActivity.getResources().getString(R.string.select_charge_ani));
                        return;
                    }
                    // Only with an existing animation file is the flag saved as enabled and the
                    // service started with ACTION_START_FOREGROUND_SERVICE.
                    settingsActivity.preferences.setChargingAnimationEnabled(z);
                    Intent intent4 = new Intent(settingsActivity, StartLockscreenService.class);
                    intent4.setAction("ACTION_START_FOREGROUND_SERVICE");
                    if (Build.VERSION.SDK_INT >= 26) {
                        ContextCompat.startForegroundService(settingsActivity, intent4);
                    } else {
                        settingsActivity.startService(intent4);
                    }
                    Toast.makeText(settingsActivity, R.string.charge_ani_started, Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }
}
