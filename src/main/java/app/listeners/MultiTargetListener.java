package app.listeners;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.android.installreferrer.api.InstallReferrerStateListener;

/* library internals, not app code: kept out of the build
import com.bytedance.sdk.component.IL.bg.IL_2;
import com.bytedance.sdk.component.IL.bg.Lq;
import com.bytedance.sdk.component.IL.bg.bX;
import com.bytedance.sdk.component.IL.bg.xxp;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.google.ads.mediation.mintegral.MintegralMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.material.navigation.NavigationView;
import com.mbridge.msdk.out.SDKInitStatusListener;
*/
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;

import service.ServiceHelper;
import app.listeners2.WallpaperActionListener;
import prefs.AppPreferences;
import app.tasks.BackgroundTask;
import hd.wallpaper.live.parallax.APIs.CheckUserRequest;
import hd.wallpaper.live.parallax.APIs.SilentLoginErrorListener;
import hd.wallpaper.live.parallax.APIs.SilentLoginListener;
import hd.wallpaper.live.parallax.Activity.ChargingLiveActivity;
import hd.wallpaper.live.parallax.Activity.ParallaxActivity;
import hd.wallpaper.live.parallax.Activity.WallpaperViewpagerActivity;
import hd.wallpaper.live.parallax.Model.IModel;
import hd.wallpaper.live.parallax.Model.IModelBase;
import hd.wallpaper.live.parallax.Model.UserInfoModel;
import hd.wallpaper.live.parallax.MyWallsApplication;
import hd.wallpaper.live.parallax.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.EnumMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Generic listener holder that can host one of several concrete target
 * objects, discriminated by {@code kind}.
 */
public final class MultiTargetListener implements
        /* library internals, not app code: kept out of the build
        a4.m_2, bX,
        p2.a_2, OnApplyWindowInsetsListener, w.b_2,
        */
        DownloadStatusListenerV1, app.ads.adapter.ResponseCallback,
        InstallReferrerStateListener {

    /**
     * kind selects which type target holds, and each method casts target to the type its kind
     * expects. Pairing a kind with the wrong target fails with ClassCastException when that
     * callback runs.
     */
    public static MultiTargetListener instance;
    public static Context appContext;

    public final int kind;
    public Object target;

    public MultiTargetListener(int kind) {
        this.kind = kind;
    }

    /**
     * This is built with kind 0. Capture policy is applied only when sdkInt is at least 29, and
     * spatialization only at 32 or above. Lower levels keep the builder defaults.
     */
    /* library internals, not app code: kept out of the build (ExoPlayer audio attributes, Crashlytics settings file)
    public MultiTargetListener(AudioConfig config) {
        this.kind = 0;
        AudioAttributes.Builder builder = new AudioAttributes.Builder()
                .setContentType(config.contentType)
                .setFlags(config.flags)
                .setUsage(config.usage);
        int sdkInt = P1.H_2.a;
        if (sdkInt >= 29) {
            Z0.b_2.a(builder, config.allowedCapturePolicy);
        }
        if (sdkInt >= 32) {
            Z0.c_2.a(builder, config.spatializationBehavior);
        }
        this.target = builder.build();
    }

    public MultiTargetListener(d3.c_2 dirProvider) {
        this.kind = 9;
        // For kind 9, target is the settings file inside dirProvider.d, which readCachedSettings
        // reads back.
        this.target = new File((File) dirProvider.d, "com.crashlytics.settings.json");
    }
    */

    public MultiTargetListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The first caller's application context is kept. Contexts passed on later calls are ignored.
     */
    public static MultiTargetListener getInstance(Context context) {
        if (instance == null) {
            instance = new MultiTargetListener(23);
            appContext = context.getApplicationContext();
        }
        return instance;
    }

    private final void unused(String value) {
    }

    public void registerRemoteCallbacks() {
        AppPreferences p = AppPreferences.getInstance(MyWallsApplication.themedContext);
        // getClass() throws NullPointerException when no preferences instance comes back, before
        // the request is built.
        p.getClass();
        CheckUserRequest request = new CheckUserRequest(
                new SilentLoginListener(p, this),
                new SilentLoginErrorListener(p, this),
                p);
        app.ads.adapter.TaggedHolder.getInstance(MyWallsApplication.themedContext)
                .enqueue(request);
    }

    /* library internals, not app code: kept out of the build (Pangle download callbacks, Material font callback)
    @Override
    public void bg(IL_2 call, Lq response) {
        InputStream inputStream = null;
        xxp body = null;
        if (response != null) {
            try {
                d0.a_2 self = (d0.a_2) this.target;
                boolean success = response.eqN();
                self.g = success;
                // An unsuccessful response marks the transfer failed with a = -1 and leaves the
                // body unread. The finally block still closes the response.
                if (!success) {
                    self.g = false;
                    self.a = -1L;
                    return;
                }
                body = response.ldr();
                d0.a_2 s2 = (d0.a_2) this.target;
                if (s2.g && body != null) {
                    long total = body.bg();
                    // a becomes the full file length: the bytes already saved (e) plus the body
                    // length still to come.
                    s2.a = total + s2.e;
                    inputStream = body.bX();
                }
                if (inputStream != null) {
                    byte[] buffer = new byte[8192];
                    int chunk = 0;
                    long written = 0L;
                    long saveOffset = s2.e;
                    while (true) {
                        // Each read fills only the rest of the buffer. Flushes fall on 8192
                        // boundaries, so chunk is back to 0 by the time the buffer is full.
                        int read = inputStream.read(buffer, chunk, buffer.length - chunk);
                        if (read == -1) break;
                        chunk += read;
                        written += read;
                        // Bytes go to the file only when the running total reaches a multiple of
                        // 8192 or the expected remainder a - e. With e = 1000 and a body length of
                        // 20000 (so a = 21000), writes happen at written = 8192, 16384 and 20000,
                        // at file offsets 1000, 9192 and 17384.
                        boolean flush = written % buffer.length == 0 ||
                                written == s2.a - s2.e;
                        d0.a_2 s3 = (d0.a_2) this.target;
                        long total2 = s3.a;
                        long off = s3.e;
                        s3.i.yDt();
                        d0.a_2 s4 = (d0.a_2) this.target;
                        s4.i.Ta();
                        if (flush) {
                            // File writes are serialized on s4.b, so other holders of that lock
                            // never interleave a seek and a write on the same RandomAccessFile.
                            synchronized (s4.b) {
                                d0.a_2 s5 = (d0.a_2) this.target;
                                RandomAccessFile raf = s5.h;
                                int fileOffset = Long.valueOf(saveOffset).intValue();
                                s5.i.yDt();
                                try {
                                    raf.seek(fileOffset);
                                    // A failed write is dropped here, but saveOffset still
                                    // advances by chunk, so later chunks keep their positions.
                                    raf.write(buffer, 0, chunk);
                                } catch (Throwable ignored) {}
                            }
                            saveOffset += chunk;
                            chunk = 0;
                        }
                    }
                    d0.a_2 final_ = (d0.a_2) this.target;
                    long ts1 = final_.e;
                    long ts2 = final_.a;
                    long ts3 = ((d0.a_2) this.target).a;
                    d0.a_2 final2 = (d0.a_2) this.target;
                    long ts4 = final2.e;
                    final2.i.Ta();
                }
            } catch (Throwable ignored) {
                ((d0.a_2) this.target).g = false;
                // g is already cleared. a = -1 gives the same failed state as an unsuccessful
                // response.
                d0.a_2 s6 = (d0.a_2) this.target;
                s6.getClass();
                s6.a = -1L;
            } finally {
                try {
                    if (inputStream != null) inputStream.close();
                    if (body != null) body.close();
                    response.close();
                    d0.a_2 f = (d0.a_2) this.target;
                    // d0.a_2.a runs only when the success flag survived and c.length() equals the
                    // expected total a.
                    if (f.g && f.c.length() == f.a) {
                        d0.a_2.a(f);
                    }
                } catch (Throwable ignored) {}
            }
        } else {
            // A null response counts as a failure and leaves the same state as the IOException
            // callback.
            d0.a_2 s7 = (d0.a_2) this.target;
            s7.g = false;
            s7.getClass();
            s7.a = -1L;
        }
    }

    @Override
    public void bg(IL_2 call, IOException exception) {
        // A transport failure marks the transfer unsuccessful with a = -1 and never touches the
        // file.
        d0.a_2 cache = (d0.a_2) this.target;
        cache.g = false;
        cache.a = -1L;
    }

    @Override
    public void c(Typeface typeface) {
        l2.b_2 helper = (l2.b_2) this.target;
        // i(false) runs only when m accepts the typeface.
        if (helper.m(typeface)) {
            helper.i(false);
        }
    }
    */

    public UserInfoModel loadCachedUser() {
        // Only the first call reads preferences; after that the stored model is returned as is. An
        // empty or absent "silent_login" value returns null.
        if (((UserInfoModel) this.target) == null) {
            AppPreferences p = AppPreferences.getInstance(appContext);
            String json = p.getString("silent_login");
            if (!TextUtils.isEmpty(json)) {
                UserInfoModel model = new UserInfoModel();
                try {
                    // If parsing throws, the empty model created above is cached instead.
                    model = app.ui.util.AppUtils.getGson().fromJson(json, UserInfoModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // target is set before the update calls, so a failure in them still leaves
                    // this model cached.
                    this.target = model;
                    model.updateDataLike();
                    model.updateDataLike4D();
                    model.updateDataLikeStatic();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return (UserInfoModel) this.target;
    }

    @Override
    public void onSuccess(IModel model) {
        switch (kind) {
            case 17: {
                WallpaperActionListener listener = (WallpaperActionListener) this.target;
                IModelBase response = (IModelBase) model;
                if (response != null) {
                    try {
                        // Only a successful status finishes the activity. The results of the two
                        // getters are discarded.
                        if (!response.getStatus()) return;
                        WallpaperViewpagerActivity activity = listener.activity;
                        WallpaperViewpagerActivity currentActivity = listener.activity;
                        activity.wallpaper.getImgId();
                        currentActivity.wallpaper.getImg_path_uhd_static();
                        currentActivity.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            default: {
                try {
                    UserInfoModel u = (UserInfoModel) model;
                    u.getResult();
                    if (u.getResult()) {
                        this.target = u;
                        u.updateDataLike();
                        u.updateDataLike4D();
                        u.updateDataLikeStatic();
                        AppPreferences p = AppPreferences.getInstance(appContext);
                        String uid = u.getUId();
                        // commit() writes synchronously, so the id is stored before listeners
                        // receive event 3.
                        p.sharedPreferences.edit().putString("USER_ID", uid).commit();
                        // is_pro is true only for "1", compared case-insensitively. Anything else,
                        // including null or empty, stores false.
                        if (!TextUtils.isEmpty(u.getIs_pro()) && u.getIs_pro().equalsIgnoreCase("1")) {
                            p.sharedPreferences.edit().putBoolean("is_pro", true).commit();
                        } else {
                            p.sharedPreferences.edit().putBoolean("is_pro", false).commit();
                        }
                        ServiceHelper.getInstance().getClass();
                        ServiceHelper.findOrCreateEntry(3).post(3, u);
                    } else {
                        ServiceHelper.getInstance().getClass();
                        // On an unsuccessful result the error message goes out as event 12, and
                        // target keeps its earlier value.
                        ServiceHelper.findOrCreateEntry(3).post(12, u.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /* library internals, not app code: kept out of the build (a BackgroundTask constructor that does not exist, ExoPlayer audio sink, Crashlytics settings)
    public void runInBackground(int type, String value, String extra) {
        // Each call starts a new thread of its own, with no pool.
        new Thread(new BackgroundTask(this, type, value, extra)).start();
    }

    public void onAudioSinkError(Exception exception) {
        P1.a_2.q("MediaCodecAudioRenderer", "Audio sink error", exception);
        Q1.z_2 dispatcher = ((Z0.P_2) this.target).I0;
        Handler handler = dispatcher.b;
        // Without a handler, the error is only logged.
        if (handler != null) {
            handler.post(new Z0.q_2(dispatcher, exception, 1));
        }
    }

    public f3.a_2 parseSettings(JSONObject json) throws JSONException {
        f3.b_2 transform;
        int version = json.getInt("settings_version");
        // Only version 3 gets the specific transform. Any other version logs an error and falls
        // back to defaults. A missing settings_version throws JSONException to the caller.
        if (version != 3) {
            Log.e("FirebaseCrashlytics",
                    "Could not determine SettingsJsonTransform for settings version " +
                            version + ". Using default settings values.", null);
            transform = new com.bumptech.glide.load.data.k_2(4);
        } else {
            transform = new com.google.android.material.datepicker.c_2(4);
        }
        return transform.t((p3.d_2) this.target, json);
    }
    */

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        MyWallsApplication application = (MyWallsApplication) this.target;
        try {
            String ref = application.installReferrerClient.getInstallReferrer().getInstallReferrer();
            // A null or undecodable referrer throws here and skips the rest of this block.
            ref = URLDecoder.decode(ref, "UTF-8");
            String referrerKey = "Other";
            if (ref != null && !ref.equals("")) {
                // Only the first referrer is stored. A non-empty REFFERAL_ID is never overwritten.
                if (TextUtils.isEmpty(application.prefs.sharedPreferences.getString("REFFERAL_ID", ""))) {
                    application.prefs.sharedPreferences.edit().putString("REFFERAL_ID", ref).commit();
                }
                // The first match wins, tested in this order. A referrer with no marker keeps
                // "Other" when it is 22 characters or shorter. Longer ones are cut to their first
                // 21 characters, so a 30-character referrer logs characters 0 to 20.
                if (ref.contains("FMR_")) referrerKey = "FMR Referrer";
                else if (ref.contains("F_")) referrerKey = "Free Referrer";
                else if (ref.contains("organic")) referrerKey = "Organic";
                else if (ref.contains("not set")) referrerKey = "Not Set";
                else if (ref.contains("adsplayload")) referrerKey = "Ads playload";
                else if (ref.contains("3D")) referrerKey = "Old 3D";
                else if (ref.length() > 22) referrerKey = ref.substring(0, 21);
            }
            // OLD_DEVICE_ID is written on every call. It holds the referrer with "3D_" removed
            // when the referrer contains "3D", and an empty string otherwise.
            String oldDevice = "";
            if (!TextUtils.isEmpty(ref) && ref.contains("3D")) {
                oldDevice = ref.replace("3D_", "");
            }
            application.prefs.sharedPreferences.edit().putString("OLD_DEVICE_ID", oldDevice).commit();
            app.ui.util.AppUtils.logEvent("Referer", "Detail", referrerKey);
            application.prefs.sharedPreferences.edit().putBoolean("REFERER_SEND", true).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Event 8 and endConnection() run even when the block above threw, including after a
        // failed decode.
        ServiceHelper.getInstance().getClass();
        ServiceHelper.findOrCreateEntry(3).post(8, null);
        try {
            application.installReferrerClient.endConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* library internals, not app code: kept out of the build (Crashlytics settings cache, Material insets, Gson constructors, AdMob media view)
    public JSONObject readCachedSettings() {
        JSONObject result = null;
        // 3 is Log.DEBUG, and the 2 below is Log.VERBOSE.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        FileInputStream fis = null;
        try {
            try {
                File f = (File) this.target;
                // Returns null when the file is absent, unreadable or not valid JSON, so callers
                // must handle null.
                if (f.exists()) {
                    fis = new FileInputStream(f);
                    String raw = Y2.h_2.j(fis);
                    JSONObject json = new JSONObject(raw);
                    result = json;
                } else if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
            }
        } finally {
            // Closing runs whether or not the file was opened, so fis may be null here.
            Y2.h_2.c(fis, "Error while closing settings cache file.");
        }
        return result;
    }

    @Override
    public WindowInsetsCompat m(View view, WindowInsetsCompat insets) {
        switch (kind) {
            case 12: {
                l2.t_2 nav = (l2.t_2) this.target;
                if (nav.c == null) nav.c = new Rect();
                nav.c.set(insets.g(), insets.i(), insets.h(), insets.f());
                l2.q_2 presenter = ((NavigationView) nav).k;
                presenter.getClass();
                int topInset = insets.i();
                // Header top padding is recomputed only when the top inset changes. It equals the
                // inset only when presenter.c has no children and presenter.z is set; otherwise it
                // is 0.
                if (presenter.B != topInset) {
                    presenter.B = topInset;
                    int topPadding = presenter.c.getChildCount() > 0 || !presenter.z ? 0 : presenter.B;
                    View header = presenter.b;
                    header.setPadding(0, topPadding, 0, header.getPaddingBottom());
                }
                View header = presenter.b;
                header.setPadding(0, header.getPaddingTop(), 0, insets.f());
                ViewCompat.c(presenter.c, insets);
                // Drawing is skipped unless insets.j() holds and nav.b is set.
                nav.setWillNotDraw(!insets.j() || nav.b == null);
                nav.postInvalidateOnAnimation();
                // This kind returns insets.c(). The default branch returns the insets unchanged.
                return insets.c();
            }
            default: {
                int bottom = insets.f();
                u2.h_2 host = (u2.h_2) this.target;
                host.m = bottom;
                host.n = insets.g();
                host.o = insets.h();
                // host.e() runs after all three values are stored, so it sees a consistent set.
                host.e();
                break;
            }
        }
        return insets;
    }

    @Override
    public Object n() {
        switch (kind) {
            default: {
                Constructor<?> ctor = (Constructor<?>) this.target;
                try {
                    // Only a no-argument constructor works here. InvocationTargetException is
                    // rethrown with its cause, so the constructor's own exception is what
                    // surfaces.
                    return ctor.newInstance(null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" +
                            d4.c_2.b(ctor) + "' with no args", e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException("Failed to invoke constructor '" +
                            d4.c_2.b(ctor) + "' with no args", e.getCause());
                } catch (IllegalAccessException e) {
                    L6.b_2 logger = d4.c_2.a;
                    throw new RuntimeException(
                            "Unexpected IllegalAccessException occurred (Gson 2.11.0). " +
                                "Certain ReflectionAccessFilter features require Java >= 9 " +
                                "to work correctly. If you are not using ReflectionAccessFilter, " +
                                "report this to the Gson maintainers.", e);
                }
            }
            case 2: {
                Class<?> rawType = (Class<?>) this.target;
                try {
                    // Kind 2 hands creation of rawType to a4.u_2.a, and any failure is wrapped
                    // with a hint.
                    return a4.u_2.a.a(rawType);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + rawType +
                            ". Registering an InstanceCreator or a TypeAdapter for this type" +
                            ", or adding a no-args constructor may fix this problem.", e);
                }
            }
            case 3: {
                Type type = (Type) this.target;
                if (type instanceof ParameterizedType) {
                    Type keyType = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (keyType instanceof Class) {
                        // EnumMap needs its key class, so the type must be parameterized with a
                        // plain Class as its first argument. Anything else throws.
                        return new EnumMap((Class) keyType);
                    }
                    throw new Y3.p_2("Invalid EnumMap type: " + type.toString());
                }
                throw new Y3.p_2("Invalid EnumMap type: " + type.toString());
            }
        }
    }

    @Override
    public void onComplete(MediaView mediaView) {
        MediationNativeAdCallback callback = ((w0.e) this.target).f;
        // Nothing is forwarded until a callback is set.
        if (callback != null) {
            callback.onVideoComplete();
        }
    }
    */

    @Override
    public void onDownloadComplete(DownloadRequest downloadRequest) {
        switch (kind) {
            case 15: {
                ChargingLiveActivity a = (ChargingLiveActivity) this.target;
                try {
                    a.findViewById(R.id.progress_krupa1).setVisibility(View.GONE);
                    int i = ChargingLiveActivity.defaultFlag;
                    a.playVideo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                int i2 = ParallaxActivity.DEFAULT_INT;
                ((ParallaxActivity) this.target).showNextLayer();
                break;
            }
        }
    }

    @Override
    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
        switch (kind) {
            case 15: {
                try {
                    ChargingLiveActivity a = (ChargingLiveActivity) this.target;
                    ChargingLiveActivity.retryDownload(a);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                // Error code 1001 is ignored.
                if (errorCode != 1001) {
                    try {
                        ParallaxActivity a = (ParallaxActivity) this.target;
                        // destroyed gates this branch, so the retry or finish happens at most once
                        // per activity.
                        if (!a.destroyed) {
                            a.destroyed = true;
                            a.getClass();
                            try {
                                // With no network the activity shows a toast and finishes, and
                                // break skips loadLayerImage. If the check itself throws, loading
                                // still goes ahead.
                                if (!app.ui.util.AppUtils.isNetworkAvailable(a)) {
                                    Toast.makeText(a, R.string.no_network, Toast.LENGTH_SHORT).show();
                                    a.finish();
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            a.loadLayerImage();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error err) {
                        err.printStackTrace();
                    }
                }
                break;
            }
        }
    }

    /* library internals, not app code: kept out of the build (Audience Network media view)
    @Override
    public void onEnterFullscreen(MediaView mediaView) {
    }
    */

    @Override
    public void onError(String errorMessage) {
        switch (kind) {
            // Every kind except 17 posts the message as event 12. Kind 17 ignores errors.
            default: {
                ServiceHelper.getInstance().getClass();
                ServiceHelper.findOrCreateEntry(3).post(12, errorMessage);
                break;
            }
            case 17: {
                break;
            }
        }
    }

    /* library internals, not app code: kept out of the build (Audience Network media view, Mintegral init)
    @Override
    public void onExitFullscreen(MediaView mediaView) {
    }

    @Override
    public void onFullscreenBackground(MediaView mediaView) {
    }

    @Override
    public void onFullscreenForeground(MediaView mediaView) {
    }

    @Override
    public void onInitFail(String errorMessage) {
        // The failure is reported with code 105. The callback gets only the message, and the full
        // error is logged.
        AdError adError = Y5.g_2.q(105, errorMessage);
        ((InitializationCompleteCallback) this.target).onInitializationFailed(adError.getMessage());
        Log.w(MintegralMediationAdapter.TAG, adError.toString());
    }

    @Override
    public void onInitSuccess() {
        ((InitializationCompleteCallback) this.target).onInitializationSucceeded();
    }

    @Override
    public void onPause(MediaView mediaView) {
    }

    @Override
    public void onPlay(MediaView mediaView) {
    }
    */

    @Override
    public void onProgress(DownloadRequest downloadRequest, long downloaded, long total, int percent) {
        switch (kind) {
            case 15: {
                ChargingLiveActivity a = (ChargingLiveActivity) this.target;
                try {
                    a.percentText.setText(percent + "%");
                    a.currSizeText.setText(app.ui.util.AppUtils.formatFileSize(total) + " / ");
                    a.totalSizeText.setText(app.ui.util.AppUtils.formatFileSize(downloaded));
                    a.progressBar.setProgress(percent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                ParallaxActivity a = (ParallaxActivity) this.target;
                try {
                    a.txtPercent.setText(percent + "%");
                    a.txtCurrentSize.setText(app.ui.util.AppUtils.formatFileSize(total) + " / ");
                    a.txtTotalSize.setText(app.ui.util.AppUtils.formatFileSize(downloaded));
                    int idx = a.layerIndex;
                    // A layerIndex outside 0 to 2 updates the texts but no bar.
                    if (idx == 0) a.progressBarLayer1.setProgress(percent);
                    else if (idx == 1) a.progressBarLayer2.setProgress(percent);
                    else if (idx == 2) a.progressBarLayer3.setProgress(percent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /* library internals, not app code: kept out of the build (Audience Network media view)
    @Override
    public void onVolumeChange(MediaView mediaView, float volume) {
    }
    */

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
