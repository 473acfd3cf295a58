package app.listeners2;

import androidx.recyclerview.widget.RecyclerView;

import hd.wallpaper.live.parallax.Activity.ChargingWallpaperListActivity;

/**
 * Requests the next page when scrolling reaches the end of the list.
 */
public final class ChargingWallpaperScrollListener extends RecyclerView.OnScrollListener {
    public final ChargingWallpaperListActivity activity;

    public ChargingWallpaperScrollListener(ChargingWallpaperListActivity chargingWallpaperListActivity) {
        this.activity = chargingWallpaperListActivity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i2) {
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i2, int i3) {
        ChargingWallpaperListActivity chargingWallpaperListActivity = this.activity;
        int visibleItemCount = chargingWallpaperListActivity.gridLayoutManager.getChildCount();
        int totalItemCount = chargingWallpaperListActivity.gridLayoutManager.getItemCount();
        int firstVisibleItem = chargingWallpaperListActivity.gridLayoutManager.findFirstVisibleItemPosition();
        // Load the next page once the end of the list is reached
        if (visibleItemCount + firstVisibleItem >= totalItemCount && firstVisibleItem >= 0 && !chargingWallpaperListActivity.refreshRequested) {
            boolean z = chargingWallpaperListActivity.showingEmpty;
            int i4 = chargingWallpaperListActivity.page;
            if (!z) {
                // refreshRequested is set before requestPage so later scroll events do not request
                // the same page twice. Nothing is requested while showingEmpty is set.
                chargingWallpaperListActivity.refreshRequested = true;
                chargingWallpaperListActivity.page = i4 + 1;
                chargingWallpaperListActivity.requestPage();
            }
        }
    }
}
