/*
 * Dispatches the buttons of the wallpaper viewer screen by action code. Code 0 closes the screen,
 * and code 1 queues a delete request for the wallpaper being shown. Code 6 closes the viewer's
 * dialog and opens the editor with the wallpaper's two static image paths. The remaining codes
 * record a choice in the activity's progress, shareRequested and waitingForDownload fields, then
 * call setWallpaper.
 */
package app.listeners2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.safedk.android.utils.Logger;

import app.ads.adapter.TaggedHolder;
import app.listeners.MultiTargetListener;
import hd.wallpaper.live.parallax.APIs.DeletePostRequest;
import hd.wallpaper.live.parallax.APIs.ModelErrorListener;
import hd.wallpaper.live.parallax.APIs.ModelResponseListener;
import hd.wallpaper.live.parallax.Activity.EditWallpaperActivity;
import hd.wallpaper.live.parallax.Activity.WallpaperViewpagerActivity;
import hd.wallpaper.live.parallax.MyWallsApplication;
import prefs.AppPreferences;

public final class WallpaperActionListener implements View.OnClickListener {
    public WallpaperActionListener(WallpaperViewpagerActivity wallpaperViewpagerActivity, int i) {
        this.action = i;
        this.activity = wallpaperViewpagerActivity;

    }

    /**
     * 0 closes, 1 deletes and 6 edits. Codes 2 to 5 and every other value start setWallpaper with
     * different settings.
     */
    public final int action;
    public final WallpaperViewpagerActivity activity;


    /**
     * Writes a log line, then starts the activity. A null intent is ignored.
     */
    public static void startActivitySafely(Context instance, 
                Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");if (intent == null) {
            return;
        }

        instance.startActivity(intent);
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.finish();
                return;
            case 1:
                // The success and error callbacks are both wrapped around one MultiTargetListener
                // built from this listener.
                MultiTargetListener listener = new MultiTargetListener(
                        this, 17);

                AppPreferences.getInstance(MyWallsApplication.themedContext);
                // The request is keyed by the wallpaper's image id and sent through the queue that
                // TaggedHolder holds for the application context.
                DeletePostRequest
                        request = new DeletePostRequest(new ModelResponseListener(listener),
                        new ModelErrorListener(listener),
                        (this.activity.wallpaper.getImgId())
                );
                TaggedHolder.getInstance(MyWallsApplication.themedContext).enqueue(request);
                return;

            case 2: {
                WallpaperViewpagerActivity viewpagerActivity =
                        this.activity;
                // Codes 2, 3, 4 and 5 set progress to 0, 1, 2 and 3. Every code clears
                // shareRequested, and all except code 5 set waitingForDownload.
                viewpagerActivity.progress = 0;
                viewpagerActivity.shareRequested = false;
                viewpagerActivity.waitingForDownload = true;
                viewpagerActivity.setWallpaper();
                return;
            }

            case 3: {
                WallpaperViewpagerActivity viewpagerActivity =
                        this.activity;
                viewpagerActivity.progress = 1;
                viewpagerActivity.shareRequested = false;
                viewpagerActivity.waitingForDownload = true;
                viewpagerActivity.setWallpaper();
                return;
            }

            case 4: {
                WallpaperViewpagerActivity viewpagerActivity =
                        this.activity;
                viewpagerActivity.progress = 2;
                viewpagerActivity.shareRequested = false;
                viewpagerActivity.waitingForDownload = true;
                viewpagerActivity.setWallpaper();
                return;
            }

            case 5: {
                WallpaperViewpagerActivity viewpagerActivity =
                        this.activity;
                viewpagerActivity.progress = 3;
                viewpagerActivity.shareRequested = false;
                // Only code 5 leaves waitingForDownload false.
                viewpagerActivity.waitingForDownload = false;
                viewpagerActivity.setWallpaper();
                return;
            }

            case 6: {
                WallpaperViewpagerActivity viewpagerActivity =
                        this.activity;
                AppCompatDialog dialog =
                        viewpagerActivity.dialog;
                // The dialog may not exist, so it is dismissed only when present, before the
                // editor opens.
                if (dialog != null) {
                    dialog.dismiss();
                }
                Intent intent =
                        new Intent(this.activity,
                                EditWallpaperActivity.class);
                // The editor receives the full-size static path as "url" and the small static path
                // as "url_small".
                intent.putExtra("url", this.activity.wallpaper
                        .getImg_path_uhd_static());
                intent.putExtra("url_small", this.activity.wallpaper
                        .getImg_path_small_static());
                startActivitySafely
                    (viewpagerActivity, intent);
                return;
            }

            default: {
                WallpaperViewpagerActivity viewpagerActivity =
                        this.activity;
                // Any action code not listed above, such as 7, uses progress 100 with
                // waitingForDownload set.
                viewpagerActivity.progress = 100;
                viewpagerActivity.shareRequested = false;
                viewpagerActivity.waitingForDownload = true;
                viewpagerActivity.setWallpaper();
            }
        }
    }
}
