package ads

/**
 * An action run by an ad or start-up callback. Kind 2 hands the callback's value (a failure) to
 * [target]; kinds 3 (ad shown) and 4 (ad dismissed) run [target] with no value.
 */
class AdAction(private val target: Function<*>, private val kind: Int) : (Any?) -> Unit, () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            2 -> (target as (Any?) -> Unit).invoke(value)
            else -> invoke()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (target) {
            is Function0<*> -> (target as () -> Any?).invoke()
            else -> (target as (Any?) -> Any?).invoke(null)
        }
    }
}
