/*
 * Runnable that drives ChargingWallpaperListActivity's list loading, with mode selecting the step:
 * mode 0 starts a full reload and any other mode wraps up a finished load on screen.
 * ChargingWallpaperRefreshListener posts mode 0 after a pull-to-refresh. The refreshRequested flag
 * set here is the one the scroll listener checks, so paging stays blocked from the start of a
 * reload until the wrap-up clears it.
 */
package app.listeners2;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import hd.wallpaper.live.parallax.Activity.ChargingWallpaperListActivity;
import hd.wallpaper.live.parallax.R;

public final class ChargingWallpaperLoadTask implements Runnable {
    public final ChargingWallpaperListActivity activity;
    public final int mode;

    public ChargingWallpaperLoadTask(ChargingWallpaperListActivity chargingWallpaperListActivity2, int mode) {
        this.mode = mode;
        this.activity = chargingWallpaperListActivity2;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                try {
                    ChargingWallpaperListActivity chargingWallpaperListActivity = this.activity;
                    // This is set first so that scroll events arriving during the reload do not
                    // also request a page; availableIds is emptied and firstLoad cleared before
                    // fetchWallpapers runs.
                    chargingWallpaperListActivity.refreshRequested = true;
                    chargingWallpaperListActivity.availableIds = "";
                    chargingWallpaperListActivity.firstLoad = false;
                    chargingWallpaperListActivity.fetchWallpapers();
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            default:
                ChargingWallpaperListActivity chargingWallpaperListActivity2 = this.activity;
                SwipeRefreshLayout swipeRefreshLayout = chargingWallpaperListActivity2.swipeRefreshLayout;
                if (swipeRefreshLayout != null) {
                    // Stops the pull-to-refresh spinner, which the refresh listener leaves running
                    // while a reload is in flight.
                    swipeRefreshLayout.setRefreshing(false);
                }
                ChargingWallpaperListActivity.finishLoading(chargingWallpaperListActivity2);
                chargingWallpaperListActivity2.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                // Clearing refreshRequested lets the scroll listener request the next page again.
                chargingWallpaperListActivity2.refreshRequested = false;
                RecyclerView.Adapter adapter = chargingWallpaperListActivity2.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
