/*
 * Drives endless scrolling for CommonHomeFragment's grid. After each scroll it checks whether the
 * visible window has reached the last loaded item, and if so it advances currentPage and calls
 * requestPage. The isRequesting flag is set here and cleared in CommonHomeFragmentTask's default
 * case, so pages are requested one at a time.
 */
package app.ui.listeners;

import androidx.recyclerview.widget.RecyclerView;

import hd.wallpaper.live.parallax.Fragments.CommonHomeFragment;

public final class CommonHomeScrollListener extends RecyclerView.OnScrollListener {
    public final CommonHomeFragment fragment;

    public CommonHomeScrollListener(CommonHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        CommonHomeFragment f = this.fragment;
        int visibleItemCount = f.gridLayoutManager.getChildCount();
        int totalItemCount = f.gridLayoutManager.getItemCount();
        int firstVisibleItemPosition = f.gridLayoutManager.findFirstVisibleItemPosition();

        // Example: with 20 items, the first visible item at 14 and 6 children shown, 6 + 14 >= 20
        // and a page is requested. The >= 0 test rejects -1, which is returned when no item is
        // laid out. isEmptyState also stops paging.
        if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0
                && !f.isRequesting && !f.isEmptyState) {
            // The flag is set before requestPage so that the scroll events that follow do not
            // request the same page again.
            f.isRequesting = true;
            f.currentPage = f.currentPage + 1;
            f.requestPage();
        }

    }
}
