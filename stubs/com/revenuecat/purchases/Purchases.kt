// Stand-in for RevenueCat's Purchases: configure keeps the configuration; nothing is sent and no
// purchase is ever active.
package com.revenuecat.purchases

class Purchases private constructor(val configuration: PurchasesConfiguration) {

    /** Would send the device identifiers to RevenueCat; here nothing is sent. */
    fun collectDeviceIdentifiers() {
    }

    companion object {
        private var instance: Purchases? = null

        @JvmStatic
        val sharedInstance: Purchases
            get() = instance ?: throw UninitializedPropertyAccessException(
                "There is no singleton instance. Make sure you configure Purchases before trying to get the default instance."
            )

        @JvmStatic
        fun configure(configuration: PurchasesConfiguration): Purchases =
            Purchases(configuration).also { instance = it }
    }
}
