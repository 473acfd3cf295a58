/*
 * Infinite scroll for the static image list. On each scroll it checks whether the last row is
 * visible, and if no request is running and content has not run out, it asks the activity for the
 * next page.
 */
package app.listeners2;

import androidx.recyclerview.widget.RecyclerView;

import hd.wallpaper.live.parallax.Activity.StaticImageListActivity;

public final class StaticImageScrollListener extends RecyclerView.OnScrollListener {
    public final StaticImageListActivity activity;

    public StaticImageScrollListener(StaticImageListActivity staticImageListActivity) {
        this.activity = staticImageListActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        StaticImageListActivity staticImageListActivity = this.activity;
        int visibleCount = staticImageListActivity.layoutManager.getChildCount();
        int totalCount = staticImageListActivity.layoutManager.getItemCount();
        int firstPosition = staticImageListActivity.layoutManager.findFirstVisibleItemPosition();
        // Request the next page once the end of the list is reached
        if ((firstPosition + visibleCount < totalCount || firstPosition < 0) || staticImageListActivity.requesting || staticImageListActivity.noContent) {
            return;
        }
        // requesting is set before the call, so later scroll events are ignored until the finished
        // load clears it.
        staticImageListActivity.requesting = true;
        staticImageListActivity.pageNumber++;
        staticImageListActivity.requestWallpapers();
    }
}
