/*
 * Downloads a video wallpaper's mp4 into the app's videos directory, or reuses a copy already
 * there, and plays it full screen. The screen also lets the user like the wallpaper, hide the
 * controls to preview it, and hand it to the system as a live wallpaper through one of two
 * wallpaper services. onCreate reads the wallpaper from the intent extras and calls downloadVideo.
 * That method either plays the existing file through playVideo or queues a download whose status
 * goes to LiveWallDownloadListener. playVideo sets videoReady, and onDestroy and
 * cancelPendingDownload check that flag before they delete a partial file. onActivityResult
 * records the outcome of the system wallpaper screen started from onClick.
 */
package hd.wallpaper.live.parallax.Activity;

import app.listeners.MultiTargetListener;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;

import callbacks.FavoriteCallback;

import com.safedk.android.utils.Logger;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.ThinDownloadManager;

import handlers.FavoriteResultCallback;

import hd.wallpaper.live.parallax.APIs.ApiRequests;
import hd.wallpaper.live.parallax.Engines.LiveWall.ExoVideoWallService;
import hd.wallpaper.live.parallax.Engines.LiveWall.VideoWallpaperService;
import hd.wallpaper.live.parallax.Model.UserInfoModel;
import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.MyViews.FullScreenVideoView;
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

import service.ServiceHelper;

import tracking.EventTracker;

import app.listeners2.VideoPreparedListener;
import app.listeners2.LiveWallDownloadListener;
import app.listeners2.RelativeLayoutAnimListener;
import app.listeners2.ThemedActivity;
import app.listeners2.ActivityLoadCallback;
import app.listeners2.ImageBlurCallback;

import app.ui.util.AppUtils;
import app.ui.util.WallpaperSettings;

import com.thekhaeng.pushdownanim.PushDownAnim;

import prefs.AppPreferences;

import storage.HistoryStore;

public class LiveWallActivity extends ThemedActivity implements View.OnClickListener {
    /**
     * Passed to setAlpha in setAlphaAnimation, so its zero value hides a view fully before that
     * view is faded in.
     */
    public static final int DEFAULT_FLAG = 0;
    public Wallpaper wallpaper;
    public HistoryStore historyStore;
    public ImageView bannerImage;
    public String wallpaperFolderPath, thumbImagePath;
    public RoundedHorizontalProgressBar progressBar;
    public TextView currentSizeText, totalSizeText, percentText;
    public AppPreferences prefs;
    public View loadingLayout;
    /**
     * Live wallpaper that was active when this screen was created. It stays null when
     * WallpaperSettings.defaultEnabled is off, when the lookup throws, or when the current
     * wallpaper is a static one.
     */
    public WallpaperInfo currentWallpaper;
    public String videoPath;
    /**
     * Id returned by the download manager. It starts at zero and is only replaced when a request
     * is actually added.
     */
    public int downloadId;
    public DownloadRequest downloadRequest;
    private ThinDownloadManager downloadManager;
    /**
     * True while the back button and option bar are hidden. Each tap on the preview button flips
     * it.
     */
    public boolean previewMode;
    public final int animationDuration = 300;
    /**
     * Set as soon as playVideo runs. Once it is true, the file at videoPath counts as complete and
     * is no longer deleted on destroy or retry.
     */
    public boolean videoReady;
    public FullScreenVideoView videoView;

    /**
     * Failed downloads tried again so far; after MAX_DOWNLOAD_RETRIES the screen stops retrying.
     */
    public static final int MAX_DOWNLOAD_RETRIES = 2;
    /**
     * Starts at zero and only goes up, in cancelPendingDownload. Nothing in this class sets it
     * back after a successful download.
     */
    public int downloadRetries;

    /**
     * Finds every view before the null-wallpaper check, so a missing "post" extra ends the screen
     * with no further work. The progress bar gets a white track and a theme-specific accent only
     * for theme indices 0 and 1. Any other index keeps the bar's default colours.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_video_detail);
        Bundle bundle = getIntent().getExtras();
        historyStore = new HistoryStore(this);
        if (bundle != null) {
            wallpaper = ((Wallpaper) bundle.getSerializable("post"));
            wallpaperFolderPath = bundle.getString("wallpaperFolderPath");
            thumbImagePath = bundle.getString("thumbimagepath");
        }
        prefs = AppPreferences.getInstance(getApplicationContext());
        // The active live wallpaper is captured here, once. Both the "already set" check in
        // onClick and the RESULT_CANCELED branch of onActivityResult compare against this
        // snapshot.
        try {
            if (WallpaperSettings.defaultEnabled)
                currentWallpaper = WallpaperManager.getInstance(this).getWallpaperInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressBar = (RoundedHorizontalProgressBar) findViewById(R.id.progress_bar);
        if (prefs.getThemeIndex() == 0) {
            progressBar.setProgressColors(getResources().getColor(R.color.white), getResources().getColor(R.color.colorAccent));
        } else if (prefs.getThemeIndex() == 1) {
            progressBar.setProgressColors(getResources().getColor(R.color.white), getResources().getColor(R.color.yellow));
        }
        bannerImage = (ImageView) findViewById(R.id.img_banner);
        loadingLayout = findViewById(R.id.layout_loading);
        currentSizeText = (TextView) findViewById(R.id.txt_curr_size);
        totalSizeText = (TextView) findViewById(R.id.txt_total_size);
        percentText = (TextView) findViewById(R.id.txt_perc);
        percentText.setVisibility(View.GONE);
        // Nothing below can run without a wallpaper, so the screen closes at once instead of
        // failing on the first getter.
        if (wallpaper == null) {
            finish();
            return;
        }
        // A wallpaper with no image id has no video to fetch (downloadVideo is skipped below). The
        // loading panel is hidden and only the thumbnail is shown in the banner.
        if (wallpaper != null && TextUtils.isEmpty(wallpaper.getImgId())) {
            loadingLayout.setVisibility(View.GONE);
            AppUtils.initPrefs();
            String url = "https://wallpapers.example/media/thumb/" + wallpaper.getImgPathThumbnail();
            if (!TextUtils.isEmpty(url)) {
                com.bumptech.glide.Glide.with(this).load(url).apply(new com.bumptech.glide.request.RequestOptions()).listener(new ActivityLoadCallback(this, 1)).into(bannerImage);
            }
        }
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.img_preview).setOnClickListener(this);

        if (!TextUtils.isEmpty(wallpaper.getImgPathThumbnail())) {
            ImageView img = (ImageView) findViewById(R.id.img_blurre);
            // Relative thumbnail paths are joined to the folder prefix from the extras. A value
            // that already starts with "http" is used as is.
            String thumbUrl = thumbImagePath + wallpaper.getImgPathThumbnail();

            if (wallpaper.getImgPathThumbnail().startsWith("http")) {
                thumbUrl = wallpaper.getImgPathThumbnail();
            }

            // Integer.MIN_VALUE for both sizes is Glide's original-size marker, so the bitmap is
            // decoded at full size. ImageBlurCallback receives the result together with the target
            // view.
            com.bumptech.glide.Glide.with(this).asBitmap().load(thumbUrl).listener(new ImageBlurCallback(this, img, 1))
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
        findViewById(R.id.rl_photos).setOnClickListener(this);

        AppPreferences prefs=AppPreferences.getInstance(getApplicationContext());
        // Viewed ids are kept as one underscore-joined string. Wrapping both the list and the id
        // in underscores makes the check match whole ids only. For example, with "5_12" stored, id
        // "1" becomes "_1_", which is not found in "_5_12_", so it is appended as "5_12_1".
        if(prefs.getViewedWallpaperIds().equalsIgnoreCase("")){
            prefs.setViewedWallpaperIds(wallpaper.getImgId());
        }else if(!("_" + prefs.getViewedWallpaperIds() + "_").contains("_" + wallpaper.getImgId() + "_")) {
            prefs.setViewedWallpaperIds(prefs.getViewedWallpaperIds() +"_" + wallpaper.getImgId());
        }

        AppUtils.logEvent("Live Wallpaper Screen", "Set Live Wallpaper", "Open");
        // The download starts only when there is an image id, because the local file name is built
        // from it.
        if (!TextUtils.isEmpty(wallpaper.getImgId())) {
            downloadVideo();
        }
        // Restores the favourite icon's state. A liked wallpaper gets a red MULTIPLY tint, and any
        // other is shown with no filter.
        if (!AppUtils.isLiked(MultiTargetListener.getInstance(getApplicationContext()), wallpaper.getImgId())) {
            ImageView ll_add = findViewById(R.id.img_favorite);
            ll_add.setColorFilter(null);
        } else {
            ImageView ll_add = findViewById(R.id.img_favorite);
            ll_add.setColorFilter(ContextCompat.getColor(this, R.color.like_red), PorterDuff.Mode.MULTIPLY);
        }


    }


    /**
     * Releases views and download state. An unfinished download is cancelled and its partial file
     * deleted first. Without that, the next visit would find the file, treat it as cached in
     * downloadVideo, and try to play a truncated video.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        prefs = null;
        bannerImage = null;
        loadingLayout = null;
        try {
            if (downloadRequest != null && !videoReady) {
                downloadRequest.cancel();
                File file = new File(videoPath);
                if (file.exists())
                    file.delete();
            }
            // The manager is released whether or not a download was running, so its worker threads
            // do not outlive the screen.
            if (downloadManager != null) {
                downloadManager.release();
                downloadManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoPath = null;
        try {
            // Playback is stopped and the URI cleared before the reference is dropped. Failures
            // are only logged, so the remaining fields are still nulled.
            if (videoView != null) {
                videoView.stopPlayback();
                videoView.setVideoURI(null);
                videoView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        currentWallpaper = null;
        downloadRequest = null;
        progressBar = null;
        currentSizeText = null;
        percentText = null;
        totalSizeText = null;
    }


    /**
     * Builds the local target as <videos directory>/<image id>.mp4. If that file exists, it plays
     * straight away. Otherwise a high-priority download is queued with the progress panel shown.
     * Because any existing file counts as finished, onDestroy and cancelPendingDownload delete
     * incomplete ones. Any exception on this path ends in the "unable to download" toast.
     */
    public final void downloadVideo() {
        videoPath = AppUtils.getVideosDirectory() + "/" + wallpaper.getImgId() + ".mp4";
        try {
            File file = new File(videoPath);
            if (file.exists()) {
                playVideo();
            } else {
                findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
                // Same rule as the thumbnail: relative video paths get the folder prefix from the
                // extras, and full "http" links are used directly.
                String downloadUrl = wallpaperFolderPath + wallpaper.getVideoPath();
                if (wallpaper.getVideoPath().startsWith("http")) {
                    downloadUrl = wallpaper.getVideoPath();
                }
                // A manager from an earlier attempt (for example, a retry) is released before a
                // new one with a pool of two threads replaces it.
                if (downloadManager != null) {
                    downloadManager.release();
                }
                downloadManager = new ThinDownloadManager(2);
                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();
                Uri downloadUri = Uri.parse(downloadUrl);
                Uri videoUri = Uri.parse(videoPath);
                downloadRequest = new DownloadRequest(downloadUri).setDestinationURI(videoUri).setPriority(DownloadRequest.Priority.HIGH).setRetryPolicy(retryPolicy).setDownloadContext("Download1").setStatusListener(new LiveWallDownloadListener(this));
                // The request is added only when the manager's status for the current id equals
                // 64. For any other status, downloadRequest is built but nothing is queued.
                if (downloadManager.query(downloadId) == 64) {
                    downloadId = downloadManager.add(downloadRequest);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Toast.makeText(this, R.string.download_unable, Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Handles every tappable control on the screen. playVideo wires the favourite, set and back
     * buttons; onCreate wires back and preview; and the delete button is wired in playVideo.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_delete:
                ApiRequests.deleteImage(wallpaper.getImgId(), new FavoriteCallback(this, 17));
                break;
            // The red tint is applied even when the wallpaper is already liked. All bookkeeping
            // below runs only for a wallpaper not yet liked, so repeated taps add nothing twice.
            // There is no unlike path here.
            case R.id.img_favoriteLL:
                ImageView ll_add = findViewById(R.id.img_favorite);
                ll_add.setColorFilter(ContextCompat.getColor(LiveWallActivity.this, R.color.like_red), PorterDuff.Mode.MULTIPLY);
                MultiTargetListener db = MultiTargetListener.getInstance((getApplicationContext()));
                if (!AppUtils.isLiked(db, wallpaper.getImgId())) {
                    // Liked ids are stored as single-quoted, comma-separated entries such as
                    // 'a','b'. The quotes make contains match a whole id rather than part of a
                    // longer one.
                    if (prefs.sharedPrefs.getString("IS_LIKE_COUNT", "").equalsIgnoreCase("")) {
                        EventTracker.putString("IS_LIKE_COUNT", prefs.sharedPrefs, "'" + wallpaper.getImgId() + "'");
                    } else if (!prefs.sharedPrefs.getString("IS_LIKE_COUNT", "").contains("'" + wallpaper.getImgId() + "'")) {
                        EventTracker.putString("IS_LIKE_COUNT", prefs.sharedPrefs, prefs.sharedPrefs.getString("IS_LIKE_COUNT", "") + ",'" + wallpaper.getImgId() + "'");
                    }
                    // keep the cached user profile's like list in step
                    UserInfoModel userInfo = (UserInfoModel) db.target;
                    // When a cached profile exists, a missing like list is created before the id
                    // is added. Without a profile, only the preferences and the server call record
                    // the like.
                    if (userInfo != null) {
                        if (userInfo.getLike() == null) {
                            ((UserInfoModel) db.target).setLike(new ArrayList<>());
                        }
                        if (((UserInfoModel) db.target).getLike() != null
                                && !((UserInfoModel) db.target).getLike().contains(wallpaper.getImgId())) {
                            ((UserInfoModel) db.target).getLike().add(wallpaper.getImgId());
                        }
                    }
                    Toast.makeText(this, R.string.set_favourite_success, Toast.LENGTH_SHORT).show();
                    ApiRequests.setFavorite(wallpaper.getImgId(), false, false, new FavoriteResultCallback());
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.img_setLL:
                // The server-side extra settings decide which wallpaper service is used. Without
                // them the tap does nothing.
                if (MyWallsApplication.loadExtra() == null) return;
                boolean useExo = MyWallsApplication.loadExtra().getIs_live_exoplayer().equalsIgnoreCase("1");
                // whether this app's live wallpaper service is already the active one
                boolean isAlreadySet;
                if (useExo && MyWallsApplication.loadExtra().getIs_live_exoplayer().equalsIgnoreCase("1")) {
                    // Up to Android 12L (S_V2) the active service is found by comparing class
                    // names with the snapshot from onCreate. On newer versions the Exo service's
                    // own playbackActive flag is read instead.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                        isAlreadySet = currentWallpaper != null && currentWallpaper.getComponent().getClassName().equals(ExoVideoWallService.class.getCanonicalName());
                    } else {
                        isAlreadySet = ExoVideoWallService.playbackActive;
                    }
                } else {
                    isAlreadySet = currentWallpaper != null && currentWallpaper.getComponent().getClassName().equals(VideoWallpaperService.class.getCanonicalName());
                }
                AppUtils.logEvent("Live Wallpaper Screen", "Set Live Wallpaper", "Set");
                // If this app's service is already active, the user is asked to confirm before the
                // wallpaper changes. LiveWallDownloadListener handles the answer.
                if (WallpaperSettings.defaultEnabled && isAlreadySet) {
                    AppUtils.showConfirmDialog(this, getResources().getString(R.string.info), getResources().getString(R.string.sure_to_change_live), new LiveWallDownloadListener(this));
                } else {
                    try {
                        // Asks the system to preview and apply the chosen service directly.
                        // Request code 200 brings the result back to onActivityResult.
                        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                        intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                        if (useExo) {
                            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, ExoVideoWallService.class));
                        } else {
                            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, VideoWallpaperService.class));
                        }
                        safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(this, intent, 200);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // When the direct screen cannot be opened, the general live wallpaper
                        // chooser is tried with the same component. If that is missing too, only a
                        // long toast is shown.
                        try {
                            if (useExo) {
                                safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(this,
                                        new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
                                                .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, ExoVideoWallService.class))
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 200);
                            } else {
                                safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(this,
                                        new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
                                                .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, VideoWallpaperService.class))
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 200);
                            }
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(this, R.string.toast_failed_launch_wallpaper_chooser, Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
            case R.id.img_preview:
                // Hiding fades the back button and the option bar to zero over animationDuration
                // (300 ms) and dims the preview button to 40 %. Showing reverses all three. The
                // numbers 0 to 3 tell RelativeLayoutAnimListener which of the four transitions has
                // finished.
                if (!previewMode) {
                    previewMode = true;
                    RelativeLayout ll = findViewById(R.id.ll_user_option);
                    ImageView img = findViewById(R.id.img_back);
                    ImageView img_set = findViewById(R.id.img_preview);
                    img_set.setBackgroundResource(R.mipmap.ic_preview_set);
                    img_set.setAlpha(0.4f);
                    img.animate().alpha(0).setDuration(animationDuration).setListener(new RelativeLayoutAnimListener(ll, 0));
                    ll.animate().alpha(0).setDuration(animationDuration).setListener(new RelativeLayoutAnimListener(ll, 1));
                } else {
                    previewMode = false;
                    RelativeLayout ll = findViewById(R.id.ll_user_option);
                    ImageView img = findViewById(R.id.img_back);
                    ImageView img_set = findViewById(R.id.img_preview);
                    img_set.setBackgroundResource(R.mipmap.ic_preview);
                    img_set.setAlpha(1f);
                    ll.animate().alpha(1).setDuration(animationDuration).setListener(new RelativeLayoutAnimListener(ll, 2));
                    img.animate().alpha(1).setDuration(animationDuration).setListener(new RelativeLayoutAnimListener(ll, 3));
                }
                break;
        }
    }

    /**
     * Called with no network: shows a toast and closes the screen without retrying. Otherwise it
     * drops any unfinished download and its partial file, then starts downloadVideo again. With
     * the limit at two, the counter goes 0 to 1 to 2 over two retries, and a third call only shows
     * the "unable to download" toast. An exception during cleanup is logged, and the retry check
     * still runs.
     */
    public static void cancelPendingDownload(LiveWallActivity activity) {
        try {
            if (!AppUtils.isNetworkAvailable(activity)) {
                Toast.makeText(activity, R.string.no_network, Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            } else {
                if (activity.downloadRequest != null && !activity.videoReady) {
                    activity.downloadRequest.cancel();
                    File file = new File(activity.videoPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed download is retried a bounded number of times, then the user is told.
        if (activity.downloadRetries >= MAX_DOWNLOAD_RETRIES) {
            Toast.makeText(activity, R.string.download_unable, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.downloadRetries++;
        activity.downloadVideo();
    }

    /**
     * Handles the result of the wallpaper screen started with code 200. The request code is not
     * checked, so any OK or CANCELED result reaches this logic.
     */
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            // keep a comma-separated list of quoted category ids
            try {
                // Same quoted, comma-separated format as the like list, here holding the
                // categories of wallpapers that were applied.
                if (prefs.sharedPrefs.getString("IS_CAT_VIEW_COUNT", "").equalsIgnoreCase("")) {
                    prefs.sharedPrefs.edit().putString("IS_CAT_VIEW_COUNT", "'" + wallpaper.getCatId() + "'").commit();
                } else if (!prefs.sharedPrefs.getString("IS_CAT_VIEW_COUNT", "").contains("'" + wallpaper.getCatId() + "'")) {
                    prefs.sharedPrefs.edit().putString("IS_CAT_VIEW_COUNT", prefs.sharedPrefs.getString("IS_CAT_VIEW_COUNT", "") + "," + "'" + wallpaper.getCatId() + "'").commit();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // On success the video path is saved for the wallpaper service, and a history entry is
            // added with the local timestamp and a trailing 1. The full history is then read back,
            // reversed, and published through ServiceHelper under id 13.
            prefs.saveVideoPath(videoPath);
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
            historyStore.addEntry(wallpaper.getImgId(), null, null, wallpaper.getImgPathThumbnail(), wallpaper.getVideoPath(), null, null, null, null, null, null, date, 1);

            ArrayList list = historyStore.getAll();
            Collections.reverse(list);
            ServiceHelper.get(7).publish(13, list);
            Toast.makeText(this, R.string.live_wall_success, Toast.LENGTH_SHORT).show();
        } else if (resultCode == RESULT_CANCELED) {
            // A cancelled result is still checked against the system's state, since the wallpaper
            // may have been applied anyway. getWallpaperInfo returns null when a static wallpaper
            // is active, and then nothing is recorded.
            if (WallpaperSettings.defaultEnabled) {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                WallpaperInfo newWallpaper = wallpaperManager.getWallpaperInfo();
                if (newWallpaper == null) return;
                if (MyWallsApplication.loadExtra().getIs_live_exoplayer().equalsIgnoreCase("1")) {
                    // Because && binds tighter than ||, this succeeds when no wallpaper was
                    // captured at creation. It also succeeds when the active wallpaper's class
                    // differs from the captured one and is the Exo service.
                    if (currentWallpaper == null || !currentWallpaper.getComponent().getClassName().equals(newWallpaper.getComponent().getClassName()) &&
                            newWallpaper.getComponent().getClassName().equals(ExoVideoWallService.class.getCanonicalName())) {
                        String videoPathToSave = videoPath;
                        prefs.saveVideoPath(videoPathToSave);
                        Toast.makeText(this, R.string.live_wall_success, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Same test as the Exo branch, but matched against the other video wallpaper
                    // service.
                    if (currentWallpaper == null || !currentWallpaper.getComponent().getClassName().equals(newWallpaper.getComponent().getClassName()) &&
                            newWallpaper.getComponent().getClassName().equals(VideoWallpaperService.class.getCanonicalName())) {
                        String videoPathToSave = videoPath;
                        prefs.saveVideoPath(videoPathToSave);
                        Toast.makeText(this, R.string.live_wall_success, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Fades a view from transparent to opaque over 300 ms after a 700 ms delay, so it is fully
     * visible one second after the call. animation.AnimatorListener receives the set's events with
     * code 3.
     */
    public static void setFadeINButton(View view) {
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        fadeIn.setDuration(300L);
        fadeIn.setStartDelay(700L);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(fadeIn);
        animatorSet.addListener(new animation.AnimatorListener(3));
        animatorSet.start();
    }

    /**
     * Only pauses playback. The view and its URI stay set, so onResume can start again.
     */
    @Override
    public final void onPause() {
        super.onPause();
        try {
            if (videoView != null) {
                videoView.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resumes only after playVideo has run once, because videoView is assigned there. Before the
     * first play, for example while the download is in progress, nothing starts here.
     */
    @Override
    public final void onResume() {
        super.onResume();
        try {
            if (videoView != null) {
                playVideo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fades the given view out over 800 ms after a 200 ms delay, ending at 1000 ms. The option bar
     * is set to alpha zero, made visible, and faded in by setFadeINButton from 700 ms to 1000 ms,
     * so the two fades finish together.
     */
    public void setAlphaAnimation(View view) {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        fadeOut.setDuration(800L);
        fadeOut.setStartDelay(200L);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(fadeOut);
        animatorSet.addListener(new transitions.ActivityAnimatorListener(this, 5));
        animatorSet.start();
        findViewById(R.id.ll_user_option).setAlpha(DEFAULT_FLAG);
        findViewById(R.id.ll_user_option).setVisibility(View.VISIBLE);
        setFadeINButton(findViewById(R.id.ll_user_option));
    }

    /**
     * Marks the video complete, wires the buttons, and starts looping-free playback of videoPath.
     * Then it chooses how to reveal the controls. The temporary preference "video_wallpaper_temp"
     * is written on every call, including the calls made from onResume.
     */
    public final void playVideo() {
        // Set before anything can throw, so the file is treated as complete even if the view setup
        // below fails.
        videoReady = true;
        try {
            findViewById(R.id.fab_delete).setOnClickListener(this);
            LinearLayout llFavorite = findViewById(R.id.img_favoriteLL);
            LinearLayout llSet = findViewById(R.id.img_setLL);
            ImageView imgBack = findViewById(R.id.img_back);
            try {
                View[] views = {llFavorite, llSet, imgBack};
                /* library internals, not app code (PushDownAnimList, inlined): kept out of the build
                ArrayList<ItemAnimator> animators = new ArrayList<>();
                for (View view : views) {
                    ItemAnimator animator = ItemAnimator.forView(view);
                    animator.prepare();
                    animators.add(animator);
                }
                for (ItemAnimator animator : animators) {
                    animator.configure();
                }
                Iterator<ItemAnimator> iterator = animators.iterator();
                while (iterator.hasNext()) {
                    iterator.next().startDelay = 50L;
                }
                Iterator<ItemAnimator> durationIterator = animators.iterator();
                while (durationIterator.hasNext()) {
                    durationIterator.next().duration = 125L;
                }
                AccelerateDecelerateInterpolator interpolator = ItemAnimator.DEFAULT_INTERPOLATOR;
                Iterator<ItemAnimator> inIterator = animators.iterator();
                while (inIterator.hasNext()) {
                    inIterator.next().inInterpolator = interpolator;
                }
                Iterator<ItemAnimator> outIterator = animators.iterator();
                while (outIterator.hasNext()) {
                    outIterator.next().outInterpolator = interpolator;
                }
                for (ItemAnimator animator : animators) {
                    animator.start(this);
                }
                */
                for (View view : views) {
                    // Each button gets a press-down scale of 50 ms and a release of 125 ms and
                    // forwards clicks here. If the library call throws, the plain listeners in the
                    // catch block keep the buttons working without animation.
                    PushDownAnim.setPushDownAnimTo(view)
                            .setScale(PushDownAnim.DEFAULT_PUSH_SCALE)
                            .setDurationPush(50L)
                            .setDurationRelease(125L)
                            .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                            .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                            .setOnClickListener(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
                llFavorite.setOnClickListener(this);
                llSet.setOnClickListener(this);
                imgBack.setOnClickListener(this);
            }
            videoView = findViewById(R.id.videoView1);
            videoView.setVisibility(View.VISIBLE);
            // The path is rebuilt from the image id when this runs without downloadVideo having
            // set it first.
            if (TextUtils.isEmpty(videoPath)) {
                videoPath = AppUtils.getVideosDirectory() + "/" + wallpaper.getImgId() + ".mp4";
            }
            Uri uri = Uri.parse(videoPath);
            videoView.setVideoURI(uri);
            videoView.requestFocus();
            videoView.setOnPreparedListener(new VideoPreparedListener(this));
            videoView.start();
            prefs.sharedPrefs.edit().putString("video_wallpaper_temp", videoPath).commit();
            // When the progress panel was never shown (the file was already cached), the controls
            // appear at once and the header and delete button are hidden. After a download, the
            // panel is faded out instead.
            if (!findViewById(R.id.rl_progress).isShown()) {
                findViewById(R.id.ll_user_option).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_progress).setVisibility(View.GONE);
                findViewById(R.id.rl_header).setVisibility(View.GONE);
                findViewById(R.id.fab_delete).setVisibility(View.GONE);
            } else {
                setAlphaAnimation(findViewById(R.id.rl_progress));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Logs the call through Logger and then starts the activity for a result. A null intent is
     * skipped silently, without an exception.
     */
    public static void safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(ComponentActivity componentActivity, Intent intent, int i) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
        } else {
            componentActivity.startActivityForResult(intent, i);
        }
    }


}
