package app.ui.listeners;

import androidx.fragment.app.Fragment;

import app.common.UiAction;
import prefs.AppPreferences;
import app.tasks.BackgroundTask;
import hd.wallpaper.live.parallax.Activity.AutoWallChangerActivityNew;
import hd.wallpaper.live.parallax.Activity.DownloadWallsActivity;
import hd.wallpaper.live.parallax.Activity.SplashActivity;
import hd.wallpaper.live.parallax.Fragments.FavFragment;

/**
 * Runs background work chosen by type against a target whose class depends on that type. The casts
 * fail if target and type do not match.
 */
public final class WorkerThread extends Thread {

    public final int type;
    public final Object target;

    public WorkerThread(Object target, int type) {
        this.type = type;
        this.target = target;
    }
    /**
     * Decoder thread: the name is fixed and type is always 1.
     */
    /* library internals (ExoPlayer SimpleDecoder thread), not app code: kept out of the build
    public WorkerThread(C1.g_2 decoder) {

        super("ExoPlayer:SimpleDecoder");
        this.type = 1;
        this.target = decoder;
    }
    */

    public void run() {
        switch (this.type) {
            case 0:
                {
                    Fragment fragment = (FavFragment) this.target;
                    super.run();
                    try {
                        // If the activity is gone or finishing, nothing is posted. A failure
                        // during these checks is logged, and the post still goes ahead.
                        if (fragment.getActivity() == null) {
                            return;
                        }

                        if (fragment.getActivity().isFinishing()) {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    fragment.getActivity().runOnUiThread(new BackgroundTask(this, 6));
                }
                break;
            /* library internals (ExoPlayer SimpleDecoder thread), not app code: kept out of the build
            case 1:
                C1.g_2 decoder = (C1.g_2) this.target;
                try {
                    // Repeats until decoder.d() returns false. The case ends only by return or
                    // throw, so it never falls into case 2.
                    while (true) {
                        boolean terminating = decoder.d();

                        if (!terminating) {
                            return;
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt is rethrown unchecked because run cannot throw checked
                    // exceptions.
                    throw new IllegalStateException(e);
                }
            */

            case 2:
                AutoWallChangerActivityNew activity = (AutoWallChangerActivityNew) this.target;
                super.run();
                try {
                    if (activity.isFinishing()) {
                        return;
                    }

                    if (activity.wallpapers != null) {
                        // The list is rebuilt on this thread from local storage, then the
                        // selection is reapplied only if a category was saved.
                        activity.wallpapers.clear();
                    }

                    activity.wallpapers.addAll(AutoWallChangerActivityNew.loadLocalWallpapers(activity));
                    if (!activity.prefs.sharedPreferences.getString("CATEGORY_SELECTED", "").isEmpty()) {
                        AutoWallChangerActivityNew.markSelected(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The UI update is skipped when the activity is finishing. Unlike case 3, this
                // check is made again after loading.
                if (!activity.isFinishing()) {
                    activity.runOnUiThread(new BackgroundTask(this, 23));
                }
                break;
            case 3:
                DownloadWallsActivity activity1 = (DownloadWallsActivity) this.target;
                super.run();
                try {
                    if (activity1.isFinishing()) {
                        return;
                    }

                    if (activity1.downloadedWallpapers != null) {
                        activity1.downloadedWallpapers.clear();
                    }

                    activity1.downloadedWallpapers.addAll(DownloadWallsActivity.loadDownloadedWallpapers(activity1));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                activity1.runOnUiThread(new BackgroundTask(this, 27));
                return;
            default:
                super.run();
                // Every type other than 0 to 3 is treated as the splash case. Preferences are
                // initialized before the UI action runs.
                SplashActivity activity2 = (SplashActivity)this.target;
                AppPreferences.initialize(activity2);
                activity2.runOnUiThread(new UiAction(3));
        }

    }
}
