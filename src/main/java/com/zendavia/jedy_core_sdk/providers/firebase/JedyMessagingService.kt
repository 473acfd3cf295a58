/*
 * Shows incoming Firebase notification payloads as local notifications and passes refreshed push
 * tokens to the settings repository. onMessageReceived builds the notification from the message
 * title and body, applies the manifest's icon and color when both resolve, and posts it through
 * NotificationsManager only if the user allows notifications. Both collaborators are created
 * lazily on first use.
 */
package com.zendavia.jedy_core_sdk.providers.firebase

import android.app.NotificationManager
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import hd.wallpaper.live.parallax.R

import kotlinx.coroutines.launch

import notifications.NotificationAppearance
import notifications.NotificationsManager
import notifications.SdkScope

import app.obvato.coroutine.AppContainer
import settings.CoreSettingsRepository

class JedyMessagingService : FirebaseMessagingService() {

    /**
     * Resolved from AppContainer only on first access; NONE mode skips synchronization.
     */
    val lazyPrimary: Lazy<CoreSettingsRepository> =
        lazy(LazyThreadSafetyMode.NONE) { AppContainer.settingsRepository() }
    val notificationHelper: Lazy<NotificationsManager> =
        lazy(LazyThreadSafetyMode.NONE) { NotificationsManager(this) }

    override fun onMessageReceived(message: RemoteMessage) {
        // Only messages with a notification payload are shown; data-only messages do nothing here.
        message.notification?.let { notification ->
            val manager = notificationHelper.value
            val title = notification.title ?: ""
            val body = notification.body ?: ""
            val context = manager.context

            // Icon and color configured for Firebase notifications in the manifest, if any.
            val appearance = runCatching {
                val applicationInfo = context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
                val metaData = applicationInfo.metaData
                val icon = metaData?.getInt("com.google.firebase.messaging.default_notification_icon", 0)
                    ?.takeIf { it != 0 }
                val colorRes = metaData?.getInt("com.google.firebase.messaging.default_notification_color", 0)
                // getInt returns 0 for an absent key; an icon id of 0 is treated as null, and a
                // 0 color id makes getColor throw, and runCatching turns that into null.
                if (icon != null && colorRes != null) {
                    // Both parts must resolve; a missing color also drops the custom icon, since
                    // appearance is then null.
                    NotificationAppearance(icon, ContextCompat.getColor(context, colorRes))
                } else {
                    null
                }
            }.getOrNull()

            val builder = NotificationCompat.Builder(context, manager.channelId)
                .setContentTitle(title)
                .setContentText(body)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSmallIcon(appearance?.icon ?: R.drawable.ic_jedy_apps_notification_icon)
            if (appearance != null) {
                builder.setColor(appearance.color)
            }
            builder.setShowWhen(true)
            val builtNotification = builder.build()

            // Below API 33 the check is app-level enabling plus no channel with importance NONE
            // (API 26+) and no blocked channel group (API 28+); from 33 on, only the
            // POST_NOTIFICATIONS grant is checked.
            val notificationsAllowed = if (Build.VERSION.SDK_INT < 33) {
                val compat = NotificationManagerCompat.from(context)
                compat.areNotificationsEnabled() && compat.notificationChannels.none { channel ->
                    (Build.VERSION.SDK_INT >= 26 && channel.importance == NotificationManager.IMPORTANCE_NONE) ||
                        (Build.VERSION.SDK_INT >= 28 &&
                            compat.getNotificationChannelGroup(channel.group)?.isBlocked == true)
                }
            } else {
                ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") ==
                    PackageManager.PERMISSION_GRANTED
            }
            // A disallowed notification is dropped after logging, with no retry.
            if (!notificationsAllowed) {
                Log.e("NotificationsManager", "Unable to send notification disabled by user")
                return
            }

            // The only notify call uses the manager's notificationId, so a new message replaces
            // any notification still shown under that id.
            manager.notificationManager.notify(manager.notificationId, builtNotification)
        }
    }

    override fun onNewToken(token: String) {
        // Runs on SdkScope so this callback returns without waiting for the repository update.
        SdkScope.scope.launch {
            lazyPrimary.value.updateFirebaseToken(token)
        }
    }
}
