package app.task;

/* library internals, not app code: kept out of the build
import logging.NetworkLogContext;

import startup.InitState;

import executor.SequentialExecutor;

import media.TrackSelectionHolder;

import listener.UserInfoErrorListener;

import response.CheckUserResponseListener;
*/

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

/* library internals, not app code: kept out of the build
import com.isseiaoki.simplecropview.CropImageView;

import analytics.ConnectivityLogHolder;
import analytics.LinkHandler;
import analytics.RegistrationEvent;
import analytics.SessionInfo;
import analytics.SessionManager;
import analytics.SingularListener;
import analytics.TokenRegistrationData;
import analytics.Tracker;

import callback.CropCallback;

import common.StringHelper;

import config.SingularConfig;

import crop.CropPreview;
import crop.CropTask;
import crop.SaveImageTask;

import dispatch.AbstractFuture;

import draw.DrawListenerHolder;
*/

import app.wallpaper.WallpaperSaveThread;

/* library internals, not app code: kept out of the build
import errors.RunnableErrorHandler;
*/

import com.zomato.photofilters.imageprocessors.Filter;

/* library internals, not app code: kept out of the build
import future.GlLog;
*/

import com.zomato.photofilters.geometry.Point;

/* library internals, not app code: kept out of the build
import handler.HandlerCallback;

import player.VideoPlayer;

import playback.PlaybackEvent;

import render.RenderResult;
*/

import hd.wallpaper.live.parallax.Activity.AutoWallChangerActivityNew;
import hd.wallpaper.live.parallax.Activity.ChargingLiveActivity;
import hd.wallpaper.live.parallax.Activity.ChargingWallpaperListActivity;
import hd.wallpaper.live.parallax.Activity.DynamicWallActivity;
import hd.wallpaper.live.parallax.Activity.EditWallpaperActivity;
import hd.wallpaper.live.parallax.Activity.SearchActivity;
import hd.wallpaper.live.parallax.Activity.StaticImageListActivity;
import hd.wallpaper.live.parallax.Activity.WallpaperViewpagerActivity;
import hd.wallpaper.live.parallax.Fragments.CommonHomeFragment;
import hd.wallpaper.live.parallax.Fragments.Crop.CropFragment;
import hd.wallpaper.live.parallax.Model.DynamicWallpaperInfoModel;
import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.Model.WallpaperInfoModel;
import hd.wallpaper.live.parallax.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.logging.Level;

/* library internals, not app code: kept out of the build
import objects.ObjectToString;
*/

import com.zomato.photofilters.imageprocessors.subfilters.BrightnessFilter;
import com.zomato.photofilters.imageprocessors.subfilters.CurveFilter;
import com.zomato.photofilters.imageprocessors.subfilters.GrainFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ToneFilter;
import com.zomato.photofilters.imageprocessors.subfilters.VignetteFilter;

import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

/* library internals, not app code: kept out of the build
import coroutine.AppCoroutineScope;
import coroutine.CoroutineDispatcher;
import coroutines.CoroutineRunner;
*/

import app.tasks.BackgroundTask;

import app.ui.util.AppUtils;

/* library internals, not app code: kept out of the build
import values.ObjectToStringState;
*/

/**
 * One Runnable whose behaviour is picked by kind. target and payload are cast to the types that
 * kind expects; kinds without their own case do nothing.
 */
public final class DispatchTask implements Runnable {
    public Object payload;
    public final int kind;
    public final Object target;

    public DispatchTask(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Worker for a SequentialExecutor; payload stays null until drainQueue polls a task.
     */
    /* library internals, not app code: kept out of the build (SequentialExecutor worker)
    public DispatchTask(SequentialExecutor sequentialExecutor) {
        this.kind = 7;
        this.target = sequentialExecutor;
    }
    */

    /**
     * payload null makes the thumbnail build fetch the image from smallImageUrl.
     */
    public DispatchTask(EditWallpaperActivity editWallpaperActivity) {
        this.kind = 21;
        this.target = editWallpaperActivity;
        this.payload = null;
    }

    /**
     * kind comes from the caller and must match the types run() expects for it.
     */
    public DispatchTask(Object target, boolean spanNullAsUnknown, Object currentValue, int constructorKind) {
        this.kind = constructorKind;
        this.target = target;
        this.payload = currentValue;
    }

    @Override
    public final void run() {
        int iterationCount = 0;
        // A mismatch between kind and the stored types fails with ClassCastException when the task
        // runs, not when it is built.
        switch (this.kind) {
            /* library internals, not app code: kept out of the build (Guava future callback, SimpleCropView crop and load)
            case 0:
                FutureCallback futureCallback = (FutureCallback) this.target;
                Future resultFuture = (Future) this.payload;
                Object result;
                // An ExecutionException is unwrapped to its cause; a RuntimeException or Error
                // thrown while getting the result is passed on as is.
                try {
                    result = GlLog.getResult(resultFuture);
                } catch (ExecutionException executionException) {
                    futureCallback.onFailure(executionException.getCause());
                    return;
                } catch (RuntimeException | Error runtimeException) {
                    futureCallback.onFailure(runtimeException);
                    return;
                }
                // onSuccess is called outside the try, so an exception it throws propagates
                // instead of reaching onFailure.
                futureCallback.onSuccess(result);
                return;
            case 1:
                CropTask cropTask = (CropTask) this.target;
                CropCallback cropCallback = (CropCallback) cropTask.callback;
                // Saving runs only when a callback is set; the invalidate below runs either way.
                if (cropCallback != null) {
                    CropFragment cropFragment = (CropFragment) cropCallback.fragment;
                    CropImageView cropView = cropFragment.cropImageView;
                    Bitmap.CompressFormat compressFormat = cropFragment.compressFormat;
                    cropFragment.getContext();
                    Bitmap.CompressFormat saveFormat = cropFragment.compressFormat;
                    long currentTimeMillis = System.currentTimeMillis();
                    Date date = new Date(currentTimeMillis);
                    // The timestamp has one-second resolution, so two saves in the same second
                    // with the same format get the same file name.
                    String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(date);
                    File storageDir = new File(AppUtils.getStoragePath());
                    File saveDir;
                    // Files go in a "Parallax Wallpapers" subfolder of the storage path. If either
                    // folder is not writable, savePath falls back to the empty string.
                    if (storageDir.canWrite()) {
                        saveDir = new File(storageDir.getPath() + "/Parallax Wallpapers");
                    } else {
                        saveDir = null;
                    }
                    String savePath;
                    if (saveDir != null) {
                        if (!saveDir.exists()) {
                            // The result of mkdirs is not checked; the canWrite test below decides
                            // whether the folder is used.
                            saveDir.mkdirs();
                        }
                        if (saveDir.canWrite()) {
                            savePath = saveDir.getPath();
                        } else {
                            savePath = "";
                        }
                    } else {
                        savePath = "";
                    }
                    StringBuilder nameBuilder = StringHelper.newBuilder("scv", timestamp, ".");
                    String extension;
                    // Only JPEG maps to "jpeg"; every other format gets the png extension.
                    switch (saveFormat) {
                        case JPEG:
                            extension = "jpeg";
                            break;
                        default:
                            extension = "png";
                            break;
                    }
                    String filePath = androidx.appcompat.view.menu.a_2.j(savePath, "/", nameBuilder.append(extension).toString());
                    Uri uri = Uri.fromFile(new File(filePath));
                    // The view's format changes only when the fragment has one; otherwise the view
                    // keeps its current format.
                    if (compressFormat != null) {
                        cropView.setCompressFormat(compressFormat);
                    }
                    SaveImageTask saveImageTask = new SaveImageTask(cropView, (Bitmap) this.payload, uri, cropFragment.saveCallback);
                    // The save is queued on the view's executor, and its outcome arrives through
                    // the fragment's save callback.
                    cropView.Q.submit(saveImageTask);
                }
                CropImageView targetView = (CropImageView) cropTask.cropImageView;
                if (targetView.G) {
                    targetView.invalidate();
                }
                return;
            case 2:
                // Kinds 2 and 3 do the same work; 2 reaches the view through a CropPreview, 3
                // holds the view directly.
                CropPreview cropPreview = (CropPreview) this.target;
                Bitmap bitmap = (Bitmap) this.payload;
                CropImageView cropImageView = cropPreview.cropImageView;
                cropImageView.f_3 = cropImageView.B_3;
                CropImageView.f(cropPreview.cropImageView, new BitmapDrawable(cropPreview.cropImageView.getResources(), bitmap));
                return;
            case 3:
                CropImageView cropImageView2 = (CropImageView) this.target;
                Bitmap bitmap2 = (Bitmap) this.payload;
                cropImageView2.f_3 = cropImageView2.B_3;
                CropImageView.f(cropImageView2, new BitmapDrawable(cropImageView2.getResources(), bitmap2));
                return;
            */
            case 4:
                CommonHomeFragment baseHomeFragment = (CommonHomeFragment) this.target;
                WallpaperInfoModel wallpaperInfoModel = (WallpaperInfoModel) this.payload;
                // Returns before touching any view when the fragment is detached or its activity
                // is finishing.
                if (baseHomeFragment.getActivity() == null || baseHomeFragment.getActivity().isFinishing()) {
                    return;
                }
                baseHomeFragment.rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                try {
                    CommonHomeFragment.finishLoading(baseHomeFragment);
                    if (wallpaperInfoModel != null && wallpaperInfoModel.getStatus()) {
                        if (wallpaperInfoModel.getData() != null) {
                            // Page 1 replaces the list; later pages append.
                            if (baseHomeFragment.currentPage == 1) {
                                baseHomeFragment.wallpapers.clear();
                            }
                            baseHomeFragment.wallpapers.addAll(wallpaperInfoModel.getData());
                            baseHomeFragment.addedItemCount = wallpaperInfoModel.getData().size();
                        }
                        // More pages are expected only when the page came back exactly full. With
                        // pageLimit 20, 20 items keep paging on, while 19 items or null data stop
                        // it.
                        if (wallpaperInfoModel.getData() == null || baseHomeFragment.pageLimit != wallpaperInfoModel.getData().size()) {
                            baseHomeFragment.isEmptyState = true;
                            baseHomeFragment.hasMore = false;
                        } else {
                            baseHomeFragment.isEmptyState = false;
                            baseHomeFragment.hasMore = true;
                        }
                        baseHomeFragment.queryParam = wallpaperInfoModel.getAvailableIds();
                        // The first page, or any page with items, redraws the list; a later page
                        // that came back empty only refreshes the adapter.
                        if (baseHomeFragment.currentPage <= 1 || (wallpaperInfoModel.getData() != null && wallpaperInfoModel.getData().size() != 0)) {
                            wallpaperInfoModel.getVideoFolderPath();
                            wallpaperInfoModel.getThumbFolderPath();
                            wallpaperInfoModel.getWallpaperFolderPath();
                            baseHomeFragment.displayWallpapers();
                            return;
                        }
                        RecyclerView.Adapter adapter = baseHomeFragment.wallpaperAdapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        return;
                    } else if (wallpaperInfoModel == null || wallpaperInfoModel.getStatus()) {
                        RecyclerView.Adapter wallpaperAdapter = baseHomeFragment.wallpaperAdapter;
                        if (wallpaperAdapter != null) {
                            wallpaperAdapter.notifyDataSetChanged();
                            return;
                        }
                        return;
                    } else {
                        RecyclerView.Adapter adapter = baseHomeFragment.wallpaperAdapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        return;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    RecyclerView.Adapter adapter = baseHomeFragment.wallpaperAdapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
            /* library internals, not app code: kept out of the build (StrictMode runner, first-draw listener, sequential executor, Singular SDK, video player, coroutines)
            case 5:
                RunnableErrorHandler runnableErrorHandler = (RunnableErrorHandler) this.target;
                // The policy is set on the thread that runs the task, before it runs. With
                // penaltyDeath, network access from the task ends the process.
                if (runnableErrorHandler.strictMode) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    ((Runnable) this.payload).run();
                    return;
                } catch (Throwable throwable) {
                    runnableErrorHandler.errorHandler.onError(throwable);
                    return;
                }
            case 6:
                InitState initState = InitState.getInstance();
                initState.getClass();
                TrackSelectionHolder.checkMainThread();
                // The first-draw flag and the drawn state are set before the draw listener passed
                // as payload is removed and the listener list is cleared.
                initState.firstDrawDone.set(true);
                ((DrawListenerHolder) this.target).state.drawn = true;
                ((DrawListenerHolder) this.target).view.getViewTreeObserver().removeOnDrawListener((ViewTreeObserver.OnDrawListener) this.payload);
                ((DrawListenerHolder) this.target).state.listeners.clear();
                return;
            case 7:
                try {
                    drainQueue();
                    return;
                } catch (Error error) {
                    // Without this reset the state would stay at 4, and every later drainQueue
                    // call would return at its first check, leaving queued tasks unrun. The Error
                    // is rethrown after the reset.
                    synchronized (((SequentialExecutor) this.target).queue) {
                        ((SequentialExecutor) this.target).state = 1;
                    }
                    throw error;
                }
            case 8:
                UserInfoErrorListener.deliver((UserInfoErrorListener) this.target, (RenderResult) this.payload);
                return;
            case 9:
                TokenRegistrationData tokenRegistrationData = (TokenRegistrationData) this.payload;
                // Settings are read from target; the results (firstOpen, sessionInfo, listener)
                // are written on payload.
                TokenRegistrationData tokenRegistrationData2 = (TokenRegistrationData) this.target;
                boolean alreadyInitialized = tokenRegistrationData2.initialized;
                NetworkLogContext networkLogContext = TokenRegistrationData.logger;
                // Initialization runs once per instance, and a second call only logs a warning.
                // initialized is set last in the try, so a failure anywhere leaves it false and a
                // later call runs the whole sequence again.
                if (alreadyInitialized) {
                    networkLogContext.warning("Singular is already initialized, please don't call init() again.");
                    return;
                }
                Application application = tokenRegistrationData2.application;
                try {
                    NetworkLogContext networkLogContext2 = ConnectivityLogHolder.logger;

                    // The first-open flag lives in its own preferences file. It is written true on
                    // the run that finds it unset, so firstOpen is true only on that run.
                    boolean wasOpenedAfterInstall = application.getSharedPreferences("singular-first-install", 0)
                            .getBoolean("wasOpenedAfterInstall", false);

                    boolean firstOpen;
                    if (!wasOpenedAfterInstall) {
                        SharedPreferences.Editor edit = application.getSharedPreferences("singular-first-install", 0).edit();
                        edit.putBoolean("wasOpenedAfterInstall", true);
                        // commit() writes synchronously, so the flag is stored before the rest of
                        // init continues.
                        edit.commit();
                        firstOpen = true;
                    } else {
                        firstOpen = false;
                    }
                    tokenRegistrationData.firstOpen = firstOpen;
                    // The token is stored only when non-empty. The user id and the sharing flag
                    // are stored only when non-null, so an unset option leaves any earlier stored
                    // value in place.
                    if (!ConnectivityLogHolder.isEmpty(tokenRegistrationData2.config.fcmDeviceToken)) {
                        String fcmToken = tokenRegistrationData2.config.fcmDeviceToken;
                        SharedPreferences.Editor tokenEditor = tokenRegistrationData2.getPreferences().edit();
                        tokenEditor.putString("fcm_device_token_key", fcmToken);
                        tokenEditor.commit();
                    }
                    String customUserId = tokenRegistrationData2.config.customUserId;
                    if (customUserId != null) {
                        SharedPreferences.Editor userIdEditor = tokenRegistrationData2.getPreferences().edit();
                        userIdEditor.putString("custom_user_id", customUserId);
                        userIdEditor.commit();
                        SessionInfo sessionInfo = tokenRegistrationData2.sessionInfo;
                        if (sessionInfo != null) {
                            sessionInfo.customUserId = customUserId;
                        }
                    }
                    Boolean limitDataSharing = tokenRegistrationData2.config.limitDataSharing;

                    if (limitDataSharing != null) {
                        boolean booleanValue = limitDataSharing;
                        SharedPreferences.Editor sharingEditor = tokenRegistrationData2.getPreferences().edit();
                        sharingEditor.putBoolean("limit_data_sharing", booleanValue);
                        sharingEditor.commit();
                    }
                    String globalProperty = tokenRegistrationData2.config.globalProperty;

                    if (globalProperty != null) {
                        ConnectivityLogHolder.globalProperty = globalProperty;
                    }
                    SingularConfig config = tokenRegistrationData2.config;
                    // Built from the payload's application but the target's config.
                    tokenRegistrationData.sessionInfo = new SessionInfo(tokenRegistrationData.application, config.deviceConfig, config.deviceOptions);

                    // These start before initialized is set.
                    Tracker.getInstance().start();
                    LinkHandler.getInstance().init(tokenRegistrationData);
                    SessionManager.getInstance().init(application);
                    SessionManager.getInstance().start();
                    tokenRegistrationData.listener = new SingularListener(tokenRegistrationData);
                    tokenRegistrationData2.initialized = true;
                    networkLogContext.info("Singular is initialized now.");
                    return;
                } catch (Throwable throwable) {
                    networkLogContext.error("error in init()", throwable);
                    return;
                }
            case 10:
                ((TokenRegistrationData) this.target).handleEvent((RegistrationEvent) this.payload);
                return;
            case 11:
                VideoPlayer videoPlayer = (VideoPlayer) this.target;
                // prepareHandler runs first; if the handler is still null afterwards, the message
                // is dropped without error.
                VideoPlayer.prepareHandler(videoPlayer);
                if (VideoPlayer.getHandler(videoPlayer) != null) {
                    VideoPlayer.getHandler(videoPlayer).obtainMessage(111, (SurfaceTexture) this.payload).sendToTarget();
                    return;
                }
                return;
            case 12:
                VideoPlayer videoPlayer2 = (VideoPlayer) this.target;
                // Same as above: the message is dropped when no handler exists.
                VideoPlayer.prepareHandler(videoPlayer2);
                if (VideoPlayer.getHandler(videoPlayer2) != null) {
                    VideoPlayer.getHandler(videoPlayer2).obtainMessage(110, (SurfaceHolder) this.payload).sendToTarget();
                    return;
                }
                return;
            case 13:
                VideoPlayer videoPlayer3 = (VideoPlayer) this.target;
                // Same as above: the message is dropped when no handler exists.
                VideoPlayer.prepareHandler(videoPlayer3);
                if (VideoPlayer.getHandler(videoPlayer3) != null) {
                    VideoPlayer.getHandler(videoPlayer3).obtainMessage(107, (PlaybackEvent) this.payload).sendToTarget();
                    return;
                }
                return;
            case 14:
                ((CoroutineRunner) target).runOn((CoroutineDispatcher) payload);
                return;
            case 15:
                ((CoroutineRunner) payload).runWith((HandlerCallback) target);
                return;
            */
            case 16:
                AutoWallChangerActivityNew autoWallChangerActivityNew = (AutoWallChangerActivityNew) this.target;
                AlertDialog alertDialog = (AlertDialog) this.payload;
                if (alertDialog != null) {
                    try {
                        if (!autoWallChangerActivityNew.isFinishing()) {
                            // The dialog is hidden, not dismissed, and only while the activity is
                            // not finishing.
                            alertDialog.hide();
                            autoWallChangerActivityNew.applyButton.setText(autoWallChangerActivityNew.getResources().getString(R.string.apply));
                            autoWallChangerActivityNew.disableButton.setVisibility(View.GONE);
                            return;
                        }
                        return;
                    } catch (Exception exception2) {
                        exception2.printStackTrace();
                        return;
                    }
                }
                return;
            case 17:
                ChargingLiveActivity chargingLiveActivity = (ChargingLiveActivity) this.target;
                if (!chargingLiveActivity.isFinishing()) {
                    ProgressDialog progressDialog = (ProgressDialog) this.payload;
                    if (progressDialog != null) {
                        try {
                            if (!chargingLiveActivity.isFinishing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception exception4) {
                            exception4.printStackTrace();
                        }
                    }
                    // Dismissing and showing the apply dialog sit in separate try blocks, so a
                    // failed dismiss still shows the dialog.
                    try {
                        chargingLiveActivity.showApplyDialog();
                        return;
                    } catch (Exception exception5) {
                        exception5.printStackTrace();
                        return;
                    }
                }
                return;
            case 18:
                ChargingWallpaperListActivity chargingWallpaperListActivity = (ChargingWallpaperListActivity) this.target;
                if (!chargingWallpaperListActivity.isFinishing()) {
                    chargingWallpaperListActivity.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                    try {
                        ChargingWallpaperListActivity.finishLoading(chargingWallpaperListActivity);
                        WallpaperInfoModel wallpaperInfoModel2 = (WallpaperInfoModel) this.payload;
                        // A null model returns without refreshing; only status false refreshes the
                        // adapter.
                        if (wallpaperInfoModel2 == null || !wallpaperInfoModel2.getStatus()) {
                            if (wallpaperInfoModel2 == null || wallpaperInfoModel2.getStatus()) {
                                return;
                            }
                            RecyclerView.Adapter adapter2 = chargingWallpaperListActivity.adapter;
                            if (adapter2 != null) {
                                adapter2.notifyDataSetChanged();
                                return;
                            }
                            return;
                        }
                        // While isLoading is set the new data is not added, but the list is still
                        // shown below.
                        if (!chargingWallpaperListActivity.isLoading && wallpaperInfoModel2.getData() != null) {
                            if (chargingWallpaperListActivity.page == 1) {
                                chargingWallpaperListActivity.wallpapers.clear();
                            }
                            chargingWallpaperListActivity.wallpapers.addAll(wallpaperInfoModel2.getData());
                            chargingWallpaperListActivity.extraItemCount = wallpaperInfoModel2.getData().size();
                        }
                        if (wallpaperInfoModel2.getData() != null && chargingWallpaperListActivity.paginationLimit == wallpaperInfoModel2.getData().size()) {
                            chargingWallpaperListActivity.showingEmpty = false;
                            chargingWallpaperListActivity.showLoadMore = true;
                        } else {
                            chargingWallpaperListActivity.showingEmpty = true;
                            chargingWallpaperListActivity.showLoadMore = false;
                        }
                        chargingWallpaperListActivity.availableIds = wallpaperInfoModel2.getAvailableIds();
                        if (chargingWallpaperListActivity.isLoading) {
                            ChargingWallpaperListActivity.showWallpapers(chargingWallpaperListActivity);
                            return;
                        } else if (chargingWallpaperListActivity.page < 1 || (wallpaperInfoModel2.getData() != null && wallpaperInfoModel2.getData().size() != 0)) {
                            ChargingWallpaperListActivity.showWallpapers(chargingWallpaperListActivity);
                            return;
                        } else {
                            RecyclerView.Adapter adapter3 = chargingWallpaperListActivity.adapter;
                            if (adapter3 != null) {
                                adapter3.notifyDataSetChanged();
                                return;
                            }
                            return;
                        }
                    } catch (Exception exception6) {
                        exception6.printStackTrace();
                        RecyclerView.Adapter adapter4 = chargingWallpaperListActivity.adapter;
                        if (adapter4 != null) {
                            adapter4.notifyDataSetChanged();
                            return;
                        }
                        return;
                    }
                }
                return;
            case 19:
                DynamicWallActivity dynamicWallActivity = (DynamicWallActivity) this.target;
                try {
                    dynamicWallActivity.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                    DynamicWallpaperInfoModel dynamicWallpaperInfoModel = (DynamicWallpaperInfoModel) this.payload;
                    // Only status true with data replaces the list, with a new list object;
                    // anything else leaves the screen as is apart from the hidden progress.
                    if (dynamicWallpaperInfoModel != null && dynamicWallpaperInfoModel.getStatus() && dynamicWallpaperInfoModel.getData() != null) {
                        dynamicWallpaperInfoModel.getData().size();
                        dynamicWallActivity.wallpapers = new ArrayList();
                        dynamicWallActivity.wallpapers.addAll(dynamicWallpaperInfoModel.getData());
                        if (dynamicWallActivity.wallpapers.isEmpty()) {
                            dynamicWallActivity.setContentVisible(false);
                        } else {
                            dynamicWallActivity.setContentVisible(true);
                        }
                        // When no "ImageURL" is stored, the first wallpaper is applied.
                        if (TextUtils.isEmpty(dynamicWallActivity.prefs.preferences.getString("ImageURL", ""))) {
                            dynamicWallActivity.applyWallpaper(0);
                        }
                    }
                    return;
                } catch (Exception exception7) {
                    exception7.printStackTrace();
                    return;
                }
            case 20:
                DynamicWallActivity dynamicWallActivity2 = (DynamicWallActivity) this.target;
                ProgressDialog progressDialog2 = (ProgressDialog) this.payload;
                if (progressDialog2 != null) {
                    try {
                        if (!dynamicWallActivity2.isFinishing()) {
                            progressDialog2.dismiss();
                        }
                    } catch (Exception exception8) {
                        exception8.printStackTrace();
                    }
                }
                // The toast shows whether or not the dialog was dismissed.
                Toast.makeText(dynamicWallActivity2, R.string.wall_changed, Toast.LENGTH_SHORT).show();
                return;
            case 21:
                loadFilterThumbnails();
                return;
            case 22:
                WallpaperSaveThread wallpaperSaveThread = (WallpaperSaveThread) this.target;
                if (!((EditWallpaperActivity) wallpaperSaveThread.activity).isFinishing()) {
                    try {
                        ((EditWallpaperActivity) wallpaperSaveThread.activity).photoEditorView.getSource().setImageDrawable((Drawable) this.payload);
                        ((EditWallpaperActivity) wallpaperSaveThread.activity).getClass();
                        ((EditWallpaperActivity) wallpaperSaveThread.activity).findViewById(R.id.rl_progress).setVisibility(View.GONE);
                        return;
                    } catch (Exception exception11) {
                        exception11.printStackTrace();
                        return;
                    }
                }
                return;
            case 23:
                SearchActivity searchActivity = (SearchActivity) this.target;
                if (!searchActivity.isFinishing()) {
                    searchActivity.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                    try {
                        SearchActivity.finishLoading(searchActivity);
                        WallpaperInfoModel searchResult = (WallpaperInfoModel) this.payload;
                        if (searchResult != null && searchResult.getStatus()) {
                            if (searchResult.getData() != null) {
                                if (searchActivity.page == 1) {
                                    searchActivity.wallpapers.clear();
                                }
                                searchActivity.wallpapers.addAll(searchResult.getData());
                                searchActivity.placeholderCount = searchResult.getData().size();
                                searchActivity.findViewById(R.id.data_layout).setVisibility(View.VISIBLE);
                                searchActivity.findViewById(R.id.flow).setVisibility(View.GONE);
                                searchActivity.findViewById(R.id.rl_no_content).setVisibility(View.GONE);
                            }
                            // An empty result shows the no-content view with the query followed by
                            // a closing quote.
                            if (searchResult.getData() != null && searchResult.getData().size() == 0) {
                                searchActivity.findViewById(R.id.rl_no_content).setVisibility(View.VISIBLE);
                                searchActivity.findViewById(R.id.flow).setVisibility(View.GONE);
                                ((TextView) searchActivity.findViewById(R.id.txt_no))
                                        .setText(searchActivity.getString(R.string.unable_to_find_anything) + searchActivity.searchText + "'");
                            }
                            if (searchResult.getData() != null && searchActivity.paginationLimit == searchResult.getData().size()) {
                                searchActivity.noContentShown = false;
                                searchActivity.hasMore = true;
                            } else {
                                searchActivity.noContentShown = true;
                                searchActivity.hasMore = false;
                            }
                            searchActivity.searchQuery = searchResult.getAvailableIds();
                            // On page 1 or later, no data only refreshes the adapter; page 0 or
                            // any page with items redraws.
                            if (searchActivity.page >= 1 && (searchResult.getData() == null || searchResult.getData().size() == 0)) {
                                RecyclerView.Adapter adapter = searchActivity.wallpaperAdapter;
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                SearchActivity.showWallpapers(searchActivity);
                            }
                        } else if (searchResult != null && !searchResult.getStatus()) {
                            RecyclerView.Adapter adapter = searchActivity.wallpaperAdapter;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception exception12) {
                        exception12.printStackTrace();
                        RecyclerView.Adapter adapter = searchActivity.wallpaperAdapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                return;
            case 24:
                onStaticImagesLoaded();
                return;
            case 25:
                onWallpapersLoaded();
                return;
            /* library internals, not app code: kept out of the build (coroutine dispatch queue)
            default:
                // Runs up to 16 queued tasks in a row before handing back to the dispatcher.
                AbstractFuture abstractFuture;
                do {
                    try {
                        ((Runnable) this.payload).run();
                    } catch (Throwable throwable) {
                        // A throwing task is reported and the loop goes on, so one failure does
                        // not strand the tasks queued behind it.
                        AppCoroutineScope.handleException(CheckUserResponseListener.INSTANCE, throwable);
                    }
                    abstractFuture = (AbstractFuture) this.target;
                    Runnable runnable = abstractFuture.nextTask();
                    if (runnable == null) {
                        return;
                    }
                    // This same object carries the next task in payload, so dispatching it below
                    // resumes with a task that has not run yet instead of repeating the last one.
                    this.payload = runnable;
                    iterationCount++;
                } while (iterationCount < 16 || !abstractFuture.dispatcher.isDispatchNeeded(abstractFuture));
                // Hands this object back to the dispatcher and returns; the task held in payload
                // runs on the next dispatch.
                abstractFuture.dispatcher.dispatch(abstractFuture, this);
                return;
            */
        }
    }

    /**
     * Builds the filter preview list: a "Normal" entry first, then one entry per filter in the
     * order added below, each scaled to thumbnail_size and run through its filter.
     */
    private final void loadFilterThumbnails() {
        EditWallpaperActivity editWallpaperActivity = (EditWallpaperActivity) this.target;
        if (editWallpaperActivity.isFinishing()) {
            return;
        }
        Bitmap bitmap3 = (Bitmap) this.payload;
        if (bitmap3 == null) {
            try {
                // get() blocks until the image is loaded. On an exception the build stops here,
                // and a null result stops it below.
                editWallpaperActivity.workingBitmap = com.bumptech.glide.Glide.with(editWallpaperActivity).asBitmap().load(editWallpaperActivity.smallImageUrl).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            } catch (ExecutionException exception9) {
                exception9.printStackTrace();
                return;
            } catch (InterruptedException exception10) {
                exception10.printStackTrace();
                Thread.currentThread().interrupt();
                return;
            }
        } else {
            // A supplied bitmap is squashed to 200x200 without filtering, so its aspect ratio is
            // not kept.
            editWallpaperActivity.workingBitmap = Bitmap.createScaledBitmap(bitmap3, 200, 200, false);
        }
        if (editWallpaperActivity.workingBitmap == null) {
            return;
        }
        ArrayList arrayList = ThumbnailsManager.thumbs;
        // Both shared lists are replaced, not cleared, so a list obtained from them before this
        // call is left as it was.
        ThumbnailsManager.thumbs = new ArrayList();
        ThumbnailsManager.processedThumbs = new ArrayList();
        ThumbnailItem normalThumb = new ThumbnailItem();
        normalThumb.image = editWallpaperActivity.workingBitmap;
        normalThumb.name = "Normal";
        ThumbnailsManager.thumbs.add(normalThumb);
        ArrayList arrayList2 = new ArrayList();
        // Every curve here runs from (0,0) to (255,255); points in between must stay within 0..255
        // on both axes.
        Point[] rgbPts12 = {
                new Point(0.0f, 0.0f),
                new Point(80.0f, 43.0f),
                new Point(149.0f, 102.0f),
                new Point(201.0f, 173.0f),
                new Point(255.0f, 255.0f)
        };
        Point[] redPts1 = {
                new Point(0.0f, 0.0f),
                new Point(125.0f, 147.0f),
                new Point(177.0f, 199.0f),
                new Point(213.0f, 228.0f),
                new Point(255.0f, 255.0f)
        };
        Point[] greenPts1 = {
                new Point(0.0f, 0.0f),
                new Point(57.0f, 76.0f),
                new Point(103.0f, 130.0f),
                new Point(167.0f, 192.0f),
                new Point(211.0f, 229.0f),
                new Point(255.0f, 255.0f)
        };
        Point[] bluePts1 = {
                new Point(0.0f, 0.0f),
                new Point(38.0f, 62.0f),
                new Point(75.0f, 112.0f),
                new Point(116.0f, 158.0f),
                new Point(171.0f, 204.0f),
                new Point(212.0f, 233.0f),
                new Point(255.0f, 255.0f)
        };
        Filter struckFilter = new Filter();
        struckFilter.name = editWallpaperActivity.getString(R.string.struck);
        struckFilter.addSubFilter(new CurveFilter(rgbPts12, redPts1, greenPts1, bluePts1));
        arrayList2.add(struckFilter);
        Point[] redPts2 = {
                new Point(0.0f, 0.0f),
                new Point(56.0f, 68.0f),
                new Point(196.0f, 206.0f),
                new Point(255.0f, 255.0f)
        };
        Point[] greenPts2 = {
                new Point(0.0f, 0.0f),
                new Point(46.0f, 77.0f),
                new Point(160.0f, 200.0f),
                new Point(255.0f, 255.0f)
        };
        Point[] bluePts2 = {
                new Point(0.0f, 0.0f),
                new Point(33.0f, 86.0f),
                new Point(126.0f, 220.0f),
                new Point(255.0f, 255.0f)
        };
        Filter clarendonFilter = new Filter(editWallpaperActivity.getString(R.string.clarendon));
        clarendonFilter.addSubFilter(new ToneFilter(1.5f, 0));
        clarendonFilter.addSubFilter(new BrightnessFilter(-10));
        clarendonFilter.addSubFilter(new CurveFilter(null, redPts2, greenPts2, bluePts2));
        arrayList2.add(clarendonFilter);
        Filter oldmanFilter = new Filter(editWallpaperActivity.getString(R.string.oldman));
        oldmanFilter.addSubFilter(new BrightnessFilter(30));
        oldmanFilter.addSubFilter(new ToneFilter(0.8f, 1));
        oldmanFilter.addSubFilter(new ToneFilter(1.3f, 0));
        oldmanFilter.addSubFilter(new VignetteFilter(editWallpaperActivity, 100));
        oldmanFilter.addSubFilter(new GrainFilter());
        arrayList2.add(oldmanFilter);
        Filter marsFilter = new Filter(editWallpaperActivity.getString(R.string.mars));
        marsFilter.addSubFilter(new ToneFilter(1.5f, 0));
        marsFilter.addSubFilter(new BrightnessFilter(10));
        arrayList2.add(marsFilter);
        Point[] bluePts3 = {
                new Point(0.0f, 0.0f),
                new Point(39.0f, 70.0f),
                new Point(150.0f, 200.0f),
                new Point(255.0f, 255.0f)
        };
        Point[] redPts3 = {
                new Point(0.0f, 0.0f),
                new Point(45.0f, 64.0f),
                new Point(170.0f, 190.0f),
                new Point(255.0f, 255.0f)
        };
        Filter riseFilter = new Filter(editWallpaperActivity.getString(R.string.rise));
        riseFilter.addSubFilter(new ToneFilter(1.9f, 0));
        riseFilter.addSubFilter(new BrightnessFilter(60));
        riseFilter.addSubFilter(new VignetteFilter(editWallpaperActivity, 200));
        riseFilter.addSubFilter(new CurveFilter(null, redPts3, null, bluePts3));
        arrayList2.add(riseFilter);
        Point[] bluePts4 = {
                new Point(0.0f, 0.0f),
                new Point(39.0f, 70.0f),
                new Point(150.0f, 200.0f),
                new Point(255.0f, 255.0f)
        };
        Point[] redPts4 = {
                new Point(0.0f, 0.0f),
                new Point(45.0f, 64.0f),
                new Point(170.0f, 190.0f),
                new Point(255.0f, 255.0f)
        };
        Filter aprilFilter = new Filter(editWallpaperActivity.getString(R.string.april));
        aprilFilter.addSubFilter(new ToneFilter(1.5f, 0));
        aprilFilter.addSubFilter(new BrightnessFilter(5));
        aprilFilter.addSubFilter(new VignetteFilter(editWallpaperActivity, 150));
        aprilFilter.addSubFilter(new CurveFilter(null, redPts4, null, bluePts4));
        arrayList2.add(aprilFilter);
        Point[] bluePts5 = {
                new Point(0.0f, 0.0f),
                new Point(11.0f, 40.0f),
                new Point(36.0f, 99.0f),
                new Point(86.0f, 151.0f),
                new Point(167.0f, 209.0f),
                new Point(255.0f, 255.0f)
        };
        Filter amazonFilter = new Filter(editWallpaperActivity.getString(R.string.amazon));
        amazonFilter.addSubFilter(new ToneFilter(1.2f, 0));
        amazonFilter.addSubFilter(new CurveFilter(null, null, null, bluePts5));
        arrayList2.add(amazonFilter);
        Point[] rgbPts11 = {
                new Point(0.0f, 0.0f),
                new Point(34.0f, 6.0f),
                new Point(69.0f, 23.0f),
                new Point(100.0f, 58.0f),
                new Point(150.0f, 154.0f),
                new Point(176.0f, 196.0f),
                new Point(207.0f, 233.0f),
                new Point(255.0f, 255.0f)
        };
        Filter starlitFilter = new Filter();
        starlitFilter.name = editWallpaperActivity.getString(R.string.starlit);
        starlitFilter.addSubFilter(new CurveFilter(rgbPts11, null, null, null));
        arrayList2.add(starlitFilter);
        Point[] rgbPts2 = {
                new Point(0.0f, 0.0f),
                new Point(174.0f, 109.0f),
                new Point(255.0f, 255.0f)
        };
        Point[] redPts5 = {
                new Point(0.0f, 0.0f),
                new Point(70.0f, 114.0f),
                new Point(157.0f, 145.0f),
                new Point(255.0f, 255.0f)
        };
        Point[] greenPts4 = {
                new Point(0.0f, 0.0f),
                new Point(109.0f, 138.0f),
                new Point(255.0f, 255.0f)
        };
        Point[] bluePts6 = {
                new Point(0.0f, 0.0f),
                new Point(113.0f, 152.0f),
                new Point(255.0f, 255.0f)
        };
        Filter whisperFilter = new Filter();
        whisperFilter.name = editWallpaperActivity.getString(R.string.whisper);
        whisperFilter.addSubFilter(new ToneFilter(1.5f, 0));
        whisperFilter.addSubFilter(new CurveFilter(rgbPts2, redPts5, greenPts4, bluePts6));
        arrayList2.add(whisperFilter);
        Point[] bluePts7 = {
                new Point(0.0f, 0.0f),
                new Point(165.0f, 114.0f),
                new Point(255.0f, 255.0f)
        };
        Filter limeFilter = new Filter();
        limeFilter.name = editWallpaperActivity.getString(R.string.lime);
        limeFilter.addSubFilter(new CurveFilter(null, null, null, bluePts7));
        arrayList2.add(limeFilter);
        Point[] greenPts3 = {
                new Point(0.0f, 0.0f),
                new Point(113.0f, 142.0f),
                new Point(255.0f, 255.0f)
        };
        Filter haanFilter = new Filter(editWallpaperActivity.getString(R.string.haan));
        haanFilter.addSubFilter(new ToneFilter(1.3f, 0));
        haanFilter.addSubFilter(new BrightnessFilter(60));
        haanFilter.addSubFilter(new VignetteFilter(editWallpaperActivity, 200));
        haanFilter.addSubFilter(new CurveFilter(null, null, greenPts3, null));
        arrayList2.add(haanFilter);
        Point[] redPts6 = {
                new Point(0.0f, 0.0f),
                new Point(86.0f, 34.0f),
                new Point(117.0f, 41.0f),
                new Point(146.0f, 80.0f),
                new Point(170.0f, 151.0f),
                new Point(200.0f, 214.0f),
                new Point(225.0f, 242.0f),
                new Point(255.0f, 255.0f)
        };
        Filter bluemessFilter = new Filter();
        bluemessFilter.name = editWallpaperActivity.getString(R.string.bluemess);
        bluemessFilter.addSubFilter(new CurveFilter(null, redPts6, null, null));
        bluemessFilter.addSubFilter(new BrightnessFilter(30));
        bluemessFilter.addSubFilter(new ToneFilter(1.0f, 0));
        arrayList2.add(bluemessFilter);
        Filter adeleFilter = new Filter(editWallpaperActivity.getString(R.string.adele));
        adeleFilter.addSubFilter(new ToneFilter(-100.0f, 1));
        arrayList2.add(adeleFilter);
        Filter cruzFilter = new Filter(editWallpaperActivity.getString(R.string.cruz));
        cruzFilter.addSubFilter(new ToneFilter(-100.0f, 1));
        cruzFilter.addSubFilter(new ToneFilter(1.3f, 0));
        cruzFilter.addSubFilter(new BrightnessFilter(20));
        arrayList2.add(cruzFilter);
        Filter metropolisFilter = new Filter(editWallpaperActivity.getString(R.string.metropolis));
        metropolisFilter.addSubFilter(new ToneFilter(-1.0f, 1));
        metropolisFilter.addSubFilter(new ToneFilter(1.7f, 0));
        metropolisFilter.addSubFilter(new BrightnessFilter(70));
        arrayList2.add(metropolisFilter);
        Filter audreyFilter = new Filter(editWallpaperActivity.getString(R.string.audrey));
        Point[] redPts7 = {
                new Point(0.0f, 0.0f),
                new Point(124.0f, 138.0f),
                new Point(255.0f, 255.0f)
        };
        audreyFilter.addSubFilter(new ToneFilter(-100.0f, 1));
        audreyFilter.addSubFilter(new ToneFilter(1.3f, 0));
        audreyFilter.addSubFilter(new BrightnessFilter(20));
        audreyFilter.addSubFilter(new CurveFilter(null, redPts7, null, null));
        arrayList2.add(audreyFilter);
        // Every filter entry starts from the same workingBitmap; scaling and filtering happen per
        // item below.
        Iterator it = arrayList2.iterator();
        while (it.hasNext()) {
            Filter filter = (Filter) it.next();
            ThumbnailItem thumb = new ThumbnailItem();
            thumb.image = editWallpaperActivity.workingBitmap;
            thumb.filter = filter;
            thumb.name = filter.name;
            ThumbnailsManager.thumbs.add(thumb);
        }
        if (editWallpaperActivity.items == null) {
            editWallpaperActivity.items = new ArrayList();
        }
        List currentItems = editWallpaperActivity.items;
        if (currentItems != null) {
            currentItems.clear();
            List list = editWallpaperActivity.items;
            Iterator it2 = ThumbnailsManager.thumbs.iterator();
            while (it2.hasNext()) {
                ThumbnailItem thumbItem = (ThumbnailItem) it2.next();
                // The dimension is truncated to whole pixels and used for both sides, e.g. 80.75
                // gives an 80x80 thumbnail.
                float dimension = editWallpaperActivity.getResources().getDimension(R.dimen.thumbnail_size);
                Bitmap bitmap4 = thumbItem.image;
                int size = (int) dimension;
                Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap4, size, size, false);
                thumbItem.image = createScaledBitmap;
                thumbItem.image = thumbItem.filter.processFilter(createScaledBitmap);
                ThumbnailsManager.processedThumbs.add(thumbItem);
            }
            // items is cleared and refilled from processedThumbs, so it holds only the entries
            // built in this run.
            list.addAll(ThumbnailsManager.processedThumbs);
        }
        // Posted to the UI thread only after both lists are complete.
        editWallpaperActivity.runOnUiThread(new BackgroundTask(this, 29));
    }

    /**
     * Same rules as the other lists: page 1 replaces, a full page keeps paging, any failure
     * refreshes the adapter.
     */
    private final void onStaticImagesLoaded() {
        int defaultValue = StaticImageListActivity.defaultValue;
        StaticImageListActivity staticChargingHomeActivity = (StaticImageListActivity) this.target;

        if (staticChargingHomeActivity.isFinishing())
            return;

        staticChargingHomeActivity.findViewById(R.id.rl_progress).setVisibility(View.GONE);

        try {
            StaticImageListActivity.finishLoading(staticChargingHomeActivity);
            WallpaperInfoModel wallpaperInfoModel = (WallpaperInfoModel) this.payload;

            if (wallpaperInfoModel != null && wallpaperInfoModel.getStatus()) {
                if (wallpaperInfoModel.getData() != null) {
                    if (staticChargingHomeActivity.pageNumber == 1)
                        staticChargingHomeActivity.wallpapers.clear();

                    staticChargingHomeActivity.wallpapers.addAll(wallpaperInfoModel.getData());
                    staticChargingHomeActivity.itemCount = wallpaperInfoModel.getData().size();
                }

                if (wallpaperInfoModel.getData() != null && staticChargingHomeActivity.paginationLimit == wallpaperInfoModel.getData().size()) {
                    staticChargingHomeActivity.noContent = false;
                    staticChargingHomeActivity.hasMore = true;
                } else {
                    staticChargingHomeActivity.noContent = true;
                    staticChargingHomeActivity.hasMore = false;
                }

                staticChargingHomeActivity.availableIds = wallpaperInfoModel.getAvailableIds();

                // Only a page below 1 or non-empty data redraws; page 1 or later with no items
                // only refreshes.
                if (staticChargingHomeActivity.pageNumber < 1 || (wallpaperInfoModel.getData() != null && wallpaperInfoModel.getData().size() != 0))
                    StaticImageListActivity.showWallpapers(staticChargingHomeActivity);
                else {
                    RecyclerView.Adapter adapter = staticChargingHomeActivity.adapter;
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
            } else {
                // A null model leaves the list untouched.
                if (wallpaperInfoModel != null && !wallpaperInfoModel.getStatus()) {
                    RecyclerView.Adapter adapter = staticChargingHomeActivity.adapter;
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            RecyclerView.Adapter adapter2 = staticChargingHomeActivity.adapter;
            if (adapter2 != null) {
                adapter2.notifyDataSetChanged();
            }
        }
    }

    private final void onWallpapersLoaded() {
        WallpaperViewpagerActivity wallpaperViewpagerActivity = (WallpaperViewpagerActivity) this.target;
        try {
            WallpaperViewpagerActivity.removeLoadMorePlaceholder(wallpaperViewpagerActivity);
            // Cleared before the result is read, so a failed or empty load still allows the next
            // request.
            wallpaperViewpagerActivity.adsEnabled = false;
            WallpaperInfoModel wallpaperInfoModel = (WallpaperInfoModel) this.payload;
            if (wallpaperInfoModel != null && wallpaperInfoModel.getStatus()) {
                if (wallpaperInfoModel.getData() != null) {
                    wallpaperInfoModel.getData().size();
                    wallpaperViewpagerActivity.wallpapers.addAll(wallpaperInfoModel.getData());
                    wallpaperViewpagerActivity.nativeAdCount = wallpaperInfoModel.getData().size();
                }
                // Here a page at least as large as the limit counts as full. With a limit of 20, a
                // 20-item page sets hasMore and appends a placeholder; 12 items end paging.
                if (wallpaperInfoModel.getData() == null || wallpaperViewpagerActivity.paginationLimit > wallpaperInfoModel.getData().size()) {
                    wallpaperViewpagerActivity.hasMore = false;
                } else {
                    wallpaperViewpagerActivity.hasMore = true;
                    // Placeholder entry marking the load-more position.
                    Wallpaper wallpaper = new Wallpaper();
                    wallpaper.setImgId("-99");
                    wallpaperViewpagerActivity.wallpapers.add(wallpaper);
                }
                boolean hasMore = wallpaperViewpagerActivity.hasMore;
                int limit = wallpaperViewpagerActivity.paginationLimit;
                int count = wallpaperViewpagerActivity.wallpaperCount;
                int loaded = wallpaperViewpagerActivity.nativeAdCount;
                // With no new items the count drops by one, one inserted item is announced at that
                // position, and a no-data toast follows.
                if (loaded == 0) {
                    int lastIndex = count - 1;
                    wallpaperViewpagerActivity.wallpaperCount = lastIndex;
                    wallpaperViewpagerActivity.adapter.notifyItemRangeInserted(lastIndex, 1);
                    Toast.makeText(wallpaperViewpagerActivity, R.string.no_data, Toast.LENGTH_SHORT).show();
                } else {
                    wallpaperViewpagerActivity.adapter.notifyItemRangeInserted(count, loaded);
                }
                // A failure here is caught on its own, so wallpaperCount is still updated below.
                try {
                    wallpaperViewpagerActivity.wallpapers.size();
                    // Uses wallpaperCount from before the update below, so this is the item just
                    // before the first new one. With a count of 21 and 20 new items, index 20 is
                    // loaded.
                    wallpaperViewpagerActivity.position = wallpaperViewpagerActivity.wallpaperCount - 1;
                    wallpaperViewpagerActivity.wallpaper = (Wallpaper) wallpaperViewpagerActivity.wallpapers.get(wallpaperViewpagerActivity.position);
                    wallpaperViewpagerActivity.wallpaper.getImgId();
                    wallpaperViewpagerActivity.loadThumbnail();
                } catch (Exception exception13) {
                    exception13.printStackTrace();
                }
                // From here wallpaperCount includes the placeholder when one was appended.
                wallpaperViewpagerActivity.wallpaperCount = wallpaperViewpagerActivity.wallpapers.size();
            } else {
                RecyclerView.Adapter adapter13 = wallpaperViewpagerActivity.adapter;
                if (adapter13 != null) {
                    adapter13.notifyDataSetChanged();
                }
            }
        } catch (Exception exception13) {
            exception13.printStackTrace();
        }
    }

    /* library internals, not app code: kept out of the build (sequential executor worker)
    // Runs queued tasks one after another until the executor's queue is empty.
    public void drainQueue() {
        int i = 0;
        boolean interrupted = false;
        try {
            while (true) {
                synchronized (((SequentialExecutor) this.target).queue) {
                    // Only the first pass claims the executor. State 4 means a worker is already
                    // draining, so this one leaves without touching the queue. Otherwise the run
                    // count is bumped and state set to 4 before any task runs.
                    if (i == 0) {
                        SequentialExecutor sequentialExecutor = (SequentialExecutor) this.target;
                        if (sequentialExecutor.state == 4) {
                            return;
                        }
                        sequentialExecutor.runCount += 1L;
                        sequentialExecutor.state = 4;
                        i = 1;
                    }
                    // The poll and the empty check share the lock with the state change, so state
                    // returns to 1 in the same critical section that finds the queue empty.
                    this.payload = (Runnable) ((SequentialExecutor) this.target).queue.poll();
                    if (this.payload == null) {
                        ((SequentialExecutor) this.target).state = 1;
                        return;
                    }
                }
                // Thread.interrupted() clears the flag before each task, so an interrupt left by
                // one task does not reach the next. The flags are OR-ed together and restored once
                // in the outer finally.
                interrupted |= Thread.interrupted();
                // The task runs outside the lock, so other threads can enqueue while it executes.
                try {
                    ((Runnable) this.payload).run();
                } catch (RuntimeException e) {
                    // Only RuntimeException is caught and logged, and the loop takes the next
                    // task. An Error escapes to run(), which resets the state.
                    SequentialExecutor.log.log(Level.SEVERE, "Exception while executing runnable " + this.payload, e);
                } finally {
                    // Clearing payload after every task lets toString report the executor state
                    // instead of a finished task.
                    this.payload = null;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
    */

    /**
     * Kind 0 names its callback; kind 7 shows the task being run, or the executor state when idle;
     * other kinds use the default.
     */
    /* library internals, not app code: kept out of the build (sequential executor worker)
    @Override
    public String toString() {
        int i = this.kind;
        if (i == 0) {
            ObjectToString helper = new ObjectToString(DispatchTask.class.getSimpleName(), 1);
            ObjectToStringState holder = new ObjectToStringState(2, false);
            ((ObjectToStringState) helper.tail).next = holder;
            helper.tail = holder;
            holder.value = (FutureCallback) this.target;
            return helper.toString();
        } else if (i != 7) {
            return super.toString();
        } else {
            Runnable runnable = (Runnable) this.payload;
            return runnable != null ? "SequentialExecutorWorker{running=" + runnable + "}"
                    : "SequentialExecutorWorker{state=" + StringHelper.stateName(((SequentialExecutor) this.target).state) + "}";
        }
    }
    */

}
