/*
 * Shows a live video wallpaper passed in as a serialized Wallpaper extra, playing a cached mp4
 * from the app's videos directory or downloading it there first. onCreate loads the thumbnail and
 * a blurred background, records the wallpaper id in a "_"-joined preference list, then calls
 * prepareVideo. prepareVideo either plays the existing file or queues a ThinDownloadManager
 * request whose status goes to a MultiTargetListener. playVideo starts the VideoView, fades out
 * the progress panel and reveals the charging controls. Fields are public so the numbered listener
 * and task objects built with this activity can reach them. onDestroy cancels an unfinished
 * download, deletes its partial file and drops view references.
 */
package hd.wallpaper.live.parallax.Activity;

import animation.AnimatorListener;

import transitions.AnimationEndListener;

import app.listeners.MultiTargetListener;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import callbacks.FavoriteCallback;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.ThinDownloadManager;

import com.bumptech.glide.request.RequestOptions;

import app.listeners2.ActivityLoadCallback;
import app.listeners2.ChargingSettingsClickListener;
import app.listeners2.ImageBlurCallback;
import app.listeners2.PlayerPreparedListener;
import app.listeners2.ThemedActivity;
import app.task.DispatchTask;
import app.ui.dispatch.ClickDispatcher;
import app.ui.util.AppUtils;

import hd.wallpaper.live.parallax.APIs.ApiRequests;
import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.MyViews.RoundedHorizontalProgressBar;
import hd.wallpaper.live.parallax.MyWallsApplication;
import hd.wallpaper.live.parallax.R;
import hd.wallpaper.live.parallax.chargingShow.StartLockscreenService;

import java.io.File;

import prefs.AppPreferences;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.request.target.Target;

public class ChargingLiveActivity extends ThemedActivity implements View.OnClickListener {

    public static final int defaultFlag = 0;
    /**
     * Local target file, built as AppUtils.getVideosDirectory() + "/" + imgId + ".mp4" by
     * prepareVideo (or by playVideo when still empty); also stored in preferences by both apply
     * dialogs and cleared in onDestroy.
     */
    public String videoPath;
    /**
     * Starts at 0 and is passed to query before the first add; it is overwritten only when the
     * request is actually queued.
     */
    public int downloadId;
    public RoundedHorizontalProgressBar progressBar;
    public TextView percentText, currSizeText, totalSizeText;
    public Wallpaper wallpaper;
    public ImageView bannerImage;
    public View loadingLayout;
    public VideoView videoView;
    public AppPreferences prefs;
    /**
     * videoShown turns true as soon as playVideo begins; after that retryDownload and onDestroy no
     * longer cancel the request or delete the video file.
     */
    public boolean chargingMode, videoShown;
    public DownloadRequest downloadRequest;
    public String[] tutorialTexts;
    private ThinDownloadManager downloadManager;

    /**
     * Static retry entry taking the activity itself. Without a network it shows a toast and
     * finishes the activity instead of retrying. Exceptions from cancelling or deleting are
     * printed, and prepareVideo still runs afterwards.
     */
    public static void retryDownload(ChargingLiveActivity context) {
        try {

            if (!AppUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show();
                context.finish();
                return;
            }

            if (context.downloadRequest != null && !context.videoShown) {
                context.downloadRequest.cancel();
                // The partial file must go, because prepareVideo plays any file that already
                // exists at videoPath instead of downloading it again.
                File file = new File(context.videoPath);
                if (file.exists()) file.delete();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        context.prepareVideo();
    }

    /**
     * Fades a view from alpha 0 to 1 over 300 ms after a 700 ms delay, with an AnimatorListener(2)
     * attached. Callers set alpha 0 and VISIBLE first so the view does not flash before the fade.
     */
    public static void setFadeINButton(View relativeLayout) {
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(relativeLayout, "alpha", new float[]{0.0f, 1.0f});
        objectAnimator1.setDuration(300L);
        objectAnimator1.setStartDelay(700);
        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.play(objectAnimator1);
        animatorSet1.addListener(new AnimatorListener(2));
        animatorSet1.start();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the overlay permission request
        if (requestCode == 1010101) {
            if (Settings.canDrawOverlays(ChargingLiveActivity.this)) {
                showApplyDialog();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_delete:
                ApiRequests.deleteImage(wallpaper.getImgId(), new FavoriteCallback(this, 16));
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        setContentView(R.layout.activity_charging_live);
        // Two tutorial captions, for one tap and double tap, kept for the listeners that use this
        // activity.
        tutorialTexts = new String[] {getString(R.string.One_Tap),getString(R.string.Double_Tap)};
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            wallpaper = (Wallpaper) extras.getSerializable("post");
            chargingMode = extras.getBoolean("isCharging");
        }

        prefs = AppPreferences.getInstance(getApplicationContext());
        progressBar = (RoundedHorizontalProgressBar) findViewById(R.id.progress_bar);
        // Theme mode 0 uses the accent colour and 1 uses yellow for the bar; any other mode keeps
        // the bar's own colours.
        if (prefs.getThemeMode() == 0) {
            progressBar.setColors(getResources().getColor(R.color.white), getResources().getColor(R.color.colorAccent));
        } else if (prefs.getThemeMode() == 1) {
            progressBar.setColors(getResources().getColor(R.color.white), getResources().getColor(R.color.yellow));
        }
        bannerImage = (ImageView) findViewById(R.id.img_banner);
        loadingLayout = findViewById(R.id.layout_loading);
        currSizeText = (TextView) findViewById(R.id.txt_curr_size);
        totalSizeText = (TextView) findViewById(R.id.txt_total_size);
        percentText = (TextView) findViewById(R.id.txt_perc);

        percentText.setVisibility(View.GONE);
        // Without extras, or without a "post" entry, there is nothing to show, so the activity
        // closes before any field of wallpaper is read.
        if (wallpaper == null) {
            finish();
            return;
        }

        wallpaper.getImgId();


        // An empty image id means image only: the loading layout is hidden, and the thumbnail from
        // the host is loaded into the banner with ActivityLoadCallback(this, 0). prepareVideo is
        // skipped further down for the same case.
        if (wallpaper != null && TextUtils.isEmpty(wallpaper.getImgId())) {
            loadingLayout.setVisibility(View.GONE);
            AppUtils.initPrefs();
            String url = "https://wallpaper-host.example/app/thumb/" + wallpaper.getImgPathThumbnail();
            RequestOptions options = new RequestOptions();
            if (!TextUtils.isEmpty(url)) {


                Glide.with(this)
                        .load(url)
                        .apply(options)
                        .listener(new ActivityLoadCallback(this, 0))
                        .into(bannerImage);


            }

        }

        // The blurred background is fetched as a bitmap at its original size. The result goes to
        // ImageBlurCallback together with the img_blurre view, not into a view target.
        if (!TextUtils.isEmpty(wallpaper.getImgPathThumbnail())) {
            ImageView blurimg = (ImageView) findViewById(R.id.img_blurre);
            String path = wallpaper.getImgPathThumbnail();
            if (wallpaper.getImgPathThumbnail().startsWith("http"))
                path = wallpaper.getImgPathThumbnail();

            // load at the original size
            Glide.with(this)
                    .asBitmap()
                    .load(path)
                    .listener(new ImageBlurCallback(this, blurimg, 0))
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

        }
        // Taps on rl_photos go to onClick, which reacts only to the fab_delete id.
        findViewById(R.id.rl_photos).setOnClickListener(this);
        AppPreferences preferences = AppPreferences.getInstance(getApplicationContext());
        // The id list is one string joined with "_". An id is appended only when it is not
        // already one of the entries in the current list.
        if (preferences.getIdList().equalsIgnoreCase("")) {
            preferences.setIdList(wallpaper.getImgId());
        } else {
            // Wrapping both sides in "_" makes the test match whole entries. For example, with
            // list "a_b", id "b" gives "_b_", which is found, so nothing changes. Id "ab" gives
            // "_ab_", which is not found in "_a_b_", so the list becomes "a_b_ab".
            if (!("_" + preferences.getIdList() + "_").contains("_" + wallpaper.getImgId() + "_"))
                preferences.setIdList(preferences.getIdList() + "_" + wallpaper.getImgId());
        }

        // The analytics event names depend on whether the screen was opened in charging mode.
        if (chargingMode)
            AppUtils.logEvent("Chargin Wallpaper Screen", "Charging Live Wallpaper", "Open");
        else
            AppUtils.logEvent("Live Wallpaper Screen", "Set Live Wallpaper", "Open");

        if (!TextUtils.isEmpty(wallpaper.getImgId()))
            prepareVideo();

        // The settings, tutorial and charging buttons share one listener class, told apart by the
        // codes 0, 1 and 2.
        View chargingButton = (RelativeLayout) findViewById(R.id.charging_btn);
        View tutorialView = (RelativeLayout) findViewById(R.id.watch_tutorial);
        findViewById(R.id.setting_lyt).setOnClickListener(new ChargingSettingsClickListener(this,0));
        tutorialView.setOnClickListener(new ChargingSettingsClickListener(this,1));
        chargingButton.setOnClickListener(new ChargingSettingsClickListener(this,2));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (prefs != null) prefs = null;
        if (bannerImage != null) bannerImage = null;
        if (loadingLayout != null) loadingLayout = null;
        try {
            if (downloadRequest != null && !videoShown) {
                downloadRequest.cancel();
                File file = new File(videoPath);
                if (file.exists()) file.delete();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (downloadManager != null) {
            downloadManager.release();
            downloadManager = null;
        }
        if (videoPath != null)
            videoPath = null;
        try {
            // Playback is stopped and the URI cleared before the reference is dropped, so the
            // player does not keep running after the activity is gone.
            if (videoView != null) {
                videoView.stopPlayback();
                videoView.setVideoURI(null);
                videoView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        downloadRequest = null;
        progressBar = null;
        currSizeText = null;
        percentText = null;
        totalSizeText = null;
    }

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

    @Override
    public final void onResume() {
        super.onResume();
        try {
            if (videoView != null) {
                playVideo();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * A ProgressDialog is shown and its content replaced by the charging_animation layout; a
     * BadTokenException from show is swallowed. The video path is saved as the charging show, and
     * the lock-screen service starts only with overlay permission and only if it is not already
     * running.
     */
    public final void showApplyDialog() {
        final Dialog dialog = new ProgressDialog(this);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }

        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.charging_animation);

        dialog.findViewById(R.id.ok).setOnClickListener(new ClickDispatcher(this,10));
        LottieAnimationView animationView = dialog.findViewById(R.id.animation_view);
        animationView.setAnimation("update.json");
        animationView.setScaleX(0.25f);
        animationView.setScaleY(0.25f);
        // A repeat count of -1 loops the animation for as long as the dialog is open.
        animationView.setRepeatCount(-1);
        animationView.playAnimation();
        prefs.putChargingShowPath(videoPath);
        if (Settings.canDrawOverlays(ChargingLiveActivity.this)) {
            if (!isServiceRunning())
                startLockscreenService();

        }
    }

    /**
     * Fades the given view from 1 to 0 over 800 ms after 200 ms, then an
     * AnimationEndListener(this, 4) runs at the end. The controls fade in over 700 to 1000 ms,
     * overlapping the last part of this 200 to 1000 ms fade-out.
     */
    public void setAlphaAnimation(View view) {
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0f, 0.0f});
        objectAnimator1.setDuration(800L);
        objectAnimator1.setStartDelay(200);
        AnimatorSet  animatorSet1 = new AnimatorSet();
        animatorSet1.play(objectAnimator1);
        animatorSet1.addListener(new AnimationEndListener(this,4));
        animatorSet1.start();
        // When charging is disabled in the loaded extra settings, all three controls are removed
        // from layout instead of faded in.
        if (MyWallsApplication.loadExtra().isChargingEnable()) {
            findViewById(R.id.charging_btn).setAlpha(0f);
            findViewById(R.id.setting_lyt).setAlpha(0f);
            findViewById(R.id.watch_tutorial).setAlpha(0f);
            findViewById(R.id.charging_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.setting_lyt).setVisibility(View.VISIBLE);
            findViewById(R.id.watch_tutorial).setVisibility(View.VISIBLE);

            setFadeINButton(findViewById(R.id.charging_btn));
            setFadeINButton(findViewById(R.id.setting_lyt));
            setFadeINButton(findViewById(R.id.watch_tutorial));
        } else {
            findViewById(R.id.charging_btn).setVisibility(View.GONE);
          findViewById(R.id.setting_lyt).setVisibility(View.GONE);
            findViewById(R.id.watch_tutorial).setVisibility(View.GONE);
        }


    }
    public final void prepareVideo() {
        // For example, with videos directory D and image id "42", the file is D/42.mp4.
        videoPath = AppUtils.getVideosDirectory() + "/" + wallpaper.getImgId() + ".mp4";
        try {

            File file = new File(videoPath);

            // A file already on disk is played at once and no download is started.
            if (file.exists()) {
                playVideo();
                return;
            }

            // The visible progress panel later tells playVideo to fade it out instead of hiding it
            // outright.
            findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
            String videoUrl = wallpaper.getVideoPath();
            if (wallpaper.getVideoPath().startsWith("http"))
                videoUrl = wallpaper.getVideoPath();

            // Each call releases the previous manager and creates its own with a pool size of 1.
            if (downloadManager != null) downloadManager.release();
            downloadManager = new ThinDownloadManager(1);
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();

            Uri downloadUri = Uri.parse(videoUrl);
            // The destination is a plain file path parsed as a Uri.
            Uri destinationUri = Uri.parse(videoPath);


            // The request is high priority, uses a default retry policy, and reports its status to
            // MultiTargetListener(this, 15).
            downloadRequest = new DownloadRequest(downloadUri)
                    .setDestinationURI(destinationUri).setPriority(DownloadRequest.Priority.HIGH)
                    .setRetryPolicy(retryPolicy).setDownloadContext("Download1")
                    .setStatusListener(new MultiTargetListener(this,15));


            // queue the download only for this status of the previous request id
            if (downloadManager.query(downloadId) == 64) {
                // If query returns any other status, the request is built but never added, and
                // downloadId keeps its previous value.
                downloadId = downloadManager.add(downloadRequest);
            }


        } catch (Exception e) {
            e.printStackTrace();
            try {
                Toast.makeText(this, R.string.download_unable, Toast.LENGTH_SHORT).show();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Scans running services for one whose class name equals StartLockscreenService, so a second
     * start is avoided.
     */
    public final boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo runningServiceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (StartLockscreenService.class.getName().equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Non-cancelable "applying" dialog sized to 60% of the screen width and 20% of its height. For
     * example, 1080 x 2340 pixels gives 648 x 468. After 2000 ms a DispatchTask with code 17
     * receives the dialog.
     */
    public final void showApplyingDialog() {
        final Dialog dialog = new ProgressDialog(this);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }


        int width1 = getResources().getDisplayMetrics().widthPixels;
        int height1 = getResources().getDisplayMetrics().heightPixels;

        int width = (int) (width1 * 0.6);
        int height = (int) (height1 * 0.2);
        boolean nightMode = false;

        // Only theme mode 1 selects the dark styling; mode 0 and any other value use the light
        // one.
        if ((prefs.getThemeMode() == 0)) {
            nightMode = false;
        } else if ((prefs.getThemeMode()) == 1) {
            nightMode = true;
        }
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setLayout(width, height);
        if (nightMode) {
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.set_background);
        } else {
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.set_background1);
        }


        dialog.setCancelable(false);
        dialog.setContentView(R.layout.progress_dialog);
        TextView msgText = (TextView) dialog.findViewById(R.id.txt_msg);
        ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.whorl2);

        if (nightMode) {
            // MULTIPLY tints the spinner white on the dark background and black on the light one,
            // matching the text colour.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE,
                    android.graphics.PorterDuff.Mode.MULTIPLY);
            msgText.setTextColor(getResources().getColor(R.color.white));
        } else {
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK,
                    android.graphics.PorterDuff.Mode.MULTIPLY);
            msgText.setTextColor(getResources().getColor(R.color.black));
        }
        msgText.setText(R.string.applying_for_charging);
        msgText.setVisibility(View.VISIBLE);
        prefs.putChargingShowPath(videoPath);
        // Handler() binds to the calling thread's looper, so the task runs on that thread two
        // seconds later.
        new Handler().postDelayed(new DispatchTask(this,false,dialog,17), 2 * 1000);
    }

    public final void playVideo() {
        // Set before any step that can throw, so even a failed start stops later cancels from
        // deleting the file.
        videoShown = true;
        try {

            findViewById(R.id.fab_delete).setOnClickListener(this);
            videoView = (VideoView) findViewById(R.id.img);
            videoView.setVisibility(View.VISIBLE);

            // Covers calls that did not come through prepareVideo, rebuilding the same path from
            // the image id.
            if (TextUtils.isEmpty(videoPath))
                videoPath = AppUtils.getVideosDirectory() + "/" + wallpaper.getImgId() + ".mp4";

            Uri video = Uri.parse(videoPath);
            videoView.setVideoURI(video);
            videoView.requestFocus();
            videoView.setOnPreparedListener(new PlayerPreparedListener(1));
            videoView.start();
            // The playing path is also stored as the temporary video wallpaper.
            prefs.putVideoWallTemp(videoPath);
            // A hidden progress panel means the file was already cached: controls are shown
            // directly and the delete button hidden. After a download, the panel fades out and the
            // controls fade in through setAlphaAnimation.
            if (!findViewById(R.id.rl_progress).isShown()) {
                if (MyWallsApplication.loadExtra().isChargingEnable()) {
                    findViewById(R.id.charging_btn).setVisibility(View.VISIBLE);
                    findViewById(R.id.setting_lyt).setVisibility(View.VISIBLE);
                    findViewById(R.id.watch_tutorial).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.charging_btn).setVisibility(View.GONE);
                   findViewById(R.id.setting_lyt).setVisibility(View.GONE);
                    findViewById(R.id.watch_tutorial).setVisibility(View.GONE);
                }
                findViewById(R.id.rl_progress).setVisibility(View.GONE);
                findViewById(R.id.fab_delete).setVisibility(View.GONE);
            } else {
                setAlphaAnimation(findViewById(R.id.rl_progress));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts the lock-screen service with the "ACTION_START_FOREGROUND_SERVICE" action. From API
     * 26 it goes through startForegroundService, where a service started this way must call
     * startForeground soon after; older versions use startService.
     */
    public final void startLockscreenService() {
        Intent intent = new Intent(ChargingLiveActivity.this, StartLockscreenService.class);
        intent.setAction("ACTION_START_FOREGROUND_SERVICE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            ContextCompat.startForegroundService(ChargingLiveActivity.this, intent);
        }else {
            ChargingLiveActivity.this.startService(intent);
        }
    }

}
