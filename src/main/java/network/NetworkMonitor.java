package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

/**
 * Keeps track of whether the device has a network, through a default-network callback registered
 * on creation. HomeActivity creates it on the application and unregisters {@link #callback} when it
 * is destroyed.
 */
public final class NetworkMonitor {
    public final int kind;
    public Object context;
    public Object callback;
    public volatile boolean isConnected;

    public NetworkMonitor(Context context, int kind) {
        this.kind = kind;
        this.context = context;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return;
        }
        isConnected = connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
        if (Build.VERSION.SDK_INT >= 24) {
            NetworkCallback networkCallback = new NetworkCallback(this);
            try {
                connectivityManager.registerDefaultNetworkCallback(networkCallback);
                callback = networkCallback;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
