/*
 * Ignores its Void argument; for either kind it only reads the owner BitmapSaveTask's data.
 */
package ads.callbacks

class VoidCallback(val owner: BitmapSaveTask, val kind: Int) : (Void?) -> Unit {
    override fun invoke(p1: Void?) {
        when (this.kind) {
            0 -> {
                val d1 = owner.data
            }

            else -> {
                val d1 = owner.data
            }
        }
    }
}
