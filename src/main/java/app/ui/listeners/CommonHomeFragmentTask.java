/*
 * Runnable that does one of three things to a CommonHomeFragment, chosen by the type given at
 * construction. Type 0 shows the swipe-refresh spinner. Type 1 resets the query and load flags and
 * rebuilds the list. Any other value finishes a page load: it stops refreshing, removes the
 * loading footer, hides the progress view, clears isRequesting and refreshes the adapter.
 */
package app.ui.listeners;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import hd.wallpaper.live.parallax.Fragments.CommonHomeFragment;
import hd.wallpaper.live.parallax.R;

public final class CommonHomeFragmentTask implements Runnable {
    public final CommonHomeFragment fragment;
    public final int type;

    public CommonHomeFragmentTask(CommonHomeFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    public void run() {
        CommonHomeFragment fragment = this.fragment;
        switch (type) {
            case 0:
                SwipeRefreshLayout swipeRefreshLayout = fragment.swipeRefresh;
                // swipeRefresh may still be unset, and the spinner request is then skipped.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(true);
                }
                return;
            case 1:
                CommonHomeFragment commonHomeFragment = fragment;
                try {
                    // isRefreshing is set before refreshList runs. Because exceptions are only
                    // printed, a failed refresh leaves it true.
                    commonHomeFragment.isRefreshing = true;
                    commonHomeFragment.isFirstLoad = false;
                    // An empty queryParam makes the refresh start without a search term.
                    commonHomeFragment.queryParam = "";
                    commonHomeFragment.refreshList(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                fragment.stopRefreshing();
                CommonHomeFragment.removeLoadingFooter(fragment);
                fragment.rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                // Clearing isRequesting lets CommonHomeScrollListener ask for the next page again.
                fragment.isRequesting = false;
                if (fragment.wallpaperAdapter != null) {
                    fragment.wallpaperAdapter.notifyDataSetChanged();
                }
        }

    }
}
