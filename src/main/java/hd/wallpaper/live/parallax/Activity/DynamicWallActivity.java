/*
 * Screen for choosing a dynamic wallpaper set, made of charging, normal and low-battery images,
 * and the screen it applies to. onCreate fills the views from AppPreferences and enqueues a list
 * request whose listeners report back through onSuccess or onError. A pick comes back through
 * onActivityResult as a position, and applyWallpaper stores that entry's image URLs in
 * preferences. When the "isDynoEnabled" flag is set, it also preloads the images and binds
 * DynamicWallService. The target screen (0 home, 1 lock, 2 both) is saved under "setScreen" and
 * shown by updateScreenLabel.
 */
package hd.wallpaper.live.parallax.Activity;

import callbacks.CheckUserResponseListener;

import app.ads.AdsAnalyticsManager;




import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.listeners2.ThemedActivity;
import app.listeners2.DynamicWallClickListener;
import app.listeners2.WallToggleListener;

import app.task.DispatchTask;

import app.ads.adapter.ResponseCallback;
import app.ads.adapter.TaggedHolder;

import hd.wallpaper.live.parallax.APIs.DynamicWallpaperListener;
import hd.wallpaper.live.parallax.APIs.DynamicWallpaperErrorListener;
import hd.wallpaper.live.parallax.APIs.BaseRequest;
import hd.wallpaper.live.parallax.Engines.DynamicWall.DynamicWallService;
import hd.wallpaper.live.parallax.Model.DynamicWallpaper;
import hd.wallpaper.live.parallax.Model.IModel;
import hd.wallpaper.live.parallax.MyWallsApplication;
import hd.wallpaper.live.parallax.R;

import java.util.ArrayList;

import tracking.EventTracker;

import prefs.AppPreferences;

public class DynamicWallActivity extends ThemedActivity implements View.OnClickListener, ResponseCallback {
    public static final int DEFAULT_POSITION = 0;
    public AppPreferences prefs;
    public NestedScrollView rootScroll;
    public LinearLayout unavailableLayout;
    public String logTag = "MainActivity";
    public SwitchCompat applySwitch;
    public BottomSheetDialog wallDialog;
    public boolean isReady;
    public TextView screenLabel;
    /**
     * Holds 0, 1 or 2, set in onClick; values 1 and 2 are only assigned on API 24 and above.
     */
    public int selectedScreen;
    /**
     * Raw list read only by applyWallpaper, which casts each entry to DynamicWallpaper; while it
     * is null or empty, applyWallpaper does nothing.
     */
    public ArrayList wallpapers;
    /**
     * Connection object passed to bindService each time applyWallpaper binds DynamicWallService.
     */
    public final CheckUserResponseListener serviceConnection = new CheckUserResponseListener(this, 2);

    /**
     * Shows a non-cancelable progress dialog and posts a DispatchTask holding it to run 2000 ms
     * later on this thread's Handler.
     */
    public void showProgressDialog() {
        final Dialog progress = new ProgressDialog(this);
        try {
            // A BadTokenException from show is swallowed, so a window that can no longer show
            // dialogs does not crash the activity; the rest of the setup still runs.
            progress.show();
        } catch (WindowManager.BadTokenException ignored) {
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // The dialog is sized from the real display: a 1080x2340 screen gives 540 (0.5 × 1080) by
        // 468 (0.2 × 2340) pixels.
        progress.getWindow().setLayout((int) (width * .5), (int) (height * .2));
        progress.getWindow().setBackgroundDrawableResource(R.drawable.set_background);
        progress.setCancelable(false);
        progress.setContentView(R.layout.progress_dialog);
        TextView text = progress.findViewById(R.id.txt_msg);
        text.setVisibility(View.VISIBLE);
        Handler handler = new Handler();

        handler.postDelayed(
                new DispatchTask(this, false, progress, 20), 2000);
    }

    // Starts loading the charging and low-battery wallpapers ahead of time
    public void preloadWallpapers() {
        try {
            // Glide preload only warms its cache; a missing key loads the default empty string.
            // Any exception from either request is printed and swallowed, so applyWallpaper
            // continues to bind the service.
            RequestBuilder builder = Glide.with(this)
                    .asDrawable()
                    .load(prefs.sharedPreferences.getString("chargingWall", ""));
            builder.preload();


            builder = Glide.with(this)
                    .asDrawable()
                    .load(prefs.sharedPreferences.getString("low_wall", ""));
            builder.preload();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        super.onActivityResult(aRequestCode, aResultCode, aData);
        // Handles only request code 100 with RESULT_OK and non-null data; a missing "position"
        // extra falls back to entry 0.
        if (aRequestCode == 100 && aResultCode == RESULT_OK && aData != null) {
            int position = aData.getIntExtra("position", 0);
            // The progress dialog is shown only when the dynamic feature is on, because only then
            // does applyWallpaper bind the service.
            if (prefs.sharedPreferences.getBoolean("isDynoEnabled", false)) {
                showProgressDialog();
            }
            applyWallpaper(position);
        }
    }

    @Override
    public void onClick(View view) {
        // Defaults to 0, so set_home and any unlisted view id both select the home screen.
        int position = 0;
        switch (view.getId()) {
            case R.id.set_both:
                wallDialog.dismiss();
                position = 2;
                break;
            case R.id.set_lock:
                wallDialog.dismiss();
                position = 1;
                break;
            case R.id.set_home:
                wallDialog.dismiss();
                break;
        }
        if (position == 0) {
            selectedScreen = 0;
        } else if (position == 1) {
            // Below API 24 a lock or both choice leaves selectedScreen at its previous value. For
            // example, a prior 0 stays 0, and that value is still saved and labelled.
            if (Build.VERSION.SDK_INT >= 24) {
                selectedScreen = 1;
            }
        } else if (position == 2) {
            if (Build.VERSION.SDK_INT >= 24) {
                selectedScreen = 2;
            }
        }
        // commit writes synchronously, so updateScreenLabel, which reads through prefs, sees the
        // new value.
        prefs.sharedPreferences.edit().putInt("setScreen", selectedScreen).commit();
        updateScreenLabel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated layout picks it up.
        applyTheme();
        setContentView(R.layout.activity_dynamic_wall);
        setHeader(getString(R.string.dynamic_wall), "", true);
        prefs = AppPreferences.getInstance(this);
        applySwitch = findViewById(R.id.apply_switch);
        screenLabel = findViewById(R.id.selected_screen);
        DynamicWallService cs = new DynamicWallService();
        rootScroll = findViewById(R.id.rootLayout);
        unavailableLayout = findViewById(R.id.layoutDynamicFeatureUnavailable);
        findViewById(R.id.help).setVisibility(View.VISIBLE);
        findViewById(R.id.help).setOnClickListener(new DynamicWallClickListener(this, 0));
        FrameLayout AdContainer1 = findViewById(R.id.AdContainer1);
        showBannerAd(AdContainer1);

        ImageView imgbanner = findViewById(R.id.image_banner);
        String fourthImageURL = prefs.sharedPreferences.getString("ImageURL", "");
        Glide.with(this).load(fourthImageURL).into(imgbanner);

        updateScreenLabel();
        // The switch is set from the stored flag before WallToggleListener is attached, so this
        // initial setChecked does not trigger the listener.
        if (prefs.sharedPreferences.getBoolean("isDynoEnabled", false)) {
            applySwitch.setChecked(true);
        } else {
            applySwitch.setChecked(false);
        }
        AdsAnalyticsManager.instance.showInterstitial(this, false);
        findViewById(R.id.select_wall).setOnClickListener(new DynamicWallClickListener(this, 1));
        applySwitch.setOnCheckedChangeListener(new WallToggleListener(this, 0));
        findViewById(R.id.selWallScreen).setOnClickListener(new DynamicWallClickListener(this, 2));
        // Progress view is made visible while the list request is pending.
        findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
        // Request the list of dynamic wallpapers; results arrive in onSuccess / onError
        AppPreferences appPreferences = AppPreferences.getInstance(MyWallsApplication.instance);
        BaseRequest request = new BaseRequest(1, "https://wallserver.example/api/v1/get_dynamic_list.php", null,
                new DynamicWallpaperListener(appPreferences, this),
                new DynamicWallpaperErrorListener(appPreferences, this));
        // The request is queued on an application-scoped holder, so it does not depend on this
        // activity's context.
        TaggedHolder.getInstance(MyWallsApplication.instance).enqueue(request);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // References are cleared after super.onDestroy so callbacks arriving later cannot reach
        // the views or preferences through these fields.
        logTag = null;
        prefs = null;
        applySwitch = null;
        wallDialog = null;
        screenLabel = null;
        // The list is emptied before the reference is dropped. A late onSuccess is filtered by
        // isFinishing.
        if (wallpapers != null) {
            wallpapers.clear();
        }
        wallpapers = null;
    }

    @Override
    public void onError(String message) {
        // A failed list request swaps the scroll content for the "feature unavailable" layout.
        setContentVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen instead of navigating up.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSuccess(IModel response) {
        // Results for a finishing activity are dropped; runOnUiThread runs the task immediately on
        // the UI thread, or posts it there from another thread.
        if (!isFinishing()) {
            runOnUiThread(new DispatchTask(this, false, response, 19));
        }
    }

    /**
     * Toggles between the main scroll view and the unavailable layout so exactly one is visible.
     */
    public void setContentVisible(boolean visible) {
        if (visible) {
            rootScroll.setVisibility(View.VISIBLE);
            unavailableLayout.setVisibility(View.GONE);
        } else {
            rootScroll.setVisibility(View.GONE);
            unavailableLayout.setVisibility(View.VISIBLE);
        }
    }

    public void applyWallpaper(int position) {
        if (wallpapers != null && wallpapers.size() > 0) {
            // position must be a valid index into wallpapers, otherwise get throws; entry 0 is
            // used when the result omitted it.
            DynamicWallpaper dWall = (DynamicWallpaper) wallpapers.get(position);
            EventTracker.putString("chargingWall", prefs.sharedPreferences, dWall.getImg_charging());
            EventTracker.putString("normal_wall", prefs.sharedPreferences, dWall.getImg_normal());
            EventTracker.putString("low_wall", prefs.sharedPreferences, dWall.getImg_low());
            // ImageURL is committed and then read back, so the banner shows the same value that
            // onCreate will load next time.
            prefs.sharedPreferences.edit().putString("ImageURL", dWall.getImageUrl()).commit();
            ImageView imgbanner = findViewById(R.id.image_banner);
            String fourthImageURL = prefs.sharedPreferences.getString("ImageURL", "");
            Glide.with(this).load(fourthImageURL).into(imgbanner);
            // The service is bound only while the feature flag is on. BIND_AUTO_CREATE starts it
            // if it is not running, and each call binds again with the same serviceConnection.
            if (prefs.sharedPreferences.getBoolean("isDynoEnabled", false)) {
                preloadWallpapers();
                Intent intent = new Intent(this, DynamicWallService.class);
                bindService(
                        intent,
                        serviceConnection,
                        Context.BIND_AUTO_CREATE);
            }
        }
    }

    public void updateScreenLabel() {
        // A stored value outside 0 to 2 leaves the label text unchanged.
        if(prefs.getScreen()==0){
            screenLabel.setText(getResources().getString(R.string.homescreen));
        }else if (prefs.getScreen()==1){
            screenLabel.setText(getResources().getString(R.string.lockscreen));
        } else if(prefs.getScreen()==2){
            screenLabel.setText(getResources().getString(R.string.both));
        }
    }
}
