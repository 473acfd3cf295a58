package app.wallpaper;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.os.IBinder;
import android.os.StrictMode;

import androidx.core.app.JobIntentService;

/* library internals, not app code: kept out of the build
import com.revenuecat.purchases.amazon.purchasing.ProxyAmazonBillingActivityBroadcastReceiver;
*/

/**
 * Static wrappers for notification, bitmap decoding and StrictMode calls.
 */
public abstract class NotificationHelpers {
    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    /**
     * The system keys channels by ID. Once a channel exists, a new name or importance in this
     * constructor does not change it on the device.
     */
    public static NotificationChannel createDynamicWallpaperChannel() {
        return new NotificationChannel("dynamicWallpaper", "Dynamic Service", NotificationManager.IMPORTANCE_MIN);
    }

    /* library internals, not app code: kept out of the build (JobIntentService engine)
    public static IBinder getServiceBinder(JobIntentService.JobServiceEngineImpl engine) {
        return engine.getBinder();
    }
    */

    /* library internals, not app code: kept out of the build (RevenueCat Amazon billing receiver)
    public static void registerProxyReceiver(Activity activity, ProxyAmazonBillingActivityBroadcastReceiver receiver, IntentFilter filter) {
        // Flag 2 is Context.RECEIVER_EXPORTED, so broadcasts from other apps can reach this
        // receiver.
        activity.registerReceiver(receiver, filter, 2);
    }
    */

    public static void setLockscreenVisibilityPrivate(NotificationChannel channel) {
        // On a secure lock screen, only the notification's public version is shown, not its
        // content.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    /**
     * Default importance, unlike the dynamic wallpaper channel, which stays at minimum.
     */
    public static NotificationChannel createChargingChannel() {
        return new NotificationChannel("ChargingWallpaper", "ChargingWallpaper", NotificationManager.IMPORTANCE_DEFAULT);
    }
}
