/*
 * Shows one layered 4D wallpaper passed in the launching intent's extras under "post". Its layer
 * files are fetched to local storage one at a time, then previewed in a GLSurfaceView whose
 * ParallaxRenderer moves with device tilt. loadLayerImage and showNextLayer advance layerIndex
 * until every layer exists, and only then does initViews build the renderer, SensorHelper and
 * action buttons. onResume and onPause drive sensors and renderer ticking through
 * updateRenderState, which does nothing until initViews has run. The set button opens the system
 * live wallpaper picker for FourDWallpaperService, and onActivityResult saves the choice, notifies
 * service entries and records history.
 */
package hd.wallpaper.live.parallax.Activity;

import wallpaper.render.FrameListener;
import wallpaper.render.ParallaxRenderer;
import wallpaper.render.PowerSaveReceiver;

import sensor.SensorHelper;
import sensor.SensorListener;

import animation.AnimatorListener;
import com.thekhaeng.pushdownanim.PushDownAnim;

import app.listeners.MultiTargetListener;

import app.listeners2.ActivityLoadCallback;
import app.listeners2.DeferredUiTask;
import app.listeners2.DrawerAnimListener;
import app.listeners2.ParallaxUpdateListener;
import app.listeners2.RelativeLayoutAnimListener;
import app.listeners2.ThemedActivity;
import app.listeners2.WallpaperCombineThread;

import app.ads.adapter.TaggedHolder;

import app.ui.util.AppUtils;
import app.ui.util.WallpaperSettings;

import service.ServiceHelper;

import tracking.EventTracker;

import transitions.ActivityAnimatorListener;

import prefs.AppPreferences;

import storage.HistoryStore;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;

import handlers.FavoriteResultCallback;
import com.safedk.android.utils.Logger;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.ThinDownloadManager;

import hd.wallpaper.live.parallax.APIs.ApiRequests;
import hd.wallpaper.live.parallax.APIs.DeleteFourdRequest;
import hd.wallpaper.live.parallax.APIs.ErrorCallbackListenerQ;
import hd.wallpaper.live.parallax.APIs.DeleteFourdListener;
import hd.wallpaper.live.parallax.Engines.FourD.FourDWallpaperService;
import hd.wallpaper.live.parallax.Model.UserInfoModel;
import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.MyViews.RoundedHorizontalProgressBar;
import hd.wallpaper.live.parallax.MyWallsApplication;
import hd.wallpaper.live.parallax.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public class ParallaxActivity extends ThemedActivity implements View.OnClickListener, SensorListener, FrameListener {

    /**
     * Zero serves both as the unset margin and as the base for sensor axis offsets, so DEFAULT_INT
     * + 1 and DEFAULT_INT + 2 read axes 1 and 2.
     */
    public static final int DEFAULT_INT = 0;
    /**
     * Id that ThinDownloadManager.add returned for the latest layer request. loadLayerImage
     * queries it and adds a new request only when the manager reports STATUS_NOT_FOUND for it.
     */
    public int downloadId;
    public HistoryStore recentStore;
    public TextView titleText;
    public final String TAG = ParallaxActivity.class.getSimpleName();
    /**
     * Created in initViews after all layers are on disk and released in onDestroy. It is null
     * before and after that, so code that touches it relies on initViews having run.
     */
    public ParallaxRenderer renderer;
    public ImageView blurredImage;
    /**
     * Created in initViews, which is why requestRender, onPause and onResume check it for null.
     */
    public GLSurfaceView glView;
    public RoundedHorizontalProgressBar progressBar;
    public RoundedHorizontalProgressBar progressBarLayer1;
    public RoundedHorizontalProgressBar progressBarLayer2;
    public RoundedHorizontalProgressBar progressBarLayer3;
    public TextView txtTotalSize, txtCurrentSize, txtPercent;
    public DownloadRequest downloadRequest;
    public boolean destroyed;
    public SharedPreferences preferences;
    public SensorHelper sensorHelper;
    /**
     * True between onResume and onPause. initViews passes it to updateRenderState so that a
     * renderer built while the activity is paused does not start ticking or sensing.
     */
    public boolean resumed;
    public PowerSaveReceiver powerSaveReceiver;
    public AppPreferences preferenceHelper;
    /**
     * Read from the extras in onCreate. When it is absent the activity finishes before any layer
     * loading, and every later method dereferences it.
     */
    public Wallpaper wallpaper;
    public final int ANIMATION_DURATION = 300;
    public ImageView bannerImage;
    /**
     * The live wallpaper active when the screen opened, read only when
     * WallpaperSettings.defaultEnabled is set. onActivityResult and the set button compare its
     * class name with FourDWallpaperService.
     */
    public WallpaperInfo wallpaperInfo;
    /**
     * powerSaveEnabled follows the flag passed to setPowerSaverMode, and powerSaveMode holds the
     * system battery saver state read there. Only when both are true does updateRenderState leave
     * the sensors untouched.
     */
    public boolean powerSaveEnabled = false;
    public boolean powerSaveMode = false;
    /**
     * Toggled by img_preview. It is true while the option bars and back button are faded out to
     * show the bare preview.
     */
    public boolean previewShown;
    /**
     * Sets up the views and their theme colors, records the view, and starts the layer chain. The
     * screen stays on its loading views until showNextLayer reaches the last layer.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fragment_fourk_detail);
        recentStore = new HistoryStore(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            wallpaper = (Wallpaper) extras.getSerializable("post");
        }
        preferenceHelper = AppPreferences.getInstance(getApplicationContext());

       AppUtils.logEvent("FourD Wallpaper Screen","FourD Wallpaper", "Open");

        try {
            if (WallpaperSettings.defaultEnabled){
                wallpaperInfo = WallpaperManager.getInstance(this).getWallpaperInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Pins ll_user_option2 to the end of its parent, just below the status bar. With a 63 px
        // status bar the top margin is 68 px; when the platform dimension is not found the id is 0
        // and the margin is 5 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = (resourceId > DEFAULT_INT) ? getResources().getDimensionPixelSize(resourceId) : DEFAULT_INT;
        layoutParams.setMargins(DEFAULT_INT, (statusBarHeight + 5), DEFAULT_INT, DEFAULT_INT);

        findViewById(R.id.ll_user_option2).setLayoutParams(layoutParams);
        blurredImage = findViewById(R.id.img_blurre);
        progressBar = findViewById(R.id.progress_bar);
        // Theme 0 uses the accent color and theme 1 uses yellow, each over white; any other theme
        // value keeps the bar's layout colors. The same choice repeats for the three layer bars.
        if (preferenceHelper.getTheme() == 0) {
            progressBar.setProgressColors(getResources().getColor(R.color.white), getResources().getColor(R.color.colorAccent));
        } else if (preferenceHelper.getTheme() == 1) {
            progressBar.setProgressColors(getResources().getColor(R.color.white), getResources().getColor(R.color.yellow));
        }

        progressBarLayer1 = findViewById(R.id.progress_l1);
        if (preferenceHelper.getTheme() == 0) {
            progressBarLayer1.setProgressColors(getResources().getColor(R.color.white), getResources().getColor(R.color.colorAccent));
        } else if (preferenceHelper.getTheme() == 1) {
            progressBarLayer1.setProgressColors(getResources().getColor(R.color.white), getResources().getColor(R.color.yellow));
        }

        progressBarLayer2 = findViewById(R.id.progress_l2);
        if (preferenceHelper.getTheme() == 0) {
            progressBarLayer2.setProgressColors(getResources().getColor(R.color.white), getResources().getColor(R.color.colorAccent));
        } else if (preferenceHelper.getTheme() == 1) {
            progressBarLayer2.setProgressColors(getResources().getColor(R.color.white), getResources().getColor(R.color.yellow));
        }

        progressBarLayer3 = findViewById(R.id.progress_l3);
        if (preferenceHelper.getTheme() == 0) {
            progressBarLayer3.setProgressColors(getResources().getColor(R.color.white), getResources().getColor(R.color.colorAccent));
        } else if (preferenceHelper.getTheme() == 1) {
            progressBarLayer3.setProgressColors(getResources().getColor(R.color.white), getResources().getColor(R.color.yellow));
        }

        progressBar.setVisibility(View.GONE);
        findViewById(R.id.ll_fourd).setVisibility(View.VISIBLE);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.img_preview).setOnClickListener(this);
        txtCurrentSize = findViewById(R.id.txt_curr_size);
        txtTotalSize = findViewById(R.id.txt_total_size);
        txtPercent = findViewById(R.id.txt_perc);
        txtPercent.setVisibility(View.GONE);
        bannerImage = findViewById(R.id.img_banner);
        TextView textView = findViewById(R.id.title);
        titleText = findViewById(R.id.tView);

        // Checked after the view lookups but before anything reads the wallpaper; finish plus
        // return skips the rest of onCreate.
        if (wallpaper == null) {
            finish();
            return;
        }
        String imgId = wallpaper.getImgId();

        if (!TextUtils.isEmpty(wallpaper.getThumb_img())) {
            String threeBg = wallpaper.getThumb_img();

            // Loads the thumbnail as a bitmap at its own full size, since Integer.MIN_VALUE is
            // Glide's full-size marker. The result goes to ActivityLoadCallback in mode 2, and
            // submit does not block this thread.
            com.bumptech.glide.Glide
                    .with(this)
                    .asBitmap()
                    .load(threeBg)
                    .listener(new ActivityLoadCallback(this, 2))
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE);

        }
        try {

            // IS_4D_VIEW_COUNT holds viewed ids joined by underscores, and wrapping both sides in
            // underscores matches whole ids only. With "12_345" stored, id "34" is not found in
            // "_12_345_", so the value becomes "12_345_34". An empty value is replaced by the id
            // alone, and commit writes synchronously.
            AppPreferences appPrefs = AppPreferences.getInstance(getApplicationContext());
            if (appPrefs.prefs.getString("IS_4D_VIEW_COUNT", "").equalsIgnoreCase("")) {
                String imageID = wallpaper.getImgId();
                appPrefs.prefs.edit().putString("IS_4D_VIEW_COUNT", imageID).commit();
            } else if (!("_" + appPrefs.prefs.getString("IS_4D_VIEW_COUNT", "") + "_").contains("_" + wallpaper.getImgId() + "_")) {

                String imageIDs = appPrefs.prefs.getString("IS_4D_VIEW_COUNT", "") + "_" + wallpaper.getImgId();
                appPrefs.prefs.edit().putString("IS_4D_VIEW_COUNT", imageIDs).commit();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // With an empty id no layer is fetched, so the chain that ends in initViews does not start
        // from here.
        if (!TextUtils.isEmpty(wallpaper.getImgId()))
            loadLayerImage();

        // The heart is tinted red only when the id is already in the user's liked 4D list;
        // otherwise any filter is cleared.
        if (AppUtils.isLiked4D(MultiTargetListener.getInstance(getApplicationContext()), wallpaper.getImgId())) {
            ((ImageView) findViewById(R.id.img_favorite)).setColorFilter(ContextCompat.getColor(ParallaxActivity.this, R.color.like_red), PorterDuff.Mode.MULTIPLY);
        } else {
            ((ImageView) findViewById(R.id.img_favorite)).setColorFilter(null);
        }

        findViewById(R.id.rl_photos).setDrawingCacheEnabled(true);

    }

    /**
     * Fades a view from transparent to opaque over 300 ms after a 700 ms delay. setAlphaAnimation
     * relies on that delay so the option bars appear while the loading view is still fading.
     */
    public static void setFadeINButton(View imageButton) {
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(imageButton, "alpha", 0.0f, 1.0f);
        fadeOutAnimator.setDuration(300);
        fadeOutAnimator.setStartDelay(700);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(fadeOutAnimator);
        animatorSet.addListener(new AnimatorListener(4));
        animatorSet.start();
    }

    /**
     * Comma-joined file names, each cut after its last "/". {"a/l1.png", "l2.png"} gives
     * "l1.png,l2.png". An empty array gives "".
     */
    public static String joinFileNames(String[] arr) {
        String tmp = "";
        String result = "";
        for (int i = 0; i < arr.length; i++) {
            tmp = arr[i];
            // lastIndexOf returns -1 when there is no slash, so substring(0) keeps the whole name.
            result += tmp.substring(tmp.lastIndexOf("/") + 1);
            if (i < arr.length - 1) result += ",";
        }
        return result;
    }

    /**
     * Joins the values unchanged, so {"1", "2"} gives "1,2" and an empty array gives "". A null
     * element is concatenated as the text "null".
     */
    public static String joinWithComma(String[] arr) {
        String result = "";
        for (int i = 0; i < arr.length; i++) {
            result += arr[i];
            if (i < arr.length - 1) result += ",";
        }
        return result;
    }

    /**
     * Called by the renderer, which holds this activity as its FrameListener. Because glView
     * renders only when dirty, a frame is drawn only after such a request; calls before initViews
     * or after onDestroy are ignored.
     */
    @Override
    public final void requestRender() {
        if (glView != null) {
            glView.requestRender();
        }
    }

    /**
     * Maps sensor axes to renderer movement by orientation, turning them a quarter turn in
     * portrait. With {0, 0.3, -0.1}, landscape passes (0.3, -0.1) and portrait passes (0.1, 0.3).
     * sensorHelper is built after renderer in initViews, so its callbacks arrive only once the
     * renderer exists.
     */
    @Override
    public final void onTilt(float[] axisValues) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            renderer.updateMovement(axisValues[DEFAULT_INT + 1], axisValues[DEFAULT_INT + 2]);
        } else {
            renderer.updateMovement(-axisValues[DEFAULT_INT + 2], axisValues[DEFAULT_INT + 1]);
        }
    }

    /**
     * The request code is not checked, so any OK result counts as the wallpaper having been set.
     * That path saves it and posts it to entry 6. It also records a history row of type 2 with the
     * joined layer names, movements and speed divisions, then dispatches the history, reversed, to
     * entry 7.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            preferenceHelper.saveWallpaper(wallpaper);
            // A running 4D engine (listening on entry 6) reloads the newly saved wallpaper.
            ServiceHelper.getInstance().findOrCreateEntry(6).post(11, wallpaper);

            // Local time of the set, formatted as yyyy-MM-dd HH:mm:ss and stored with the history
            // row.
            String normalShiredDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());


            // Only bare file names are stored for layers; folder_path is passed separately.
            String layers = joinFileNames(wallpaper.getLayers());
            Log.e(TAG, "onActivityResult: Layers-->" + layers);

            String movement = joinWithComma(wallpaper.getMovements());
            String speedDivisions = joinWithComma(wallpaper.getSpeed_division());

            recentStore.record(wallpaper.getImgId(),
                    null,
                    null,
                    null,
                    null,
                    movement,
                    speedDivisions,
                    wallpaper.getFull_img(),
                    wallpaper.getThumb_img(),
                    layers,
                    wallpaper.getFolder_path(),
                    normalShiredDate,
                    2);
            ArrayList post = recentStore.getHistory();
            Collections.reverse(post);

            ServiceHelper.getInstance().findOrCreateEntry(7).dispatch(13, post);
            Toast.makeText(ParallaxActivity.this, getResources().getString(R.string.wall_set_success), Toast.LENGTH_SHORT).show();

        } else if (resultCode == Activity.RESULT_CANCELED && WallpaperSettings.defaultEnabled) {

            // A canceled result still counts as success in one case: a live wallpaper is now
            // active, it differs from the one read in onCreate (or none was read), and it is
            // FourDWallpaperService. The save, post and toast then repeat, without a history row.
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            WallpaperInfo wallpaperInfoNew = wallpaperManager.getWallpaperInfo();

            // With no live wallpaper active after the picker closes, nothing is saved.
            if (wallpaperInfoNew == null) {
                return;
            }
            if (wallpaperInfo != null) {

                String oldname = wallpaperInfo.getComponent().getClassName();
            }

            String newname = wallpaperInfoNew.getComponent().getClassName();

            // No live wallpaper was known before or it changed, and it is now the 4D service
            if ((wallpaperInfo == null
                    || !wallpaperInfo.getComponent().getClassName().equals(wallpaperInfoNew.getComponent().getClassName()))
                    && wallpaperInfoNew.getComponent().getClassName().equals(FourDWallpaperService.class.getCanonicalName())) {
                preferenceHelper.saveWallpaper(wallpaper);
                ServiceHelper.getInstance().findOrCreateEntry(6).post(11, wallpaper);
                Toast.makeText(ParallaxActivity.this, getResources().getString(R.string.wall_set_success), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Dispatches every click by view id. img_back and img_preview are wired in onCreate, while the
     * delete, download, favorite and set buttons are wired only in initViews after the layers
     * load.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_preview:
                // The first tap fades the back button and both option bars to transparent over 300
                // ms and dims the preview button to 0.4 so it stays reachable. The second tap
                // reverses each step. The animation listeners receive mode codes 0/1 and 4 to 7,
                // plus the bars they act on.
                if (!this.previewShown) {
                    this.previewShown = true;
                    RelativeLayout lLUserOption1 = (RelativeLayout) findViewById(R.id.ll_user_option);
                    RelativeLayout lLUserOption2 = (RelativeLayout) findViewById(R.id.ll_user_option2);
                    ImageView backButton = (ImageView) findViewById(R.id.img_back);
                    ImageView previewButton = (ImageView) findViewById(R.id.img_preview);
                    previewButton.setBackgroundResource(R.mipmap.ic_preview_set);
                    previewButton.setAlpha(0.4f);
                    backButton.animate().alpha(0.0f).setDuration(300).setListener(new DrawerAnimListener(0,lLUserOption2, lLUserOption1));
                    lLUserOption2.animate().alpha(0.0f).setDuration(300).setListener(new RelativeLayoutAnimListener(lLUserOption2, 4));
                    lLUserOption1.animate().alpha(0.0f).setDuration(300).setListener(new RelativeLayoutAnimListener(lLUserOption1, 5));
                    return;
                }
                this.previewShown = false;
                RelativeLayout lLUserOption12 = (RelativeLayout) findViewById(R.id.ll_user_option);
                RelativeLayout lLUserOption22 = (RelativeLayout) findViewById(R.id.ll_user_option2);
                ImageView backButton2 = (ImageView) findViewById(R.id.img_back);
                ImageView previewButton2 = (ImageView) findViewById(R.id.img_preview);
                previewButton2.setBackgroundResource(R.mipmap.ic_preview);
                previewButton2.setAlpha(1.0f);
                lLUserOption12.animate().alpha(1.0f).setDuration(300).setListener(new RelativeLayoutAnimListener(lLUserOption12, 6));
                lLUserOption22.animate().alpha(1.0f).setDuration(300).setListener(new RelativeLayoutAnimListener(lLUserOption22, 7));
                backButton2.animate().alpha(1.0f).setDuration(300).setListener(new DrawerAnimListener(1,lLUserOption22, lLUserOption12));
                return;
            case R.id.fab_delete:

                // Sends a delete request for this wallpaper's id through the TaggedHolder queue.
                // Both the success and the error listener wrap the same ParallaxUpdateListener.
                final String categoryId = wallpaper.getImgId();
                ParallaxUpdateListener hea = new ParallaxUpdateListener(this);
                AppPreferences.getInstance(MyWallsApplication.themedContext);

                DeleteFourdRequest hj = new DeleteFourdRequest(
                        new DeleteFourdListener(hea),
                        new ErrorCallbackListenerQ(hea),
                        categoryId);

               TaggedHolder.getInstance(MyWallsApplication.themedContext).enqueue(hj);

                return;

            case R.id.img_back:
                finish();
                return;
            case R.id.img_downloadLL:
                // Any result other than 0 (PERMISSION_GRANTED) requests the storage permissions
                // with code 1000. onRequestPermissionsResult then resumes the save once the
                // permission is granted.
                if (ContextCompat.checkSelfPermission(this, AppUtils.getStoragePermissions()[0]) != 0) {
                    requestPermissions(AppUtils.getStoragePermissions(), 1000);
                    return;
                } else {
                    saveWallpaperImage();
                    return;
                }
            // The heart is tinted before the liked check, so it also turns red when already liked.
            // A new like adds the id to the cached user's list once, creating the list if needed,
            // then shows a toast and sends the favorite to the server. An existing like does
            // nothing more.
            case R.id.img_favoriteLL:
                ((ImageView) findViewById(R.id.img_favorite)).setColorFilter(ContextCompat.getColor(ParallaxActivity.this, R.color.like_red), PorterDuff.Mode.MULTIPLY);
                MultiTargetListener instance = MultiTargetListener.getInstance(getApplicationContext());
                if (!AppUtils.isLiked4D(instance, wallpaper.getImgId())) {
                    Wallpaper wallpaper3 = wallpaper;
                    if (instance.target != null) {
                        if (((UserInfoModel) instance.target).getLike4D() == null) {
                            ((UserInfoModel) instance.target).setLike4D(new ArrayList());
                        }
                        if (((UserInfoModel) instance.target).getLike4D() != null && !((UserInfoModel) instance.target).getLike4D().contains(wallpaper3.getImgId())) {
                            ((UserInfoModel) instance.target).getLike4D().add(wallpaper3.getImgId());
                        }
                    }
                    Toast.makeText(this, getResources().getString(R.string.set_favourite_success), Toast.LENGTH_SHORT).show();
                    String boolnew = wallpaper.getImgId();
                    ApiRequests.setFavorite(boolnew, true, false, new FavoriteResultCallback());
                    return;
                }
                return;
            case R.id.img_setLL:
                AppUtils.logEvent("FourD Wallpaper Screen","FourD Wallpaper","Set");
                // z stays true unless the live wallpaper seen in onCreate is
                // FourDWallpaperService. When it is, and defaultEnabled is set, the user confirms
                // through ParallaxUpdateListener instead of the picker opening here.
                boolean z = true;
                if (wallpaperInfo != null && wallpaperInfo.getComponent().getClassName().equals(FourDWallpaperService.class.getCanonicalName())) {
                    z = false;
                }
                if (WallpaperSettings.defaultEnabled && !z) {
                    AppUtils.showConfirmDialog(this, getResources().getString(R.string.info), getString(R.string.sure_change_parallax), new ParallaxUpdateListener(this));
                    return;
                }
                // Hand the chosen wallpaper to the live wallpaper service through the preferences
                String wallpaperJson = AppUtils.getGson().toJson(wallpaper);
                EventTracker.saveString("four_d_wallpaper_path_temp", preferenceHelper.prefs, wallpaperJson);

                // The direct picker for FourDWallpaperService is tried first, and any exception
                // falls back to the general live wallpaper chooser. Only a missing activity there
                // shows the failure toast. Both use request code 200, so onActivityResult sees
                // either outcome.
                try {
                    Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                    intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                            new ComponentName(this, FourDWallpaperService.class));
                    ParallaxActivity.startActivityForResultSafely(this,intent,200);
                } catch (Exception e) {
                    try {
                        Intent intent = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
                        intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                                new ComponentName(this, FourDWallpaperService.class));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ParallaxActivity.startActivityForResultSafely(this,intent,200);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(this, R.string.toast_failed_launch_wallpaper_chooser, Toast.LENGTH_LONG).show();
                    }
                }

                return;
            default:
                return;
        }
    }

    /**
     * Releases the download manager, sensors, power receiver and renderer, then drops the view and
     * GL references before super.onDestroy. The cleanup sits in one try, so an exception ends the
     * remaining steps of that block but not the nulling below it.
     */
    @Override
    public final void onDestroy() {
        preferenceHelper = null;
        bannerImage = null;
        wallpaperInfo = null;

        try {
            if (downloadManager != null) {
                downloadManager.release();
                downloadManager = null;
            }
            sensorHelper.stop();
            // The receiver is registered only by setPowerSaverMode(true), so it is unregistered
            // only under the same flag; a failure there is ignored.
            if (powerSaveReceiver != null && powerSaveEnabled) {
                try {
                    unregisterReceiver(powerSaveReceiver);
                } catch (Exception ignored) {
                }
            }
            if (renderer != null) {
                renderer.release();
            }
            if (glView != null) {
                glView.setRenderer((GLSurfaceView.Renderer) null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        glView = null;
        sensorHelper = null;
        preferences = null;
        renderer = null;
        powerSaveReceiver = null;
        wallpaperInfo = null;
        downloadRequest = null;
        progressBar = null;
        progressBarLayer1 = null;
        progressBarLayer2 = null;
        progressBarLayer3 = null;
        titleText = null;
        txtCurrentSize = null;
        txtPercent = null;
        txtTotalSize = null;
        destroyed = false;

        super.onDestroy();
    }

    /**
     * resumed is cleared before updateRenderState(false), so an initViews that runs later sees the
     * paused state. The call stops the sensors and renderer ticking, or only ticking when both
     * power flags are set.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (glView != null) {
            glView.onPause();
        }
        resumed = false;
        updateRenderState(false);
    }

    /**
     * Handles code 1000 from the download button. A result of 0 (granted) saves the image, -1
     * (denied) shows a toast, and an empty result array does nothing.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1000) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == 0) {
                saveWallpaperImage();
            } else if (grantResults != null && grantResults.length > 0 && grantResults[0] == -1) {
                Toast.makeText(this, R.string.allow_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Restarts the GL thread, then the sensors and ticking. Before initViews, sensorHelper is null
     * and updateRenderState returns at once.
     */
    @Override
    public final void onResume() {
        super.onResume();
        try {
            if (glView != null) {
                glView.onResume();
            }
            resumed = true;
            updateRenderState(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Targets the save directory as parallax_<id>.jpg, so id 77 gives ".../parallax_77.jpg". An
     * existing file only shows its path. Otherwise a WallpaperCombineThread gets the screen width
     * and height, the file and the path, and runs on its own thread.
     */
    public final void saveWallpaperImage() {

        String filename = "/parallax_" + wallpaper.getImgId() + ".jpg";
        String savePath = AppUtils.getSaveDirectory() + filename;

        File mediaFile = new File(savePath);
        if (mediaFile.exists()) {
            Toast.makeText(this, getString(R.string.dow_at) + " " + savePath, Toast.LENGTH_SHORT).show();
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            WallpaperCombineThread wallpaperCombineThread = new WallpaperCombineThread(this, displayMetrics.widthPixels, displayMetrics.heightPixels, mediaFile, savePath);
            wallpaperCombineThread.start();
        }
    }

    /**
     * Fades the given view out over 800 ms after a 200 ms delay, ending at 1000 ms. Both option
     * bars are set to alpha 0 before becoming visible so they do not flash, then fade in from 700
     * to 1000 ms through setFadeINButton.
     */
    public void setAlphaAnimation(View view) {

        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        fadeOutAnimator.setDuration(800);
        fadeOutAnimator.setStartDelay(200);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(fadeOutAnimator);
        animatorSet.addListener(new ActivityAnimatorListener(this, 6));
        animatorSet.start();

        findViewById(R.id.ll_user_option).setAlpha(0f);
        findViewById(R.id.ll_user_option2).setAlpha(0f);

        findViewById(R.id.ll_user_option).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_user_option2).setVisibility(View.VISIBLE);

        setFadeINButton(findViewById(R.id.ll_user_option));
        setFadeINButton(findViewById(R.id.ll_user_option2));

    }

    /**
     * Position in getLayers() of the layer being checked or fetched. showNextLayer advances it,
     * and reaching the array length means every layer is on disk.
     */
    public int layerIndex = 0;

    /**
     * Created on first need with two threads and released in onDestroy.
     */
    private ThinDownloadManager downloadManager;

    /**
     * The local path is the id's category directory plus the layer name; the remote URL is
     * folder_path plus the layer name, with no separator added. A layer already on disk skips
     * straight to showNextLayer, so cached layers advance without downloading.
     */
    public final void loadLayerImage() {
        String fileName = wallpaper.getLayers()[layerIndex];
        String storagePath = AppUtils.getCategoryDirectory(wallpaper.getImgId()) + "/" + fileName;
        try {

            if (new File(storagePath).exists()) {
                showNextLayer();
                return;
            }

            findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
            String parallaxFileName = wallpaper.getFolder_path() + wallpaper.getLayers()[layerIndex];

            int numberOfCore = 2;
            if (downloadManager == null)
                downloadManager = new ThinDownloadManager(numberOfCore);
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();

            Uri downloadUri = Uri.parse(parallaxFileName);
            Uri destinationUri = Uri.parse(storagePath);
            downloadRequest = new DownloadRequest(downloadUri)
                    .setDestinationURI(destinationUri)
                    .setPriority(DownloadRequest.Priority.HIGH)
                    .setRetryPolicy(retryPolicy)
                    .setDownloadContext("Download1")
                    .setStatusListener(new MultiTargetListener(this, 16));
            // A request is added only if the previous downloadId is unknown to the manager, and
            // its status goes to the MultiTargetListener in mode 16. An empty layer array fails
            // the index at the top and lands in the catch, which shows the download_unable toast.
            if (downloadManager.query(downloadId) == ThinDownloadManager.STATUS_NOT_FOUND)
                downloadId = downloadManager.add(downloadRequest);
        } catch (Exception e) {
            e.printStackTrace();

            try {
                Toast.makeText(ParallaxActivity.this, R.string.download_unable, Toast.LENGTH_SHORT).show();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Advances layerIndex. With three layers, the call that raises it to 3 hides the progress
     * views and runs initViews, while earlier calls post DeferredUiTask mode 2 to the UI thread.
     */
    public final void showNextLayer() {
        try {
            layerIndex = layerIndex + 1;

            if (layerIndex == wallpaper.getLayers().length) {
                findViewById(R.id.progress_krupa).setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
                initViews();
            } else {
                runOnUiThread(new DeferredUiTask(this, 2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early until initViews creates sensorHelper. With both power flags set, only renderer
     * ticking follows the lifecycle and the sensors are left as they are. Otherwise the sensors
     * and ticking start or stop together.
     */
    public final void updateRenderState(boolean resumeing) {

        if (sensorHelper == null)
            return;

        if (powerSaveEnabled && powerSaveMode) {
            if (resumeing)
                renderer.startTicking();
            else
                renderer.cancelTicking();
        } else {
            if (resumeing) {
                sensorHelper.start();
                renderer.startTicking();
            } else {
                sensorHelper.stop();
                renderer.cancelTicking();
            }
        }
    }

    /**
     * Runs once the last layer is present. It wires the action buttons, builds the GL preview and
     * renderer, applies fixed renderer settings, and reveals the option bars.
     */
    public final void initViews() {
        try {
            findViewById(R.id.fab_delete).setOnClickListener(this);
            LinearLayout download = findViewById(R.id.img_downloadLL);
            LinearLayout favorite = findViewById(R.id.img_favoriteLL);
            LinearLayout set = findViewById(R.id.img_setLL);
            ImageView back = findViewById(R.id.img_back);
            try {
                View[] views = {download, favorite, set, back};
                /* library internals, not app code (PushDownAnimList, inlined): kept out of the build
                ArrayList<ItemAnimator> animators = new ArrayList<>();
                // Every animator is prepared, reset and given a 50 ms delay, a 125 ms duration and
                // its interpolators before any of them runs.
                for (View item : views) {
                    ItemAnimator itemAnimator = ItemAnimator.forView(item);
                    itemAnimator.prepare();
                    animators.add(itemAnimator);
                }
                Iterator<ItemAnimator> itemAnimatorIterator = animators.iterator();
                while (itemAnimatorIterator.hasNext()) {
                    itemAnimatorIterator.next().reset();
                }
                Iterator<ItemAnimator> iterator = animators.iterator();
                while (iterator.hasNext()) {
                    iterator.next().startDelay = 50;
                }
                Iterator<ItemAnimator> iterator2 = animators.iterator();
                while (iterator2.hasNext()) {
                    iterator2.next().duration = 125;
                }
                AccelerateDecelerateInterpolator accelerateDecelerateInterpolator = ItemAnimator.DEFAULT_INTERPOLATOR;
                Iterator<ItemAnimator> iterator3 = animators.iterator();
                while (iterator3.hasNext()) {
                    iterator3.next().interpolator = accelerateDecelerateInterpolator;
                }
                Iterator<ItemAnimator> iterator4 = animators.iterator();
                while (iterator4.hasNext()) {
                    iterator4.next().reverseInterpolator = accelerateDecelerateInterpolator;
                }
                for (ItemAnimator run : animators) {
                    run.run(this);
                }
                */
                for (View view : views) {
                    // Each button shrinks on press over 50 ms and returns over 125 ms, and the
                    // same call sets the click listener. If this throws, the catch sets plain
                    // listeners instead.
                    PushDownAnim.setPushDownAnimTo(view)
                            .setScale(PushDownAnim.DEFAULT_PUSH_SCALE)
                            .setDurationPush(50)
                            .setDurationRelease(125)
                            .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                            .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                            .setOnClickListener(this);
                }
            } catch (Exception e) {
                e.printStackTrace();

                // Fallback when the button animation fails
                favorite.setOnClickListener(this);
                download.setOnClickListener(this);
                set.setOnClickListener(this);
                back.setOnClickListener(this);
            }

            glView = new GLSurfaceView(getApplicationContext());

            bannerImage.setVisibility(View.GONE);
            // Requests OpenGL ES 2 with 8-bit red, green and blue, and no alpha, depth or stencil
            // bits.
            glView.setEGLContextClientVersion(2);
            glView.setEGLConfigChooser(8, 8, 8, 0, 0, 0);
            // The renderer gets this activity as its FrameListener, so its requestRender calls
            // reach glView, which redraws only on request.
            renderer = new ParallaxRenderer(getApplicationContext(), wallpaper, ParallaxActivity.this, true);
            glView.setRenderer(renderer);
            glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            sensorHelper = new SensorHelper(getApplicationContext(), ParallaxActivity.this);
            this.preferences = PreferenceManager.getDefaultSharedPreferences(this);

            // These settings are overwritten on every run before being read back. apply updates
            // the in-memory values at once, so the reads below see 15, 9, false and 1.
            SharedPreferences.Editor edit = this.preferences.edit();
            edit.putBoolean("power_saver", false);
            edit.putInt("default_picture", 1);
            int i = FourDWallpaperService.DEFAULT_FLAGS;
            edit.putInt("range", 15);
            edit.putInt("delay", 9);
            edit.putBoolean("scroll", false);
            edit.apply();

            // Traced through: range 15 goes to setProgress, and delay 9 gives a render delay of 10
            // - 9 = 1. scroll false disables parallax, and default_picture 1 sets
            // usingDefaultWallpaper to false.
            renderer.setProgress(this.preferences.getInt("range", 10));
            renderer.setRenderDelay(10 - this.preferences.getInt("delay", 10));
            renderer.setParallaxEnabled(this.preferences.getBoolean("scroll", true));
            ParallaxRenderer parallaxRenderer = renderer;
            boolean z = true;
            if (this.preferences.getInt("default_picture", 0) != 0) {
                z = false;
            }

            parallaxRenderer.usingDefaultWallpaper = z;
            // Marks the textures dirty and asks for a frame, so the first draw uses the values
            // just set.
            parallaxRenderer.texturesDirty = true;
            parallaxRenderer.listener.requestRender();


            ((RelativeLayout) findViewById(R.id.rl_photos)).addView(glView);
            // power_saver was just written as false, so this call unregisters nothing and starts
            // the sensors. updateRenderState(resumed) right after stops them again if the activity
            // is paused.
            setPowerSaverMode(preferences.getBoolean("power_saver", true));

            updateRenderState(resumed);

            // When the blurred image is not showing, the header, title and delete button are
            // hidden and the option bars appear at once. Otherwise the loading view fades out and
            // the bars fade in.
            if (!findViewById(R.id.img_blurre).isShown()) {
                findViewById(R.id.rl_header).setVisibility(View.GONE);
                findViewById(R.id.tView).setVisibility(View.GONE);
                findViewById(R.id.ll_user_option).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_user_option2).setVisibility(View.VISIBLE);
                findViewById(R.id.fab_delete).setVisibility(View.GONE);
                return;
            } else {

                setAlphaAnimation(findViewById(R.id.rl_progress));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        preferenceHelper.prefs.getBoolean("is_fourk_help_done", true);
    }

    /**
     * With the flag on, it registers for battery saver changes and reads the current mode; when
     * saver is on while resumed, it stops the sensors and centers movement at (0, 0). With the
     * flag off, it unregisters an earlier receiver and starts the sensors whatever the lifecycle
     * state.
     */
    public final void setPowerSaverMode(boolean powerSaverModeEnabled) {
        powerSaveEnabled = powerSaverModeEnabled;

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        if (powerSaveEnabled) {
            powerSaveReceiver = new PowerSaveReceiver(ParallaxActivity.this, powerManager,1);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
            registerReceiver(powerSaveReceiver, intentFilter);

            powerSaveMode = powerManager.isPowerSaveMode();
            if (powerSaveMode && resumed) {
                sensorHelper.stop();
                renderer.updateMovement(0F, 0F);
            }
        } else {
            if (powerSaveReceiver != null)
                unregisterReceiver(powerSaveReceiver);

            powerSaveMode = powerManager.isPowerSaveMode();

            sensorHelper.start();
        }
    }

    /**
     * Logs a fixed line, ignores a null intent, then starts the activity for a result. Any
     * exception from the start reaches the caller, which the set button uses to choose its
     * fallback.
     */
    public static void startActivityForResultSafely(ComponentActivity activity,Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if(intent == null){
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }


}
