/*
 * Swipe-to-refresh handler for the static image list. With a network it posts a
 * StaticImageListTask of kind 0 to run two seconds later, leaving the spinner running until that
 * load ends. Without one it stops the spinner and shows a short no-network toast.
 */
package app.listeners2;

import android.os.Handler;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.util.AppUtils;

import hd.wallpaper.live.parallax.Activity.StaticImageListActivity;
import hd.wallpaper.live.parallax.R;

public final class StaticImageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final StaticImageListActivity activity;

    public StaticImageRefreshListener(StaticImageListActivity staticImageListActivity) {
        this.activity = staticImageListActivity;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        int i = StaticImageListActivity.defaultValue;
        StaticImageListActivity staticImageListActivity = this.activity;
        staticImageListActivity.getClass();
        if (AppUtils.isNetworkAvailable(staticImageListActivity)) {
            // new Handler() binds to the looper of the thread calling onRefresh, so the reload
            // runs on that same thread.
            new Handler().postDelayed(new StaticImageListTask(staticImageListActivity, 0), 2000L);
            return;
        }
        SwipeRefreshLayout swipeRefreshLayout = staticImageListActivity.swipeRefresh;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        Toast.makeText(staticImageListActivity, staticImageListActivity.getResources().getString(R.string.error_msg_no_network), Toast.LENGTH_SHORT).show();
    }
}
