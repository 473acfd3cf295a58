/*
 * Tracks which item a PagerSnapHelper-driven list has settled on and publishes it to
 * DoubleWallpaperFragment. When scrolling stops, or on a scroll callback before any position is
 * known, it finds the snapped view, takes its adapter position (or -1 when none), and passes it to
 * updateSelectedPosition, which writes the fragment's static selectedIndex and refreshes its
 * adapter only when the position changed.
 */
package app.ui.util;

import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import hd.wallpaper.live.parallax.Fragments.DoubleWallpaperFragment;
import app.ads.adapter.TaggedHolder;

public final class ScrollSnapListener extends RecyclerView.OnScrollListener {
    public final PagerSnapHelper snapHelper;
    public final TaggedHolder fragmentHolder;
    /**
     * -1 until a snapped position has been recorded; onScrolled acts only while it is -1.
     */
    public int currentPosition;

    public ScrollSnapListener(PagerSnapHelper snapHelper, TaggedHolder fragmentHolder) {
        this.snapHelper = snapHelper;
        this.fragmentHolder = fragmentHolder;
        this.currentPosition = -1;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Ignore dragging and settling; only a stopped list has a final snap view.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
        int pos = -1;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            View snapView = snapHelper.findSnapView(layoutManager);
            if (snapView != null) {
                pos = layoutManager.getPosition(snapView);
            }
        }
        updateSelectedPosition(pos);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (currentPosition != -1) return;
        int pos = -1;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            View snapView = snapHelper.findSnapView(layoutManager);
            if (snapView != null) {
                pos = layoutManager.getPosition(snapView);
            }
        }
        updateSelectedPosition(pos);
    }

    public final void updateSelectedPosition(int pos) {
        // Example: settling on item 4 with currentPosition 2 sets selectedIndex to 4, redraws the
        // list and stores 4; a later idle at 4 returns here.
        if (this.currentPosition == pos) return;
        boolean wasUnset = this.currentPosition == -1;
        boolean wasSet = !wasUnset && this.currentPosition != -1;
        if (wasUnset || wasSet) {
            TaggedHolder holder = this.fragmentHolder;
            DoubleWallpaperFragment.selectedIndex = pos;
            // holder.target must be a DoubleWallpaperFragment, or this cast throws
            // ClassCastException.
            RecyclerView.Adapter adapter = ((DoubleWallpaperFragment) holder.target).adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            this.currentPosition = pos;
        }
    }
}
