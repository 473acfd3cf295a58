/*
 * Runnable holding three actions for HomeFragment, picked by type. Type 0 keeps the home list's
 * recent row (type_data 6) in step with recentStore. With recent items it refreshes that row's
 * adapter in reverse order, or inserts the row if it is missing; with none it removes such rows.
 * Type 1 resets reload state and calls loadPage. Any other type ends a load by stopping the
 * refresh, dropping a trailing "-99" entry from loadedItems and hiding the progress bar.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.View;

import app.home.HomeAdapter;
import app.home.WallpaperAdapter;
import hd.wallpaper.live.parallax.Fragments.HomeFragment;
import hd.wallpaper.live.parallax.Model.HomeModelClass;
import hd.wallpaper.live.parallax.Model.Wallpaper;

import java.util.ArrayList;
import java.util.Collections;

public final class HomeFragmentTask implements Runnable {

    public final int type;
    public final HomeFragment fragment;

    public HomeFragmentTask(HomeFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int i;
        boolean exist;
        HomeFragment fragment = this.fragment;

        switch (type) {
            case 0:
                // IS_RECENT defaults to true, so the recent row is managed unless the preference
                // was stored as false. When it is false, nothing in the list changes.
                if ((fragment).prefsManager.sharedPreferences.getBoolean("IS_RECENT", true)) {
                    ArrayList<Wallpaper> recentItems = fragment.recentStore.getAll();
                    if (recentItems.size() > 0) {
                        exist = false;
                        // Rows with type_data 6 are the recent rows this task inserts. The scan
                        // only records whether one exists and stops at the first match.
                        for (i = 0; i < fragment.homeItems.size(); i++) {
                            if (((HomeModelClass) fragment.homeItems.get(i)).type_data == 6) {
                                exist = true;
                                break;
                            }
                        }
                        // With no adapter the list is left as it is, even when the recent row is
                        // missing.
                        HomeAdapter adapter = (fragment).adapter;
                        if (adapter != null) {
                            if (exist) {
                                WallpaperAdapter recentAdapter = adapter.recentAdapter;
                                if (recentAdapter != null) {
                                    // The list from getAll is reversed in place, so entries [a, b,
                                    // c] are shown as [c, b, a].
                                    Collections.reverse(recentItems);
                                    recentAdapter.items.clear();
                                    // clear() empties the adapter's current list object before a
                                    // new copy of the recent items replaces it.
                                    recentAdapter.items = new ArrayList<Wallpaper>(recentItems);
                                    recentAdapter.notifyDataSetChanged();
                                }
                            } else {
                                String name;
                                // IS_RECENT_POSITION picks the insert index. The default -1, or
                                // any value above the row count, falls back to the end. For
                                // example, with 5 rows a stored 7 becomes 5 and a stored 3 stays
                                // 3.
                                int recentIndex = (fragment).prefsManager.sharedPreferences.getInt("IS_RECENT_POSITION", -1);
                                if (recentIndex < 0 || recentIndex > (fragment).homeItems.size()) recentIndex = (fragment).homeItems.size();
                                String recentName = (fragment).prefsManager.sharedPreferences.getString("IS_RECENT_NAME", "");

                                // Only a name with text is trimmed; an empty name is passed on as
                                // it is.
                                if (!TextUtils.isEmpty(recentName)) {
                                    name = recentName.trim();
                                } else {
                                    name = recentName;
                                }
                                // The adapter's cached recentAdapter is cleared before the new
                                // recent row is added and announced.
                                adapter.recentAdapter = null;
                                (fragment).homeItems.add(recentIndex, new HomeModelClass(6, name, null, "-100", true));
                                // Notifying at the same index keeps the adapter's positions in
                                // line with homeItems.
                                adapter.notifyItemInserted(recentIndex);
                            }
                        }
                    } else {
                        // With no recent items, every matching row is removed from homeItems and
                        // then announced, first for its position and then as a full data change.
                        for (i = 0; i < fragment.homeItems.size(); i++) {
                            if (((HomeModelClass) fragment.homeItems.get(i)).type_data == 6) {
                                (fragment).homeItems.remove(i);
                                (fragment).adapter.notifyItemRemoved(i);
                                (fragment).adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                break;
            case 1:
                try {
                    HomeFragment home = fragment;
                    // reload, an empty availableIds and firstLoad set to false are all in place
                    // before loadPage runs. Any exception is printed and swallowed.
                    home.reload = true;
                    home.availableIds = "";
                    home.firstLoad = false;
                    home.loadPage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                fragment.stopRefreshing();

                // Requiring size > 0 keeps size() - 1 from being -1. The empty-id check below
                // keeps equalsIgnoreCase from running on a null id.
                if (fragment.loadedItems != null && fragment.loadedItems.size() > 0) {
                    ArrayList<Wallpaper> wallpapers= fragment.loadedItems;

                    if (!TextUtils.isEmpty(wallpapers.get(wallpapers.size() - 1).getImgId())) {
                        ArrayList<Wallpaper> list1 = fragment.loadedItems;

                        // Only the last entry is examined, so at most one "-99" item is removed
                        // per run.
                        if (list1.get(list1.size() - 1).getImgId().equalsIgnoreCase("-99")) {
                            ArrayList<Wallpaper> items = fragment.loadedItems;
                            items.remove(items.size() - 1);
                        }
                    }
                }
                // The progress bar is hidden whether or not an entry was removed.
                fragment.progressBar.setVisibility(View.GONE);
                break;
        }

    }
}
