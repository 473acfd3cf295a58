package network;

import android.net.ConnectivityManager;
import android.net.Network;

import androidx.annotation.NonNull;

/**
 * The default-network callback of a {@link NetworkMonitor}: it records whether a network is up.
 */
public final class NetworkCallback extends ConnectivityManager.NetworkCallback {
    public final NetworkMonitor monitor;

    public NetworkCallback(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onAvailable(@NonNull Network network) {
        monitor.isConnected = true;
    }

    @Override
    public void onLost(@NonNull Network network) {
        monitor.isConnected = false;
    }
}
