/*
 * When run, loads the next page of wallpapers for the viewer screen unless the activity is
 * finishing, passing the activity in as the response callback.
 */
package app.listeners2;

import android.text.TextUtils;

import hd.wallpaper.live.parallax.APIs.ApiRequests;
import hd.wallpaper.live.parallax.Activity.WallpaperViewpagerActivity;

public final class WallpaperFetchTask implements Runnable {
    public final WallpaperViewpagerActivity activity;

    public WallpaperFetchTask(WallpaperViewpagerActivity wallpaperViewpagerActivity) {
        activity = wallpaperViewpagerActivity;
    }

    @Override
    public final void run() {
        WallpaperViewpagerActivity host = activity;

        if (!host.isFinishing()) {
            // The index advances on every run that reaches this line, even when no request
            // follows. For example, 1 becomes 2, and a category request then asks for page "2".
            host.initialIndex++;
            // Request the next page only once, from whichever source is set
            if ((!TextUtils.isEmpty(host.categoryId) || !TextUtils.isEmpty(host.filter) || !TextUtils.isEmpty(host.searchKeyword)) && !host.adsEnabled) {
                host.adsEnabled = true;

                // A search keyword takes priority and is sent trimmed, without the page index.
                // Otherwise type 0 fetches by category, and any other type fetches popular
                // wallpapers with the filter. Every request also passes the page limit and the
                // current image id list.
                if (!TextUtils.isEmpty(host.searchKeyword)) {
                    ApiRequests.searchWallpapers
                    (host.searchKeyword.trim(),
                            host.paginationLimit + "",
                            host.buildImageIdList(), host);

                } else if (host.type == 0) {
                  ApiRequests.fetchCategoryWallpapers(host.categoryId, host.initialIndex + "", host.paginationLimit + "", host.buildImageIdList(), host);
                } else {
                    ApiRequests.fetchPopularWallpapers("" + host.initialIndex, host.paginationLimit + "", host.buildImageIdList(), host.filter, host);
                }
            }
        }
    }
}
