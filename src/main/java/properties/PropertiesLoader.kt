/*
 * Loads key/value settings from the app's assets once and serves them by PropertyKey. The default
 * file must exist, or construction throws IOException. When AdsAnalyticsManager.initialized is
 * set, a test file is also required, and its entries overwrite matching defaults. Lookups read the
 * merged Properties through getProperty or its alias getString, and the companion caches the first
 * loader built.
 */
package properties

import android.content.Context
import app.ads.AdsAnalyticsManager
import com.zendavia.jedy_core_sdk.data.models.PropertyKey
import java.io.IOException
import java.util.Properties

class PropertiesLoader(context: Context) {

    private val properties: Properties

    init {
        val pr = Properties()
        try {
            context.getAssets().open("zendavia.properties").use { pr.load(it) }
        } catch (e: IOException) {
            throw IOException("JAProperties. Missing properties file. SDK won't work without the default properties file")
        }

        this.properties = pr

        if (AdsAnalyticsManager.initialized) {
            val prTest = Properties()
            try {
                context.getAssets().open("zendavia.test.properties").use { prTest.load(it) }
            } catch (e: IOException) {
                throw IOException("JAProperties. Missing test properties file")
            }

            // Test values override the defaults
            for (key in prTest.stringPropertyNames()) {
                // Keys found only in the test file are added as well, so getProperty can return
                // them.
                properties.setProperty(key, prTest.getProperty(key))
            }
        }
    }

    fun getProperty(name: PropertyKey): String {
        val value: String? = properties.getProperty(name.key)
        // A missing key raises IllegalArgumentException instead of returning null, so callers
        // never receive an absent value.
        if (value == null) {
            throw IllegalArgumentException("JAProperties. No such property")
        }
        return value
    }

    /** The same lookup under the name the ad layer uses. */
    fun getString(name: PropertyKey): String = getProperty(name)

    companion object {

        var instance: PropertiesLoader? = null

        /** The first call loads the files; later calls return the same loader. */
        fun getInstance(context: Context): PropertiesLoader =
            instance ?: PropertiesLoader(context).also { instance = it }
    }
}
