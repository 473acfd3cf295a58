package notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import hd.wallpaper.live.parallax.R

/**
 * The SDK's notification channel and the system notification manager it posts through. The
 * channel is created on first use (API 26+); every SDK notification uses [notificationId], so a
 * new one replaces the last.
 */
class NotificationsManager(val context: Context) {
    val channelId: String = "jedy_apps_sdk_notifications"
    val notificationId: Int = 2001
    val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    init {
        if (Build.VERSION.SDK_INT >= 26 && notificationManager.getNotificationChannel(channelId) == null) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    channelId,
                    context.getString(R.string.jedy_apps_sdk_notification_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }
    }
}
