/*
 * Runnable for StaticImageListActivity whose kind picks one of two jobs. Kind 0 restarts loading
 * from scratch and is posted by the pull-to-refresh listener. Any other kind tidies the screen
 * after a load ends. Both touch the activity's views, so they must run on the main thread.
 */
package app.listeners2;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import hd.wallpaper.live.parallax.Activity.StaticImageListActivity;
import hd.wallpaper.live.parallax.R;

public final class StaticImageListTask implements Runnable {
    public final StaticImageListActivity activity;
    public final int kind;

    public StaticImageListTask(StaticImageListActivity staticImageListActivity, int i) {
        this.kind = i;
        this.activity = staticImageListActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        StaticImageListActivity staticImageListActivity = this.activity;
        switch (i) {
            case 0:
                try {
                    // The flags are set before fetchData so it sees a reset request with no
                    // remembered ids. Any exception is printed and the refresh is abandoned.
                    staticImageListActivity.resetPending = true;
                    staticImageListActivity.availableIds = "";
                    staticImageListActivity.firstLoad = false;
                    staticImageListActivity.fetchData();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                // The refresh spinner stops, the load-more placeholder row is removed and the
                // progress view is hidden, in that order.
                SwipeRefreshLayout swipeRefreshLayout = staticImageListActivity.swipeRefresh;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                StaticImageListActivity.removeLoadMoreItem(staticImageListActivity);
                // Clearing requesting lets the scroll listener ask for the next page.
                staticImageListActivity.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                staticImageListActivity.requesting = false;
                // A null adapter is skipped, so the list is simply not redrawn.
                RecyclerView.Adapter adapter = staticImageListActivity.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
