/*
 * Starts the next DoubleWallpaperFragment load when the list has been scrolled to its last item.
 * It measures positions with the LinearLayoutManager passed in and uses the fragment's loading and
 * hasMore flags to decide whether a call may go out.
 */
package app.ui.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hd.wallpaper.live.parallax.Fragments.DoubleWallpaperFragment;

public final class DoubleWallpaperScrollListener extends RecyclerView.OnScrollListener {
    public final DoubleWallpaperFragment fragment;
    public final LinearLayoutManager layoutManager;

    public DoubleWallpaperScrollListener(DoubleWallpaperFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        // Example: first visible item 8 with 5 children shown and 13 items gives 13 >= 13, so the
        // list is at its end. The load then fires only if a position exists and both loading and
        // hasMore are false.
        if (visibleItemCount + firstVisibleItem >= totalItemCount
                && firstVisibleItem >= 0
                && !fragment.loading
                && !fragment.hasMore
                && !fragment.hasMore
                && !fragment.loading) {
            // loading is set before loadWallpapers, so scroll events skip this block for as long
            // as it stays true.
            fragment.loading = true;
            fragment.loadWallpapers();
        }

    }
}
