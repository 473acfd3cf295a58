/*
 * Returns the single shared AdManager, which is created lazily under a lock on the AdManager class
 * with a second check inside. The constructor receives only the application context, never the
 * caller's context.
 */
package app.ads

import android.content.Context
import app.obvato.coroutine.SettingsRepository

class InterstitialManagerProvider {
    fun getInterstitialManager(context: Context): AdManager {
        var instance = AdManager.instance
        if (instance == null) {
            instance = synchronized(AdManager::class.java) {
                AdManager.instance ?: AdManager(
                    context.applicationContext,
                    SettingsRepository.getInstance()
                )
                    .also { AdManager.instance = it }
            }
        }
        return instance
    }
}
