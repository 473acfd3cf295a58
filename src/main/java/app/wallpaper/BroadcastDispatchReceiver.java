package app.wallpaper;

/* library internals, not app code: kept out of the build
import app.logging.NetworkLogContext;

import app.dispatch.AndroidVersion;
import app.dispatch.NetworkStateListener;
import app.dispatch.TelephonyCallbackAdapter;
import app.listeners.BatteryEventSink;
import app.listeners.BatteryIntentReader;
import app.tasks.BackgroundTask;
import app.visibility.LockStateTracker;

import app.serial.ListenerTask;
import app.serial.SerialTaskHost;
*/

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

/* library internals, not app code: kept out of the build
import com.google.firebase.messaging.FirebaseMessaging;
*/

/* library internals, not app code: kept out of the build
import app.tokens.ConnectivityLogHolder;
import app.tokens.DebugLogger;
import app.tokens.TokenRegistrationData;
*/

import hd.wallpaper.live.parallax.Engines.DynamicWall.DynamicWallService;

import java.util.Objects;
import java.util.concurrent.Executors;

/* library internals, not app code: kept out of the build
import app.screen.ScreenPowerController;
*/

/* library internals, not app code: kept out of the build
import app.messaging.MessagingComponent;
*/

/**
 * One receiver class for several broadcasts. kind picks the branch in onReceive, and target must
 * be of the type that branch casts to.
 */
public final class BroadcastDispatchReceiver extends BroadcastReceiver {
    public Object target;
    public final int kind;

    /* library internals, not app code: kept out of the build (Singular SDK receiver)
    public BroadcastDispatchReceiver(TokenRegistrationData data) {
        this.kind = 4;
        this.target = data;
    }
    */

    public BroadcastDispatchReceiver(Object object, int i) {
        this.kind = i;
        this.target = object;
    }

    /**
     * Kind 6 binds to LockStateTracker and kind 7 leaves target null. Every other kind binds to
     * ScreenPowerController.
     */
    /* library internals, not app code: kept out of the build (screen on/off and lock-state trackers of the ad SDKs)
    public BroadcastDispatchReceiver(int i) {
        this.kind = i;
        switch (i) {
            case 6:
                this.target = LockStateTracker.INSTANCE;
                return;
            case 7:
                return;
            default:
                this.target = ScreenPowerController.INSTANCE;
                return;
        }
    }
    */

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                // Status 2 is charging and 5 is full, so a full battery still counts as connected.
                // A missing extra gives -1, which counts as not connected.
                int status = intent.getIntExtra("status", -1);
                final DynamicWallService dynamicWallService = (DynamicWallService) this.target;
                dynamicWallService.isConnected = status == 2 || status == 5;
                int level = intent.getIntExtra("level", -1);
                dynamicWallService.storedMode = dynamicWallService.preferences.getStoredMode();
                // A preference that is missing comes back as an empty string and is still passed
                // to setWallpaperImage.
                String chargingWall = dynamicWallService.preferences.sharedPreferences.getString("chargingWall", "");
                String normalWall = dynamicWallService.preferences.sharedPreferences.getString("normal_wall", "");
                String lowWall = dynamicWallService.preferences.sharedPreferences.getString("low_wall", "");
                int state = DynamicWallService.STATE_IDLE;
                intent.getAction();
                switch (intent.getAction()) {
                    case "android.intent.action.ACTION_POWER_CONNECTED":
                        dynamicWallService.setWallpaperImage(dynamicWallService.storedMode, chargingWall);
                        return;
                    case "android.intent.action.ACTION_POWER_DISCONNECTED":
                        // isLocked holds the low battery state set below, so unplugging on low
                        // battery keeps the low wallpaper.
                        if (dynamicWallService.isLocked) {
                            dynamicWallService.setWallpaperImage(dynamicWallService.storedMode, lowWall);
                            return;
                        } else {
                            dynamicWallService.setWallpaperImage(dynamicWallService.storedMode, normalWall);
                            return;
                        }
                    case "android.intent.action.BATTERY_LOW":
                        dynamicWallService.isLocked = true;
                        dynamicWallService.setWallpaperImage(dynamicWallService.storedMode, lowWall);
                        return;
                    case "android.intent.action.BATTERY_CHANGED":
                        // A missing level extra gives -1, which counts as low, the same as 20 or
                        // below.
                        if (level <= 20) {
                            dynamicWallService.isLocked = true;
                        } else {
                            dynamicWallService.isLocked = false;
                        }
                        // receiverRegistered works as a one-shot flag. Only the first
                        // BATTERY_CHANGED after registration picks the wallpaper, with charging
                        // taking priority over low battery. Later ones only update isLocked.
                        if (dynamicWallService.receiverRegistered) {
                            dynamicWallService.receiverRegistered = false;
                            if (dynamicWallService.isConnected) {
                                dynamicWallService.setWallpaperImage(dynamicWallService.storedMode, chargingWall);
                                return;
                            } else if (level <= 20) {
                                dynamicWallService.setWallpaperImage(dynamicWallService.storedMode, lowWall);
                                return;
                            } else {
                                dynamicWallService.setWallpaperImage(dynamicWallService.storedMode, normalWall);
                                return;
                            }
                        }
                        return;
                    default:
                        return;
                }
            /* library internals, not app code: kept out of the build (network type, serial tasks, battery events, Singular SDK, screen and lock state, Firebase Messaging)
            case 1:
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                NetworkInfo networkInfo = null;
                boolean networkInfoAvailable = false;
                if (connectivityManager != null) {
                    try {
                        networkInfo = connectivityManager.getActiveNetworkInfo();
                        networkInfoAvailable = true;
                    } catch (SecurityException e) {
                        // Without permission the network type stays unknown
                    }
                }
                // 0 means the info could not be read, including when a SecurityException is
                // thrown. 1 means there is no network or it is not connected.
                int networkType;
                if (!networkInfoAvailable) {
                    networkType = 0;
                } else if (networkInfo == null || !networkInfo.isConnected()) {
                    networkType = 1;
                } else {
                    int type = networkInfo.getType();
                    // Wi-Fi (type 1) and IWLAN (subtype 18) both map to 2.
                    if (type == 1) {
                        networkType = 2;
                    } else if (type == 0 || type == 4 || type == 5) {
                        switch (networkInfo.getSubtype()) {
                            case 1:
                            case 2:
                                networkType = 3;
                                break;
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 14:
                            case 15:
                            case 17:
                                networkType = 4;
                                break;
                            case 13:
                                networkType = 5;
                                break;
                            case 18:
                                networkType = 2;
                                break;
                            case 20:
                                networkType = AndroidVersion.sdkInt >= 29 ? 9 : 0;
                                break;
                            default:
                                networkType = 6;
                                break;
                        }
                    } else if (type == 6) {
                        // WiMAX (type 6) gets the same code as LTE. Ethernet (type 9) gets 7.
                        networkType = 5;
                    } else if (type == 9) {
                        networkType = 7;
                    } else {
                        networkType = 8;
                    }
                }
                int sdkInt = AndroidVersion.sdkInt;
                NetworkStateListener networkStateListener = (NetworkStateListener) this.target;
                // registerTelephonyCallback needs API 31, so older devices and every result other
                // than 5 are dispatched straight away.
                if (sdkInt < 31 || networkType != 5) {
                    NetworkStateListener.dispatchNetworkType(networkStateListener, networkType);
                    return;
                } else {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                        // A missing TelephonyManager throws a NullPointerException here. The catch
                        // below then falls back to dispatching 5, the same as a failed
                        // registration.
                        Objects.requireNonNull(telephonyManager);
                        final TelephonyCallbackAdapter telephonyCallbackAdapter = new TelephonyCallbackAdapter(networkStateListener);
                        telephonyManager.registerTelephonyCallback(context.getMainExecutor(), telephonyCallbackAdapter);
                        telephonyManager.unregisterTelephonyCallback(telephonyCallbackAdapter);
                        return;
                    } catch (RuntimeException e2) {
                        NetworkStateListener.dispatchNetworkType(networkStateListener, 5);
                        return;
                    }
                }
            case 2:
                SerialTaskHost serialTaskHost = (SerialTaskHost) this.target;
                serialTaskHost.getClass();
                // Work runs on the shared executor, not on the broadcast thread. getClass above
                // throws if target is null.
                SerialTaskHost.executor.execute(new ListenerTask(serialTaskHost, 2));
                return;
            case 3:
                // Skips the cached sticky intent delivered at registration, so only real changes
                // are dispatched.
                if (isInitialStickyBroadcast()) {
                    return;
                }
                BatteryEventSink.dispatch((BatteryEventSink) this.target, BatteryIntentReader.read(context, intent));
                return;
            case 4:
                DebugLogger.logger.debug("onReceive() action=%s ", intent.getAction());
                NetworkLogContext networkLogContext = ConnectivityLogHolder.networkLog;
                NetworkInfo activeNetworkInfo = null;
                // The queried network info is discarded, so the task below is never started
                ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    Executors.newSingleThreadExecutor().execute(new BackgroundTask(this, 18));
                    return;
                }
                return;
            case 5:
                // getAction must not be null here, or this throws. Only SCREEN_OFF and SCREEN_ON
                // are handled.
                if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
                    ScreenPowerController screenPowerController = (ScreenPowerController) this.target;
                    // updateLockState runs before screenLocked is written, so during the call the
                    // field still holds the previous value.
                    screenPowerController.updateLockState(true, screenPowerController.keyguardLocked);
                    screenPowerController.screenLocked = true;
                    return;
                } else {
                    if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
                        ScreenPowerController screenPowerController = (ScreenPowerController) this.target;
                        screenPowerController.updateLockState(false, screenPowerController.keyguardLocked);
                        screenPowerController.screenLocked = false;
                        return;
                    }
                    return;
                }
            case 6:
                if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
                    LockStateTracker lockStateTracker = (LockStateTracker) this.target;
                    lockStateTracker.updateLockState(true, lockStateTracker.keyguardLocked);
                    lockStateTracker.screenLocked = true;
                    return;
                } else {
                    if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
                        LockStateTracker lockStateTracker = (LockStateTracker) this.target;
                        lockStateTracker.updateLockState(false, lockStateTracker.keyguardLocked);
                        lockStateTracker.screenLocked = false;
                        return;
                    }
                    return;
                }
            default:
                MessagingComponent messagingComponent = (MessagingComponent) this.target;
                // A null target means this receiver already handled one change and unregistered
                // itself.
                if (messagingComponent == null || !messagingComponent.isReady()) {
                    return;
                }
                if (Log.isLoggable("FirebaseMessaging", 3) || (Build.VERSION.SDK_INT == 23 && Log.isLoggable("FirebaseMessaging", 3))) {
                    Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.");
                }
                MessagingComponent currentComponent = (MessagingComponent) this.target;
                currentComponent.dependencies.getClass();
                // After one sync is started, the receiver unregisters and drops its target, so it
                // fires at most once per registration.
                FirebaseMessaging.b(currentComponent, 0L);
                ((MessagingComponent) this.target).dependencies.b.unregisterReceiver(this);
                this.target = null;
                return;
            */
        }
    }

    /**
     * Only for the default kind: target must be a MessagingComponent, or this cast throws.
     */
    /* library internals, not app code: kept out of the build (Firebase Messaging connectivity receiver)
    public void registerConnectivityReceiver() {
        if (Log.isLoggable("FirebaseMessaging", 3) || (Build.VERSION.SDK_INT == 23 && Log.isLoggable("FirebaseMessaging", 3))) {
            Log.d("FirebaseMessaging", "Connectivity change received registered");
        }
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        ((MessagingComponent) this.target).dependencies.b.registerReceiver(this, intentFilter);
    }
    */
}
