/*
 * Shows the favourite wallpapers passed in through the fragment's arguments as a grid, or a
 * no-favourites message when there are none. onCreate copies the type flags and the list from the
 * arguments, and onViewCreated starts a WorkerThread with this fragment. loadContent posts a
 * BackgroundTask after two seconds. updateList builds the grid adapter on its first call with
 * items and refreshes it on later calls.
 */
package hd.wallpaper.live.parallax.Fragments;

import app.tasks.BackgroundTask;
import app.ui.listeners.WorkerThread;
import app.ui.util.ItemSpacingDecoration;
import app.ui.util.WallpaperSettings;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hd.wallpaper.live.parallax.Activity.MyFavoriteActivity;
import hd.wallpaper.live.parallax.R;

import java.util.ArrayList;
import java.util.List;

import app.home.WallpaperGridAdapter;

public class FavFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public WallpaperGridAdapter adapter;
    /**
     * Replaced by the "list" argument when arguments exist. It becomes null if that key is absent,
     * which updateList treats as empty.
     */
    public List favourites = new ArrayList();
    public View rootView;
    public boolean isVideoWall;
    public boolean is4D;
    public boolean isStatic;

    @Override
    public final void loadContent() {
        // A Handler created without a looper posts to the looper of the calling thread. The delay
        // is 2000 ms.
        new Handler().postDelayed(new BackgroundTask(this, 7), 2000);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isVideoWall = getArguments().getBoolean("isVideoWall");
            is4D = getArguments().getBoolean("is4D");
            isStatic = getArguments().getBoolean("isStatic");
            favourites = (List) getArguments().getSerializable("list");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_notification, container, false);
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (favourites != null) {
            favourites.clear();
            favourites = null;
        }
        recyclerView = null;
        adapter = null;
        rootView = null;
        // swipeRefresh is a field inherited from BaseFragment.
        swipeRefresh = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView is the view returned by onCreateView, so it is the same object as view.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        new WorkerThread(this, 0).start();
    }

    /**
     * A null or empty list shows the message and returns without building an adapter. Otherwise
     * the banner ad is requested once per activity through isDataLoaded. The adapter is created in
     * mode 1, copying the three type flags, with WallpaperSettings.columnCount columns. The
     * spacing decoration is added only on that creation path, so it is never stacked, and later
     * calls just notify the adapter. The activity must be a MyFavoriteActivity, or the cast fails.
     */
    public static void updateList(FavFragment favoriteFragment) {
        if (favoriteFragment.favourites == null || favoriteFragment.favourites.size() <= 0) {
            String[] noFav = new String[1];
            for (int i = 0; i < 1; i++) {
                noFav[i] = favoriteFragment.getResources().getString(R.string.no_favourite);
            }
            favoriteFragment.rootView.findViewById(R.id.rl_no_content).setVisibility(View.VISIBLE);
            ((TextView) favoriteFragment.rootView.findViewById(R.id.txt_no)).setText(noFav[0]);
            return;
        }
        MyFavoriteActivity myFavoriteActivity = (MyFavoriteActivity) favoriteFragment.getActivity();
        if (!myFavoriteActivity.isDataLoaded) {
            myFavoriteActivity.isDataLoaded = true;
            myFavoriteActivity.showBannerAd((FrameLayout) myFavoriteActivity.findViewById(R.id.AdContainer1));
        }
        favoriteFragment.rootView.findViewById(R.id.rl_no_content).setVisibility(View.GONE);
        if (favoriteFragment.adapter == null) {
            favoriteFragment.adapter = new WallpaperGridAdapter(favoriteFragment.getActivity(), favoriteFragment.favourites, 1);
            favoriteFragment.adapter.isVideoWall = favoriteFragment.isVideoWall;
            favoriteFragment.adapter.is4D = favoriteFragment.is4D;
            favoriteFragment.adapter.isStatic = favoriteFragment.isStatic;
            favoriteFragment.recyclerView.setHasFixedSize(true);
            GridLayoutManager layoutManager = new GridLayoutManager(favoriteFragment.getActivity(), WallpaperSettings.columnCount);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            favoriteFragment.recyclerView.setLayoutManager(layoutManager);
            favoriteFragment.recyclerView.addItemDecoration(new ItemSpacingDecoration((int) favoriteFragment.getResources().getDimension(R.dimen.content_padding_recycle)));
            favoriteFragment.recyclerView.setAdapter(favoriteFragment.adapter);
            return;
        }
        favoriteFragment.adapter.notifyDataSetChanged();
    }
}
