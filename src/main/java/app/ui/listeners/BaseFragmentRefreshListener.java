/*
 * Handles a swipe-to-refresh gesture on a BaseFragment. When the network is available it asks the
 * fragment to load its content again. Otherwise it stops the refresh indicator through
 * stopRefreshing and shows a short no-network toast.
 */
package app.ui.listeners;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.util.AppUtils;
import hd.wallpaper.live.parallax.Fragments.BaseFragment;
import hd.wallpaper.live.parallax.R;

public final class BaseFragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final BaseFragment fragment;

    public BaseFragmentRefreshListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {

        BaseFragment f = fragment;
        if (AppUtils.isNetworkAvailable(f.getActivity())) {
            f.loadContent();
        } else {
            // loadContent is not called on this branch, so the spinner has to be stopped here or
            // it would keep showing.
            f.stopRefreshing();
            Toast.makeText(fragment.getActivity(),
                    fragment.getResources().getString(R.string.error_msg_no_network),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
