package app.network

import android.net.ConnectivityManager
import android.net.Network

/**
 * Runs [onAvailable] each time a matching network becomes available.
 */
class NetworkStateCallback(private val onAvailable: () -> Unit) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        onAvailable()
    }
}
