/*
 * Loads the user's favourite wallpapers and splits them by kind for the tabbed favourites screen.
 * onCreate shows the progress overlay and queues a favourites request; its success and error
 * listeners are both built from the shared preferences and this activity, and results come back
 * through the ResponseCallback methods. onSuccess sorts each returned wallpaper into the video,
 * movement or static list, then posts a DeferredUiTask with argument 1 to the main thread.
 * onDestroy empties and drops the lists and clears the view references.
 */
package hd.wallpaper.live.parallax.Activity;

import app.ads.AdsAnalyticsManager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import hd.wallpaper.live.parallax.APIs.FavoriteWallpaperErrorListener;
import hd.wallpaper.live.parallax.APIs.FavoriteWallpaperListener;
import hd.wallpaper.live.parallax.APIs.GenericApiRequest;
import hd.wallpaper.live.parallax.Model.IModel;
import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.Model.WallpaperInfoModel;
import hd.wallpaper.live.parallax.MyWallsApplication;
import hd.wallpaper.live.parallax.R;

import java.util.ArrayList;

import app.ads.adapter.ResponseCallback;
import app.ads.adapter.TaggedHolder;

import app.listeners2.DeferredUiTask;
import app.listeners2.ThemedActivity;

import prefs.AppPreferences;

public class MyFavoriteActivity extends ThemedActivity implements ResponseCallback {

    /**
     * Each list is only appended to by onSuccess and never reset there, so a second response adds
     * its items after those of the first.
     */
    public ArrayList<Wallpaper> videoWallpapers = new ArrayList<>();
    public ArrayList<Wallpaper> movementWallpapers = new ArrayList<>();
    public ArrayList<Wallpaper> staticWallpapers = new ArrayList<>();
    public Bundle savedInstanceState;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public FragmentManager fragmentManager;
    public boolean isDataLoaded;

    @Override
    public final void onSuccess(IModel response) {
        // A response that arrives once the screen is closing is dropped before any sorting or UI
        // work.
        if (MyFavoriteActivity.this.isFinishing())
            return;
        WallpaperInfoModel wallpaperModel = (WallpaperInfoModel) response;
        // A null model or a false status skips the sorting, but the UI task below is still posted
        // with whatever the lists already hold.
        if (wallpaperModel != null && wallpaperModel.getStatus()) {
            if (wallpaperModel.getData() != null) {
                for (Wallpaper wallpaper : wallpaperModel.getData()) {
                    // Video item
                    if (!TextUtils.isEmpty(wallpaper.getVideoPath())) {
                        videoWallpapers.add(wallpaper);
                    }
                    // Movement item
                    else if (!TextUtils.isEmpty(wallpaper.getMovementsString())) {
                        movementWallpapers.add(wallpaper);
                    }
                    // static item
                    else if (!TextUtils.isEmpty(wallpaper.getImg_path_small_static())) {
                        staticWallpapers.add(wallpaper);
                    }
                }
            }
        }

        // runOnUiThread makes the task run on the main thread whichever thread delivered the
        // response; if the caller is already on it, the task runs at once.
        runOnUiThread(new DeferredUiTask(MyFavoriteActivity.this, 1));
    }

    @Override
    public final void onError(String error) {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTheme();
        setContentView(R.layout.activity_favorite);
        this.savedInstanceState = savedInstanceState;
        setHeader(getString(R.string.my_favourite), "", true);
        fragmentManager = getSupportFragmentManager();
        viewPager = findViewById(R.id.viewpager);

        tabLayout = findViewById(R.id.tabs);
        AdsAnalyticsManager.instance.showInterstitial(this, false);

        // The progress overlay is made visible before the request is queued; nothing in this class
        // hides it again.
        findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
        AppPreferences preferences = AppPreferences.getInstance(MyWallsApplication.themedContext);

        // The request has no body; both listeners get the same preferences and this activity.
        GenericApiRequest favoriteReq = new GenericApiRequest(
                1,
                "https://wallpapers.example/api/v1/get_favorite_wallpaper.php",
                null,
                new FavoriteWallpaperListener(preferences, MyFavoriteActivity.this),
                new FavoriteWallpaperErrorListener(preferences, MyFavoriteActivity.this)
        );
        // Queued through the holder taken from the application-wide themed context, not from this
        // activity.
        TaggedHolder.getInstance(MyWallsApplication.themedContext).enqueue(favoriteReq);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // References are cleared only after super.onDestroy(), and each list is emptied before its
        // field is set to null.
        viewPager = null;
        tabLayout = null;
        if (videoWallpapers != null) {
            videoWallpapers.clear();
        }
        videoWallpapers = null;
        if (movementWallpapers != null) {
            movementWallpapers.clear();
        }
        movementWallpapers = null;
        if (staticWallpapers != null) {
            staticWallpapers.clear();
        }
        staticWallpapers = null;
        isDataLoaded = false;
        fragmentManager = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            finish(); // close this activity and return to the previous one
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
