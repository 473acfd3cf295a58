/*
 * Holds an optional pull-to-refresh view, which onViewCreated looks up by the id swiperefresh and
 * hooks to a BaseFragmentRefreshListener for this fragment. Subclasses must call
 * super.onViewCreated for it to be set, and call stopRefreshing once their content has arrived.
 */
package hd.wallpaper.live.parallax.Fragments;

import app.ui.listeners.BaseFragmentRefreshListener;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import hd.wallpaper.live.parallax.R;

/**
 * Base fragment that wires an optional swipe-to-refresh layout to {@link #loadContent()}.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Null when the layout has no view with that id. Both methods here check for null, so layouts
     * without pull-to-refresh work unchanged.
     */
    public SwipeRefreshLayout swipeRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Load the data content for this fragment
     */
    public abstract void loadContent();


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefresh = view.findViewById(R.id.swiperefresh);
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(new BaseFragmentRefreshListener(this));
        }
    }

    public final void stopRefreshing() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

}
