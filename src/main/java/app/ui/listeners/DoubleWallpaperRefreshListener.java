/*
 * Handles swipe-to-refresh on DoubleWallpaperFragment. When online it sets clearOnLoad and
 * schedules a type-1 DoubleWallpaperTask to run 2000 ms later. When offline it turns the spinner
 * off and shows a short no-network toast.
 */
package app.ui.listeners;

import android.os.Handler;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.util.AppUtils;
import hd.wallpaper.live.parallax.Fragments.DoubleWallpaperFragment;
import hd.wallpaper.live.parallax.R;

public final class DoubleWallpaperRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final DoubleWallpaperFragment fragment;

    public DoubleWallpaperRefreshListener(DoubleWallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {

        DoubleWallpaperFragment f = fragment;

        if (AppUtils.isNetworkAvailable(f.getActivity())) {
            // clearOnLoad is set before the delayed reload, so the flag is already in place when
            // the task runs.
            f.clearOnLoad = true;
            // new Handler() binds to the calling thread's Looper, which is the main thread for a
            // refresh callback, so the reload task runs there after the two-second delay.
            new Handler().postDelayed(new DoubleWallpaperTask(f, 1), 2000);
        } else {
            // swipeRefresh can be null, and the spinner reset is then skipped.
            SwipeRefreshLayout swipeRefreshLayout = f.swipeRefresh;
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }

            Toast.makeText(f.getActivity(),
                    f.getResources().getString(R.string.error_msg_no_network),
                    Toast.LENGTH_SHORT).show();
        }

    }
}
