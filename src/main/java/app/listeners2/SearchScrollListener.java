/*
 * Infinite scroll for search results. On each scroll event, it checks whether the last visible
 * item has reached the end of the adapter. If so, and no load is running and no empty-result view
 * is showing, it sets loading, advances the page and requests the next page.
 */
package app.listeners2;

import androidx.recyclerview.widget.RecyclerView;

import hd.wallpaper.live.parallax.Activity.SearchActivity;

public final class SearchScrollListener extends RecyclerView.OnScrollListener {

    public final SearchActivity activity;

    public SearchScrollListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        SearchActivity searchActivity = this.activity;
        int visibleCount = searchActivity.gridLayoutManager.getChildCount();
        int totalCount = searchActivity.gridLayoutManager.getItemCount();
        int firstVisible = searchActivity.gridLayoutManager.findFirstVisibleItemPosition();
        // Example: 6 children shown from position 14 in 20 items gives 6 + 14 = 20, so the check
        // passes; from position 13 it gives 19, so it returns. A position of -1 means no item is
        // laid out.
        if (visibleCount + firstVisible < totalCount || firstVisible < 0) {
            return;
        }
        boolean z = searchActivity.loading;
        boolean z2 = searchActivity.noContentShown;
        int i3 = searchActivity.page;
        if (z || z2) {
            return;
        }
        // Set before loadWallpapers, so scroll events that arrive before the load clears it cannot
        // request the same page again.
        searchActivity.loading = true;
        searchActivity.page = i3 + 1;
        searchActivity.loadWallpapers();
    }
}
