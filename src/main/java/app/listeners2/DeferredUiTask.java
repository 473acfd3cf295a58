/*
 * Wraps a piece of UI work so it can be posted and run later, picking the work by mode and casting
 * the stored target to the type that mode expects. Some branches guard their work with a try and
 * only print failures. The favourites branch builds the three favourite tabs, the save branch
 * closes the progress dialog and shows the result, and the carousel branch moves a home pager
 * forward by one page.
 */
package app.listeners2;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;

import hd.wallpaper.live.parallax.Activity.MyFavoriteActivity;
import hd.wallpaper.live.parallax.Activity.ParallaxActivity;
import hd.wallpaper.live.parallax.Activity.WallpaperViewpagerActivity;
import hd.wallpaper.live.parallax.Fragments.FavFragment;
import hd.wallpaper.live.parallax.MyViews.RecyclerViewPager;
import hd.wallpaper.live.parallax.R;

import app.home.HomeAdapter;
import app.ui.listeners.WorkerThread;
import app.wallpaper.WallpaperSaveThread;

import java.util.ArrayDeque;
import java.util.List;

/**
 * Runs one of several deferred UI steps. The target must match the mode: 0 HomeStartupTask, 1
 * MyFavoriteActivity, 2 ParallaxActivity, 3 WallpaperCombineThread, 4 WallpaperSaveThread, 5
 * HomeAdapter, 6 TextInputLayout. Otherwise the cast fails.
 */
public final class DeferredUiTask implements Runnable {
    public final int mode;
    public final Object target;

    public DeferredUiTask(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.mode) {
            case 0: {
                // The target is the startup task, and the work runs on its activity: native ads
                // are cleared first, then ad visibility and menu icons are updated in that order.
                HomeStartupTask homeStartupTask = (HomeStartupTask) obj;
                try {
                    homeStartupTask.activity.clearNativeAds();
                    homeStartupTask.activity.updateAdVisibility();
                    homeStartupTask.activity.updateMenuIcons();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 1: {
                MyFavoriteActivity myFavoriteActivity = (MyFavoriteActivity) obj;
                // A finishing activity is left alone, so no tabs are built for a screen that is
                // closing.
                if (myFavoriteActivity.isFinishing()) {
                    return;
                }
                myFavoriteActivity.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                ViewPager viewPager = myFavoriteActivity.viewPager;
                // With a limit of 3 and only three tabs, every favourites page stays alive while
                // switching tabs.
                viewPager.setOffscreenPageLimit(3);
                FragmentTabsAdapter fragmentTabsAdapter = new FragmentTabsAdapter(myFavoriteActivity.fragmentManager);
                FavFragment staticFragment = null;
                FavFragment fragment4D = null;
                FavFragment videoFragment = null;
                // Reuse the fragments restored with the saved state, if any
                if (myFavoriteActivity.savedInstanceState != null) {
                    try {
                        List fragments = myFavoriteActivity.fragmentManager.getFragments();
                        // Fragments are sorted by flag in the order is4D, isVideoWall, isStatic,
                        // so a fragment with several flags lands in the first matching slot; a
                        // later fragment of the same kind replaces an earlier one.
                        for (int i = 0; i < fragments.size(); i++) {
                            if (fragments.get(i) instanceof FavFragment) {
                                FavFragment favFragment = (FavFragment) fragments.get(i);
                                if (favFragment.is4D) {
                                    fragment4D = favFragment;
                                } else if (favFragment.isVideoWall) {
                                    videoFragment = favFragment;
                                } else if (favFragment.isStatic) {
                                    staticFragment = favFragment;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A new fragment gets its kind and list as arguments. A restored one already
                // exists, so its list is assigned directly, a WorkerThread is started on it and
                // its flag is set again. The other two tabs below follow the same pattern.
                if (staticFragment == null) {
                    staticFragment = new FavFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isStatic", true);
                    bundle.putSerializable("list", myFavoriteActivity.staticWallpapers);
                    staticFragment.setArguments(bundle);
                } else {
                    staticFragment.favourites = myFavoriteActivity.staticWallpapers;
                    new WorkerThread(staticFragment, 0).start();
                    staticFragment.isStatic = true;
                }
                // Tabs are added in the order static, 4D, video; the titles set by index further
                // down depend on this order.
                fragmentTabsAdapter.fragments.add(staticFragment);
                fragmentTabsAdapter.titles.add("4K Wallpaper");
                if (fragment4D == null) {
                    Bundle bundle = new Bundle();
                    fragment4D = new FavFragment();
                    bundle.putBoolean("is4D", true);
                    bundle.putSerializable("list", myFavoriteActivity.movementWallpapers);
                    fragment4D.setArguments(bundle);
                } else {
                    fragment4D.favourites = myFavoriteActivity.movementWallpapers;
                    new WorkerThread(fragment4D, 0).start();
                    fragment4D.is4D = true;
                }
                fragmentTabsAdapter.fragments.add(fragment4D);
                fragmentTabsAdapter.titles.add("Parallax Wallpaper");
                if (videoFragment == null) {
                    videoFragment = new FavFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isVideoWall", true);
                    bundle.putSerializable("list", myFavoriteActivity.videoWallpapers);
                    videoFragment.setArguments(bundle);
                } else {
                    videoFragment.favourites = myFavoriteActivity.videoWallpapers;
                    new WorkerThread(videoFragment, 0).start();
                    videoFragment.isVideoWall = true;
                }
                fragmentTabsAdapter.fragments.add(videoFragment);
                fragmentTabsAdapter.titles.add("Live Wallpaper");
                viewPager.setAdapter(fragmentTabsAdapter);
                myFavoriteActivity.tabLayout.setupWithViewPager(myFavoriteActivity.viewPager);
                // These titles replace the ones added to the adapter; getTabAt needs at least
                // three tabs here, since it returns null for an index it does not have.
                myFavoriteActivity.tabLayout.getTabAt(0).setText(myFavoriteActivity.getResources().getString(R.string.app_name));
                myFavoriteActivity.tabLayout.getTabAt(1).setText(myFavoriteActivity.getResources().getString(R.string.intro_head2));
                myFavoriteActivity.tabLayout.getTabAt(2).setText(myFavoriteActivity.getResources().getString(R.string.intro_head3));
                return;
            }
            case 2: {
                ((ParallaxActivity) obj).loadLayerImage();
                return;
            }
            case 3: {
                WallpaperCombineThread wallpaperCombineThread = (WallpaperCombineThread) obj;
                // The toast reads the save message from resources and appends the output path
                // after a single space.
                Toast.makeText(wallpaperCombineThread.activity, wallpaperCombineThread.activity.getString(R.string.dow_at) + " " + wallpaperCombineThread.outputPath, Toast.LENGTH_SHORT).show();
                return;
            }
            case 4: {
                WallpaperSaveThread wallpaperSaveThread = (WallpaperSaveThread) obj;
                try {
                    // The dialog is dismissed only when it exists and its activity is not
                    // finishing; the result dialog is shown in either case.
                    if (((WallpaperApplyTarget) wallpaperSaveThread.applyTarget).progressDialog != null && !((WallpaperApplyTarget) wallpaperSaveThread.applyTarget).activity.isFinishing()) {
                        ((WallpaperApplyTarget) wallpaperSaveThread.applyTarget).progressDialog.dismiss();
                    }
                    WallpaperViewpagerActivity wallpaperViewpagerActivity = ((WallpaperApplyTarget) wallpaperSaveThread.applyTarget).activity;
                    String string = wallpaperViewpagerActivity.getString(R.string.wall_changed);
                    int flag = WallpaperViewpagerActivity.DEFAULT_FLAG;
                    wallpaperViewpagerActivity.showResultDialog(string, "", false);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 5: {
                HomeAdapter homeAdapter = (HomeAdapter) obj;
                // Advance the carousel, wrapping back to the first page at the end
                try {
                    // The carousel moves only when the adapter, its holder, the pager and a
                    // non-empty category list are all present; otherwise the call does nothing.
                    if (homeAdapter.carouselAdapter != null && homeAdapter.carouselHolder != null && homeAdapter.carouselHolder.pager != null && homeAdapter.categories != null && homeAdapter.categories.size() > 0) {
                        // On the last page the pager wraps to 0. With 5 items at position 4, 5 ==
                        // 4 + 1, so it scrolls back to the first page; at position 2 it scrolls to
                        // 3 instead. The scroll speed is set only on this wrap path.
                        if (homeAdapter.carouselAdapter.getItemCount() == homeAdapter.carouselHolder.pager.getCurrentPosition() + 1) {
                            homeAdapter.carouselHolder.pager.setMillisecondsPerInch(25.0f);
                            homeAdapter.carouselHolder.pager.smoothScrollToPosition(0);
                            return;
                        }
                        RecyclerViewPager recyclerViewPager = homeAdapter.carouselHolder.pager;
                        recyclerViewPager.smoothScrollToPosition(recyclerViewPager.getCurrentPosition() + 1);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 6: {
                View view = ((TextInputLayout) obj).findViewById(com.google.android.material.R.id.text_input_end_icon);
                // Clicking the end icon triggers whatever action the layout has set for it, and
                // jumpDrawablesToCurrentState then ends the icon's state animations at once.
                view.performClick();
                view.jumpDrawablesToCurrentState();
                return;
            }
            // An unknown mode does nothing.
            default: {
                return;
            }
        }
    }
}
