package common

/** Default analytics screen names by activity: none, so each screen is logged by its class name. */
object Defaults {
    @JvmField
    val VALUE: Map<Class<*>, String> = emptyMap()
}
