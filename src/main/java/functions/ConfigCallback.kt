package functions

import store.ConfigStore

/** After the remote config of [store] was activated: tells [listener] whether new values took effect. */
class ConfigCallback(private val kind: Int, private val store: ConfigStore, private val listener: (Any?) -> Unit) : (Any?) -> Unit {
    override fun invoke(activated: Any?) {
        listener(activated)
    }
}
