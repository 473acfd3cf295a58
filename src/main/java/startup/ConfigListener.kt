package startup

import android.util.Log

/** Hears that the fetched remote config was activated (true when new values took effect). */
class ConfigListener : (Any?) -> Unit {
    override fun invoke(activated: Any?) {
        Log.d("Startup", "remote config activated: $activated")
    }
}
