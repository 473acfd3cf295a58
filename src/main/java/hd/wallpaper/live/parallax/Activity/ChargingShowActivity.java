/*
 * Shows a full-screen looping video wallpaper with clock, date and charge text while the device
 * charges, and closes by swipe, tap or timeout. onCreate reads the wallpaper URL from
 * AppPreferences and builds one looping ExoPlayer. It also registers a local "Charging" receiver
 * and a system battery receiver, schedules the optional close timeout on a Handler and starts a
 * one-second Timer. The overridden setContentView wraps the layout in a SwipeBackLayout, so
 * swipeBackLayout exists before onCreate uses it. onPause and onResume pause and resume the player
 * and any GL video surface, and onDestroy undoes everything onCreate set up.
 */
package hd.wallpaper.live.parallax.Activity;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;

import app.ads.AdsAnalyticsManager;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.customview.widget.ViewDragHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import hd.wallpaper.live.parallax.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

import prefs.AppPreferences;

import swipeback.DragCallback;
import swipeback.SwipeBackLayout;
import swipeback.SwipeBackListener;
import swipeback.SwipeDirection;
import swipeback.SwipeEdge;
import swipeback.SwipeFinishListener;
import swipeback.SwipeTouchListener;

import app.tasks.BackgroundTask;

import app.listeners2.ChargingShowReceiver;
import app.listeners2.ChargingShowTapListener;
import app.listeners2.ChargingShowTimerTask;

public class ChargingShowActivity extends AppCompatActivity implements SwipeBackListener, SwipeFinishListener {

    /**
     * Static, so shared by every instance: set true in onCreate, even when the activity finishes
     * early for lack of a URL, and false in onDestroy.
     */
    public static boolean active;
    public final String tag = "ChargingShowActivity";
    public TextView timetext, datetext, chrgtext;
    public TextView timeText;
    public SwipeBackLayout swipeBackLayout;
    public ImageView _img;
    /**
     * Posted on handler after the configured delay in onCreate and removed in onDestroy; it is not
     * posted at all for "Never End" or an unrecognised setting.
     */
    public BackgroundTask closeTask = new BackgroundTask(ChargingShowActivity.this, 25);
    public ChargingShowReceiver chargingReceiver;
    public ChargingShowReceiver batteryChangeReceiver;
    public AppPreferences preferences;
    public Handler handler;
    // ExoPlayer Stuff
    public StyledPlayerView mPlayerView;
    /**
     * Initial player state: playWhenReady starts true and is reapplied in onResume, while
     * currentWindow and playbackPosition start unset and nothing in this class changes them.
     */
    public boolean playWhenReady;
    public int currentWindow;
    public long playbackPosition;
    public ExoPlayer mPlayer;
    // Timer
    public Timer clockTimer;

    /**
     * Leaves out the super call, so Back does nothing and the screen closes only through the
     * swipe, the tap listener or the timeout.
     */
    @Override
    public void onBackPressed() {
        // Block default feature
    }

    /**
     * Called by SwipeBackLayout once a bottom-edge swipe completes; unless already finishing, it
     * prints a stack trace from a locally thrown exception and calls finishAffinity, which
     * finishes this activity and the activities below it in the task that share its affinity.
     */
    @Override
    public void onSwipeBack() {
        if (!isFinishing()) {
            try {
                throw new NullPointerException();
            } catch (Exception e) {
                e.printStackTrace();
                finishAffinity();
            }
        }
    }

    /**
     * Order matters here: the window feature must be requested before setContentView, and
     * setContentView must run before swipeBackLayout is used by the pull-to-back call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdsAnalyticsManager.enableAds(this);
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.transparentBlack1));
        getWindow().setStatusBarColor(getResources().getColor(R.color.transparentBlack1));
        setContentView(R.layout.activity_charging_show);
        active = true;

        boolean chargingCharged = false;

        IntentFilter mIntentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Passing a null receiver returns the current sticky ACTION_BATTERY_CHANGED intent without
        // registering anything, so the status is read once at start.
        Intent intent = this.registerReceiver(null, mIntentFilter);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        chargingCharged = status == BatteryManager.BATTERY_STATUS_CHARGING;

        swipeBackLayout.setEnablePullToBack(true);
        preferences = AppPreferences.getInstance(ChargingShowActivity.this);

        // With no stored URL the activity finishes before the player, receivers, handler and timer
        // exist, so onDestroy has to cope with all of them being null.
        if (TextUtils.isEmpty(preferences.getWallpaperUrl())) {
            finish();
            return;
        }

        mPlayerView = findViewById(R.id.player_view);
        mPlayerView.setUseController(false);
        mPlayerView.requestFocus();

        playWhenReady = true;
        // Because currentWindow starts at C.INDEX_UNSET, haveStartPosition below is false on this
        // path: no seek happens and setMediaItems resets to the default start position.
        currentWindow = C.INDEX_UNSET;
        playbackPosition = C.TIME_UNSET;

        String uri = preferences.getWallpaperUrl();
        // Build the media item.
        List streamKeys = Collections.emptyList();
        Uri mediaUri;
        if (uri == null) {
            mediaUri = null;
        } else {
            mediaUri = Uri.parse(uri);
        }
        MediaItem localConfiguration;
        if (mediaUri != null) {
            localConfiguration = MediaItem.fromUri(mediaUri);
        } else {
            localConfiguration = null;
        }
        // A null URI yields MediaItem.EMPTY instead of a null item, so setMediaItems receives a
        // non-null list entry.
        MediaItem mediaItem = localConfiguration != null ? localConfiguration : MediaItem.EMPTY;

        // mPlayer is still unset in a new activity, so this block builds the player once;
        // extension renderers are off, so only the built-in decoders are used.
        if (mPlayer == null) {

            ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(ChargingShowActivity.this);
            DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(ChargingShowActivity.this);
            playerBuilder.setMediaSourceFactory(mediaSourceFactory);
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(getApplicationContext());
            renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);
            playerBuilder.setRenderersFactory(renderersFactory);

            mPlayer = playerBuilder.build();
            // REPEAT_MODE_ALL replays the single item endlessly; passing true to
            // setAudioAttributes lets the player handle audio focus itself.
            mPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
            AudioAttributes audioAttributes = AudioAttributes.DEFAULT;
            mPlayer.setAudioAttributes(audioAttributes, true);
            mPlayer.setPlayWhenReady(playWhenReady);
            mPlayerView.setPlayer(mPlayer);
        }

        boolean haveStartPosition = currentWindow != C.INDEX_UNSET;
        if (haveStartPosition) {
            mPlayer.seekTo(currentWindow, playbackPosition);
        }
        mPlayer.setMediaItems(Collections.singletonList(mediaItem), !haveStartPosition);
        // prepare starts loading; with playWhenReady true, playback begins as soon as enough is
        // buffered.
        mPlayer.prepare();

        timetext = findViewById(R.id.timetext);
        // timeText and timetext refer to the same TextView.
        timeText = timetext;
        chrgtext = findViewById(R.id.chrgtext);
        datetext = findViewById(R.id.datetext);

        // Two receivers with modes 1 and 0: the first listens through LocalBroadcastManager for
        // the "Charging" action, the second for the system battery-changed broadcast; onDestroy
        // unregisters each the matching way.
        chargingReceiver = new ChargingShowReceiver(ChargingShowActivity.this, 1);
        IntentFilter chargingFilter = new IntentFilter("hd.wallpaper.live.parallax.Charging");
        LocalBroadcastManager.getInstance(this).registerReceiver(chargingReceiver, chargingFilter);

        batteryChangeReceiver = new ChargingShowReceiver(ChargingShowActivity.this, 0);
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryChangeReceiver, batteryFilter);

        // Maps the close-after choice to a delay: "5 Sec" is 5000 ms, "10 Sec" 10000 ms and "1
        // Min", also the default, 60000 ms; "Never End" or any other value leaves handler null and
        // closeTask unposted.
        String seconds = preferences.prefs.getString("off_seconds", "1 Min");
        if (seconds.equalsIgnoreCase("5 Sec")) {
            handler = new Handler();
            handler.postDelayed(closeTask, 5000);
        } else if (seconds.equalsIgnoreCase("10 Sec")) {
            handler = new Handler();
            handler.postDelayed(closeTask, 10000);
        } else if (seconds.equalsIgnoreCase("1 Min")) {
            handler = new Handler();
            handler.postDelayed(closeTask, 60000);
        } else if (seconds.equalsIgnoreCase("Never End")) {

        }

        // "One Tap" and the default "Double Tap" install the tap listener in modes 0 and 1 on the
        // swipe layout; any other value installs none, leaving swipe and timeout as the only ways
        // out.
        String method = preferences.prefs.getString("closing_method", "Double Tap");
        if (method.equalsIgnoreCase("One Tap")) {
            findViewById(R.id.swipe_layout).setOnClickListener(new ChargingShowTapListener(ChargingShowActivity.this, 0));
        } else if (method.equalsIgnoreCase("Double Tap")) {
            findViewById(R.id.swipe_layout).setOnClickListener(new ChargingShowTapListener(ChargingShowActivity.this, 1));
        }

        // The task runs at once and then every 1000 ms on the Timer's own background thread until
        // onDestroy cancels the Timer.
        clockTimer = new Timer();
        clockTimer.schedule(new ChargingShowTimerTask(ChargingShowActivity.this), 0, 1000);

    }

    /**
     * Each teardown step checks for null or sits in a try, because onCreate may have returned
     * before building the player, receivers, handler and timer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (clockTimer != null)
            clockTimer.cancel();
        clockTimer = null;

        // When no timeout was scheduled, handler is null and this call throws; the catch lets
        // teardown continue to the receivers and player.
        try {
            handler.removeCallbacks(closeTask);
            handler = null;
            closeTask = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        active = false;
        if (chargingReceiver != null) {
            LocalBroadcastManager.getInstance(ChargingShowActivity.this).unregisterReceiver(chargingReceiver);
        }

        if (batteryChangeReceiver != null) {
            unregisterReceiver(batteryChangeReceiver);
        }

        try {
            // Playback is stopped before release, and both the view and player references are
            // dropped so the released player is not touched again.
            if (mPlayer != null) {
                mPlayer.setPlayWhenReady(false);
                mPlayer.release();
                mPlayerView = null;
                mPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        timetext = null;
        datetext = null;
        chrgtext = null;
        chargingReceiver = null;
        batteryChangeReceiver = null;
    }

    /**
     * Pauses playback without changing the playWhenReady field, so onResume can restore it; when
     * the player view renders through a GLSurfaceView, that view needs its own onPause to pause
     * its render thread.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mPlayer != null) {
            mPlayer.setPlayWhenReady(false);
        }
        try {

            if (mPlayerView != null) {
                View surfaceView = mPlayerView.getVideoSurfaceView();
                if (surfaceView instanceof GLSurfaceView) {
                    ((GLSurfaceView) surfaceView).onPause();
                }
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores playback from the playWhenReady field and rewrites the date text, as abbreviated
     * weekday, day of month and abbreviated month in the default locale, every time the screen
     * returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mPlayer != null) {
            mPlayer.setPlayWhenReady(playWhenReady);
        }
        SimpleDateFormat _date = new SimpleDateFormat("EEE, d MMM");
        String _dt = _date.format(Calendar.getInstance().getTime());
        datetext.setText(_dt);

        try {

            if (mPlayerView != null) {
                View surfaceView = mPlayerView.getVideoSurfaceView();
                if (surfaceView instanceof GLSurfaceView) {
                    ((GLSurfaceView) surfaceView).onResume();
                }
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * Puts a transparent full-screen ImageView behind a SwipeBackLayout dragged from the bottom
     * edge, makes that pair the window content and inflates the requested layout into the swipe
     * layout, so findViewById still reaches the inflated views. The layout's fields are set
     * directly before its ViewDragHelper and touch listener are attached, and this activity
     * becomes its swipe-back listener.
     */
    @Override
    public void setContentView(int layoutResID) {
        RelativeLayout swipeContainer = new RelativeLayout(this);
        SwipeBackLayout layout = new SwipeBackLayout(this, null);
        layout.dragDirectMode = SwipeEdge.EDGE;
        SwipeDirection dragEdge = layout.dragEdge = SwipeDirection.BOTTOM;
        layout.verticalDragRange = 0;
        layout.horizontalDragRange = 0;
        layout.draggingState = 0;
        layout.enablePullToBack = true;
        layout.finishAnchor = 0.0F;
        layout.enableFlingBack = true;
        layout.lastY = 0.0F;
        layout.newY = 0.0F;
        layout.offsetY = 0.0F;
        layout.lastX = 0.0F;
        layout.newX = 0.0F;
        layout.viewDragHelper = ViewDragHelper.create(layout, new DragCallback(layout));
        layout.setOnTouchListener(new SwipeTouchListener(layout));
        swipeBackLayout = layout;
        layout.setDragEdge(dragEdge);
        swipeBackLayout.setOnSwipeBackListener(this);
        _img = new ImageView(this);
        _img.setBackgroundColor(getResources().getColor(R.color.transparent));
        RelativeLayout.LayoutParams _layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        swipeContainer.addView(_img, _layoutParams);
        swipeContainer.addView(swipeBackLayout);
        super.setContentView(swipeContainer);
        // Inflating with a null parent drops the root element's layout_ attributes; the root takes
        // the parent's default layout params when added below.
        View content = (View) LayoutInflater.from(this).inflate(layoutResID, null);
        swipeBackLayout.addView(content);
    }
}
