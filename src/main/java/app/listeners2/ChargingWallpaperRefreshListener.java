/*
 * Pull-to-refresh handler for ChargingWallpaperListActivity: with a network it schedules a reload
 * two seconds later through ChargingWallpaperLoadTask mode 0 and leaves the spinner running;
 * without one it stops the spinner and shows a no-network toast.
 */
package app.listeners2;

import android.os.Handler;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.util.AppUtils;

import hd.wallpaper.live.parallax.Activity.ChargingWallpaperListActivity;
import hd.wallpaper.live.parallax.R;

public final class ChargingWallpaperRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ChargingWallpaperListActivity activity;

    public ChargingWallpaperRefreshListener(ChargingWallpaperListActivity chargingWallpaperListActivity) {
        this.activity = chargingWallpaperListActivity;
    }

    @Override
    public final void onRefresh() {
        ChargingWallpaperListActivity chargingWallpaperListActivity = this.activity;
        if (AppUtils.isNetworkAvailable(chargingWallpaperListActivity)) {
            chargingWallpaperListActivity.getClass();
            // new Handler() binds to the calling thread's Looper, so the delayed reload runs 2000
            // ms later on the same thread that delivered the refresh.
            new Handler().postDelayed(new ChargingWallpaperLoadTask(chargingWallpaperListActivity, 0), 2000);
            return;
        }
        SwipeRefreshLayout swipeRefreshLayout = chargingWallpaperListActivity.swipeRefreshLayout;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        Toast.makeText(chargingWallpaperListActivity, chargingWallpaperListActivity.getResources().getString(R.string.error_msg_no_network), Toast.LENGTH_SHORT).show();
    }
}
