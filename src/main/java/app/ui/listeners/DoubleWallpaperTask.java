/*
 * Runnable for DoubleWallpaperFragment with two modes. Type 0 turns the swipe-refresh spinner on,
 * and any other type performs a full reload. The reload checks the network, posts a type-0 task to
 * the refresh view, sets the first-load state and calls loadWallpapers.
 * DoubleWallpaperRefreshListener schedules this reload mode after its two-second delay.
 */
package app.ui.listeners;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.util.AppUtils;
import hd.wallpaper.live.parallax.Fragments.DoubleWallpaperFragment;
import hd.wallpaper.live.parallax.R;

public final class DoubleWallpaperTask implements Runnable {

    public final DoubleWallpaperFragment fragment;
    public final int type;

    public DoubleWallpaperTask(DoubleWallpaperFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {

        DoubleWallpaperFragment f = fragment;


        switch (type) {
            case 0:
                SwipeRefreshLayout swipeRefreshLayout = f.swipeRefresh;

                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(true);
                }
                return;
            default:
                try {
                    // firstLoad is set to true here and nothing changes it before the check below,
                    // so on the online path the first-load block always runs.
                    f.firstLoad = true;
                    if (!AppUtils.isNetworkAvailable(f.getActivity())) {
                        SwipeRefreshLayout refreshLayout = f.swipeRefresh;
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }

                        // Offline, the spinner is turned off and the method returns before any
                        // flag other than firstLoad is changed.
                        Toast.makeText(f.getContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    SwipeRefreshLayout refreshView = f.swipeRefresh;
                    if (refreshView != null) {
                        // Posting queues the type-0 task on the view's message queue, so the
                        // spinner turns on after the current work finishes.
                        refreshView.post(new DoubleWallpaperTask(f, 0));
                    }

                    // loading true makes DoubleWallpaperScrollListener skip its own load, and
                    // hasMore false together with endReached records the start of a new load.
                    // firstLoad goes back to false after this block.
                    if (f.firstLoad) {
                        f.loading = true;
                        f.hasMore = false;
                        f.endReached = true;
                        f.firstLoad = false;
                    }

                    // The network is checked again right before loading. If it dropped in between,
                    // loadWallpapers is not called.
                    if (AppUtils.isNetworkAvailable(f.getActivity())) {
                        f.loadWallpapers();
                    }
                } catch (Exception e) {
                    // Any exception in the reload is printed and swallowed, so the runnable
                    // returns normally.
                    e.printStackTrace();
                }
                return;
        }
    }
}
