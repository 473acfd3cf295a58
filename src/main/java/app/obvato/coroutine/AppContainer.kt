package app.obvato.coroutine

import android.app.Application
import hd.wallpaper.live.parallax.MyWallsApplication

/**
 * The SDK's core: the application and its settings repository. MyWallsApplication creates it at
 * start; before that, one is made for the running MyWallsApplication on first use.
 */
class AppContainer(val context: Application, val settings: SettingsRepository) {

    companion object {
        @Volatile
        @JvmField
        var instance: AppContainer? = null

        @JvmStatic
        fun getInstance(): AppContainer = instance ?: synchronized(this) {
            instance ?: run {
                val application = MyWallsApplication.instance
                    ?: throw IllegalStateException("AppContainer was not initialized")
                AppContainer(application, SettingsRepository.getInstance(application)).also { instance = it }
            }
        }

        @JvmStatic
        fun settingsRepository(): SettingsRepository = getInstance().settings

        /** The settings repository, as the application's start asks for it. */
        @JvmStatic
        fun get(): SettingsRepository = settingsRepository()
    }
}
