/*
 * Shows one wallpaper passed in the "post" extra. The small image appears as a placeholder while
 * the UHD bitmap loads, and the header and action bar then fade in over it. Every action button is
 * routed through onClick, which switches on the view id. Download and share set the flags
 * downloadType, pendingSetWallpaper and shareRequested and then call handleSetAction, which checks
 * the network and storage permission and builds a local file path. If that file already exists it
 * is used at once; if not, a download starts. DownloadListener reads the same flags when the
 * download finishes, so both paths pick the same follow-up: share, set as wallpaper, show a saved
 * toast, or open the system set-as chooser. A permission grant with request code 1000 re-enters
 * handleSetAction.
 */
package hd.wallpaper.live.parallax.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import analytics.Analytics;

import common.AdjustWallpaperClickListener;
import common.BaseActivity;
import common.DeleteWallpaperCallback;
import common.FavoriteUpdateCallback;
import common.SaveToGalleryClickListener;
import common.SavedToastRunnable;
import common.SetHomeAndLockClickListener;
import common.SetHomeScreenClickListener;
import common.SetLockScreenClickListener;
import common.SetSystemDefaultClickListener;
import common.SourceLinkClickListener;

import favorites.FavoritesStore;

import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.MyViews.MyImageView;
import hd.wallpaper.live.parallax.MyWallsApplication;
import hd.wallpaper.live.parallax.R;

import java.io.File;

import NetworkTasks.WallpaperRequests;

import com.thekhaeng.pushdownanim.PushDownAnim;
import com.thekhaeng.pushdownanim.PushDownAnimList;

import prefs.AppPreferences;

import utils.Constants;
import utils.Tools;

public class ThumbImageDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Local destination of the UHD file, set by handleSetAction and read later by the download
     * listener, the saved toast, the chooser and the wallpaper step.
     */
    public String filePath;
    public ImageView backgroundView;
    public BottomSheetDialog bottomSheetDialog;
    public FavoritesStore favoritesStore;
    public AppPreferences prefs;
    public ThinDownloadManager downloadManager;
    public DownloadListener downloadListener;
    public RelativeLayout photosLayout;
    public RelativeLayout progressLayout;
    /**
     * UHD image URL; when it is null no full image is requested, so the placeholder and progress
     * overlay stay on screen and the header never appears.
     */
    public String uhdUrl;
    /**
     * Set from the wallpaper in onCreate and again when favoriting; used as the id for reporting.
     */
    public String imageId;
    /**
     * 100 marks a plain save from the download button, so a finished file only shows a toast; any
     * other value sets the file as wallpaper when pendingSetWallpaper is true.
     */
    public int downloadType;
    /**
     * When true, a ready file goes to the save or set-wallpaper step instead of the chooser;
     * cleared once a save toast is shown.
     */
    public boolean pendingSetWallpaper;
    /**
     * Checked before pendingSetWallpaper in both the existing-file and download-complete paths, so
     * a share request wins over the other flags.
     */
    public boolean shareRequested;
    public static final int INITIAL_INDEX = 0;
    public Wallpaper wallpaper;
    public boolean loaded;
    /**
     * Id returned by the download manager for the current request; starts at 0, and listener
     * callbacks carrying any other id are ignored.
     */
    public int downloadId;

    /**
     * One listener is created per activity and shared by every download request; onDestroy drops
     * it.
     */
    public ThumbImageDetailActivity() {
        loaded = false;
        downloadListener = new DownloadListener();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window w = getWindow();
        // Lets the window draw its own status bar background so the semi-transparent colour below
        // can be applied.
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.setStatusBarColor(getResources().getColor(R.color.transparentBlack3));
        setContentView(R.layout.thumb_detail_activity);
        favoritesStore = FavoritesStore.getInstance(getApplicationContext());
        prefs = AppPreferences.getInstance(this);
        progressLayout = findViewById(R.id.progress_custom);
        // -2 is WRAP_CONTENT for both width and height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        // Looks up the platform status bar height by name; if the resource is not found the id is
        // 0 and the top margin stays 0.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int status_bar_height = 0;
        if (resourceId > 0) {
            status_bar_height = this.getResources().getDimensionPixelSize(resourceId);
        }
        // Pushes the header down by the status bar height so it does not sit under the bar.
        params.setMargins(0, status_bar_height, 0, 0);
        findViewById(R.id.rl_header).setLayoutParams(params);
        // Header, option bar and delete button start hidden and fully transparent; the first two
        // are revealed and faded in once the UHD bitmap arrives, while delete stays hidden.
        findViewById(R.id.rl_header).setVisibility(View.GONE);
        findViewById(R.id.ll_user_option).setVisibility(View.GONE);
        findViewById(R.id.fab_delete).setVisibility(View.GONE);
        findViewById(R.id.rl_header).setAlpha(0);
        findViewById(R.id.ll_user_option).setAlpha(0);
        findViewById(R.id.fab_delete).setAlpha(0);


        // A bundle without a "post" wallpaper finishes the activity at once; the return keeps the
        // rest of setup from running.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            wallpaper = (Wallpaper) extras.getSerializable("post");
            if (wallpaper == null) {
                finish();
                return;
            }
            imageId = wallpaper.getImgId();
        }
        // Counts detail screens opened, kept on the shared application instance.
        MyWallsApplication.instance.detailViewCount++;

        backgroundView = findViewById(R.id.pager_bg);
        // The small static image fills the background as a placeholder until the UHD bitmap
        // replaces it.
        Glide.with(this)
                .asBitmap()
                .load(wallpaper.getImg_path_small_static())
                .into(backgroundView);

        // Back also gets a plain listener here, before the press animation list wires it again.
        findViewById(R.id.img_back).setOnClickListener(this);

        View imgDownload = findViewById(R.id.img_download);
        View imgFavorite = findViewById(R.id.img_favorite);
        View imgSet = findViewById(R.id.img_set);
        View shareid = findViewById(R.id.shareid);
        View reportid = findViewById(R.id.reportid);
        View info_img = findViewById(R.id.info_img);
        View edit_img = findViewById(R.id.edit_img);
        View img_back = findViewById(R.id.img_back);
        // press animation on the action buttons; plain click listeners if it cannot be set up
        try {
            View[] items = new View[]{
                    imgDownload, imgFavorite, imgSet, shareid, reportid, edit_img, img_back, info_img,
            };
            PushDownAnimList pressAnimation = PushDownAnim.setPushDownAnimTo(items);
            pressAnimation.setScale(PushDownAnim.DEFAULT_PUSH_SCALE);
            pressAnimation.setDurationPush(PushDownAnim.DEFAULT_PUSH_DURATION);
            pressAnimation.setDurationRelease(PushDownAnim.DEFAULT_RELEASE_DURATION);
            pressAnimation.setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR);
            pressAnimation.setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);
            // One listener for all animated views sends each tap to onClick, which tells them
            // apart by view id.
            pressAnimation.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback wiring without the press effect; info_img gets no listener on this path.
            imgFavorite.setOnClickListener(this);
            imgDownload.setOnClickListener(this);
            imgSet.setOnClickListener(this);
            shareid.setOnClickListener(this);
            reportid.setOnClickListener(this);
            edit_img.setOnClickListener(this);
            img_back.setOnClickListener(this);
        }
        // The icon reflects the stored favorite state at the moment the screen opens.
        if (Tools.isFavorite(favoritesStore, wallpaper.getImgId())) {
            ((ImageView) findViewById(R.id.img_favorite)).setImageResource(R.mipmap.favorite);
        } else {
            ((ImageView) findViewById(R.id.img_favorite)).setImageResource(R.mipmap.unfavorite);
        }
        findViewById(R.id.fab_delete).setOnClickListener(this);
        photosLayout = (RelativeLayout) findViewById(R.id.rl_photos);

        uhdUrl = wallpaper.getImg_path_uhd_static();
        findViewById(R.id.edit_img).setVisibility(View.VISIBLE);
        // With a UHD URL, the full image is loaded as a bitmap with default options and built into
        // the photo item when ready.
        if (uhdUrl != null) {
            RequestBuilder<Bitmap> originalAsset = Glide.with(this)
                    .asBitmap()
                    .load(uhdUrl)
                    .apply(new RequestOptions());
            originalAsset.into(new SimpleTarget() {
                                @SuppressLint("ClickableViewAccessibility")
                                @Override
                                public final void onResourceReady(Object resource, Transition _t) {
                                    // The untyped target receives an Object, so it is cast back to
                                    // the Bitmap that asBitmap requested.
                                    Bitmap _bm = (Bitmap) resource;
                                    try {
                                        Drawable draw_img = new BitmapDrawable(ThumbImageDetailActivity.this.getResources(),
                                                _bm);
                                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                        final View view = inflater.inflate(R.layout.item_photo_detail, photosLayout, false);
                                        MyImageView imgPost = (MyImageView) view.findViewById(R.id.img_banner);
                                        imgPost.setImageDrawable(draw_img);
                                        // One-element arrays let the touch listener keep its press
                                        // and release times in shared mutable slots; the this
                                        // passed next is the anonymous target, not the activity.
                                        final long[] startClickTime = new long[1];
                                        final long[] endClickTime = new long[1];
                                        imgPost.setOnTouchListener(new WallpaperRenderer(this, startClickTime, endClickTime));
                                        // Only after the full image is ready do the header and
                                        // option bar become visible, fading alpha from 0 to 1 over
                                        // 300 ms.
                                        findViewById(R.id.rl_header).setVisibility(View.VISIBLE);
                                        findViewById(R.id.ll_user_option).setVisibility(View.VISIBLE);
                                        setAlphaAnimation(findViewById(R.id.rl_header));
                                        setAlphaAnimation(findViewById(R.id.ll_user_option));
                                        findViewById(R.id.fab_delete).setVisibility(View.GONE);
                                        // Adds the full image and hides the placeholder and the
                                        // progress overlay, so the detail view replaces the
                                        // loading state.
                                        photosLayout.addView(view);
                                        backgroundView.setVisibility(View.GONE);
                                        progressLayout.setVisibility(View.GONE);
                                    } catch (Exception | Error e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                    );

        }


        // The info button is shown only when at least one of author, license or source link is
        // non-empty.
        if (TextUtils.isEmpty(wallpaper.getAuthor())
                && TextUtils.isEmpty(wallpaper.getLicense())
                && TextUtils.isEmpty(wallpaper.getSource_link())) {
            info_img.setVisibility(View.GONE);
        } else {
            info_img.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fades the view from transparent to opaque over 300 ms; the attached listener adds no work at
     * the end.
     */
    public void setAlphaAnimation(final View view) {
        ObjectAnimator anim0 = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, 1.0f});
        anim0.setDuration(300); // in ms
        AnimatorSet animation = new AnimatorSet();
        animation.play(anim0);
        animation.addListener(new hd.wallpaper.live.parallax.Activity.AlphaAnimationListener());
        animation.start();
    }

    /**
     * Fades the view from opaque to transparent over 300 ms, then hides both the header and the
     * option bar, whichever view was animated.
     */
    public void setFadeInAnimation(final View view) {
        ObjectAnimator anim0 = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0f, 0.0f});
        anim0.setDuration(300); // in ms
        AnimatorSet animation = new AnimatorSet();
        animation.play(anim0);
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    findViewById(R.id.rl_header).setVisibility(View.GONE);
                    findViewById(R.id.ll_user_option).setVisibility(View.GONE);
                    view.getId();

                } catch (Exception er) {
                    er.printStackTrace();
                }
            }
        });
        animation.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.edit_img:
                Intent i = new Intent(ThumbImageDetailActivity.this, EditWallpaperActivity.class);
                i.putExtra("url", wallpaper.getImg_path_uhd_static());
                i.putExtra("url_small", wallpaper.getImg_path_small_static());
                startActivity(i);
                break;
            case R.id.img_download:
                // A save-only request: downloadType 100 together with pendingSetWallpaper makes a
                // ready file show the saved toast instead of being applied, and sharing is turned
                // off.
                downloadType = 100;
                pendingSetWallpaper = true;
                shareRequested = false;
                handleSetAction();
                break;

            case R.id.img_set:

                // A new bottom sheet is built on every tap and kept in the field so
                // handleSetAction can dismiss it.
                bottomSheetDialog = new BottomSheetDialog(ThumbImageDetailActivity.this);
                bottomSheetDialog.setContentView(R.layout.set_as_bottom_dialog);
                LinearLayout setAsHomeScreen = bottomSheetDialog.findViewById(R.id.set_HomeScreen);
                LinearLayout setAsLockScreen = bottomSheetDialog.findViewById(R.id.set_LockScreen);
                LinearLayout setHomeBothLockScreen = bottomSheetDialog.findViewById(R.id.set_home_lock);
                LinearLayout setToSystemDefault = bottomSheetDialog.findViewById(R.id.set_system_default);
                LinearLayout adjustWalls = bottomSheetDialog.findViewById(R.id.ll_adjust);
                LinearLayout saveToGallery = bottomSheetDialog.findViewById(R.id.save_to_gallery);
                // Below API 24 the lock-screen and both-screens options are hidden, since choosing
                // which wallpaper to set needs that level.
                if (Build.VERSION.SDK_INT < 24) {
                    setAsLockScreen.setVisibility(View.GONE);
                    setHomeBothLockScreen.setVisibility(View.GONE);
                }

                // Each option gets a listener object that holds this activity.
                setAsHomeScreen.setOnClickListener(new SetHomeScreenClickListener(this));


                setAsLockScreen.setOnClickListener(new SetLockScreenClickListener(this));

                setHomeBothLockScreen.setOnClickListener(new SetHomeAndLockClickListener(this));

                setToSystemDefault.setOnClickListener(new SetSystemDefaultClickListener(this));

                adjustWalls.setOnClickListener(new AdjustWallpaperClickListener(this));
                saveToGallery.setOnClickListener(new SaveToGalleryClickListener(this));

                bottomSheetDialog.show();
                break;
            case R.id.reportid:
                Tools.reportWallpaper(this, imageId);
                break;
            case R.id.shareid:
                // Share only raises shareRequested; the other flags keep their earlier values, but
                // share is checked first.
                shareRequested = true;
                handleSetAction();
                break;
            case R.id.img_favorite:
                ((ImageView) findViewById(R.id.img_favorite)).setImageResource(R.mipmap.favorite);
                FavoritesStore favoriteWallPaperStore = FavoritesStore.getInstance(getApplicationContext());
                // The stored-favorite check keeps a second tap from saving, adding or notifying
                // the server again; imageId is refreshed inline.
                if (!Tools.isFavoriteStored(favoriteWallPaperStore, imageId = wallpaper.getImgId())) {
                    Tools.saveFavorite(prefs, wallpaper);
                    favoriteWallPaperStore.add(wallpaper);
                    WallpaperRequests.updateFavorite(imageId, false, true, new FavoriteUpdateCallback());
                    Toast.makeText(ThumbImageDetailActivity.this, R.string.set_favourite_success, Toast.LENGTH_SHORT).show();
                }
                ((ImageView) findViewById(R.id.img_favorite)).setImageResource(R.mipmap.favorite);
                break;
            case R.id.info_img:
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(ThumbImageDetailActivity.this, R.style.CustomInfoDialog);
                View dialogView;
                // Theme mode 1 picks the dark info layout and 0 the light one.
                if (prefs.getThemeMode() == 1) {
                    dialogView = getLayoutInflater().inflate(
                            R.layout.wallpaper_info_dialog_black,
                            null);
                } else if (prefs.getThemeMode() == 0) {
                    dialogView = getLayoutInflater().inflate(
                            R.layout.wallpaper_info_dialog,
                            null);
                } else {
                    dialogView = null;
                }

                TextView author = dialogView.findViewById(R.id.author);
                // Each row is hidden when its field is empty, so the dialog lists only the details
                // that exist.
                if (!TextUtils.isEmpty(wallpaper.getAuthor())) {
                    author.setText(wallpaper.getAuthor());
                } else {
                    dialogView.findViewById(R.id.rl_author).setVisibility(View.GONE);
                }
                TextView link = dialogView.findViewById(R.id.link);
                if (!TextUtils.isEmpty(wallpaper.getSource_link())) {
                    link.setText(wallpaper.getSource_link());

                } else {
                    dialogView.findViewById(R.id.rl_link).setVisibility(View.GONE);
                }
                TextView license = dialogView.findViewById(R.id.license);
                if (!TextUtils.isEmpty(wallpaper.getLicense())) {
                    license.setText(wallpaper.getLicense());
                } else {
                    dialogView.findViewById(R.id.ll_licenece).setVisibility(View.GONE);
                }
                link.setOnClickListener(new SourceLinkClickListener(this, link));
                builder.setView(dialogView);
                Dialog dialog = builder.create();
                // Replaces the default dialog window background with a transparent one.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                break;
            case R.id.fab_delete:
                // Sends a delete request for this image id; the callback holds the activity.
                final String img_id = wallpaper.getImgId();
                WallpaperRequests.deleteWallpaper(new DeleteWallpaperCallback(this), img_id);
                break;
        }
    }

    @Override
    public final void onDestroy() {
        // Releases the download manager if one was created, then resets every field to its
        // default.
        super.onDestroy();
        filePath = null;
        backgroundView = null;
        favoritesStore = null;
        prefs = null;
        if (downloadManager != null) {
            downloadManager.release();
        }
        downloadManager = null;
        downloadListener = null;
        photosLayout = null;
        uhdUrl = null;
        progressLayout = null;
        imageId = null;
        downloadType = 0;
        pendingSetWallpaper = false;
        shareRequested = false;
        wallpaper = null;
        loaded = false;
        downloadId = 0;
    }

    /**
     * Runs the share, save or set action for the current wallpaper. If the file is already on disk
     * it acts at once; otherwise it downloads the file and lets DownloadListener finish the job.
     */
    public final void handleSetAction() {
        if (bottomSheetDialog != null) {
            // Closes the set-as sheet, if one was opened, before any dialog or download starts.
            bottomSheetDialog.dismiss();
        }

        if (!Tools.isNetworkAvailable(this)) {
            Tools.showNoInternetDialog(this);
        } else {
            boolean permissionGranted = true;
            // Only the first storage permission is checked. Request code 1000 matches
            // onRequestPermissionsResult, which calls this method again once access is granted.
            if (ContextCompat.checkSelfPermission(ThumbImageDetailActivity.this, Tools.getStoragePermissions()[0]) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(Tools.getStoragePermissions(), 1000);
                permissionGranted = false;
            }
            if (permissionGranted) {
                // Path is the download directory, then "/", the image id, "_uhd" and the URL's
                // extension; e.g. id 42 with an extension of ".jpg" gives <dir>/42_uhd.jpg.
                filePath = Tools.getDownloadDirectory() + "/" + wallpaper.getImgId()
                        + "_uhd" + Tools.getFileExtension(wallpaper.getImg_path_uhd_static());
                File imageFile = new File(filePath);
                // An existing file is reused with the same order as the download listener: share,
                // then save or set, then the chooser.
                if (imageFile.exists()) {
                    if (shareRequested) {
                        Tools.shareImage(this,
                                filePath);
                    } else if (pendingSetWallpaper) {
                        if (downloadType != 100) {
                            setWallpaperFromUrl(filePath);
                        } else {
                            pendingSetWallpaper = false;
                            showSavedToast();
                        }
                    } else {
                        openSetAsChooser();
                    }
                } else {
                    try {
                        // Shows the progress dialog with its percent text at 0% before the
                        // download is queued, so the first progress callback has views to update.
                        showProgressDialog("Downloading...");
                        progressPercentText.setText("0%");
                        String url = wallpaper.getImg_path_uhd_static();
                        startDownload(filePath, url);
                        Analytics.logEvent("Download_4K", "static", "Wallpaper");
                        // Marks the wallpaper record with 0 progress and the current download id,
                        // which is the new id only if startDownload queued a request.
                        wallpaper.setProgress("0");
                        wallpaper.setDownload_id(downloadId + "");
                        saveWallpaperId();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.download_unable, Toast.LENGTH_SHORT).show();
                        hideProgressDialog();
                    }
                }
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant re-runs the action that was waiting for permission; a denial shows a toast; an
        // empty result array, as when the request is cancelled, does nothing.
        if (requestCode == 1000) {
            if (grantResults != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                handleSetAction();
            } else if (grantResults != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, R.string.allow_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void startDownload(String destPath, String url) {
        // The first call creates a single-thread manager that later calls reuse. Listener events
        // only count if their id matches downloadId.
        if (downloadManager == null) {
            downloadManager = new ThinDownloadManager(1);
        }
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();
        // Resets progress to 0 before the new request is built.
        setProgress(0);
        Uri uri = Uri.parse(url);
        // The destination is the plain file path parsed as a URI.
        Uri destinationURI = Uri.parse(destPath);
        DownloadRequest downloadRequest = new DownloadRequest(uri)
                .setDestinationURI(destinationURI)
                .setPriority(DownloadRequest.Priority.HIGH)
                .setRetryPolicy(retryPolicy)
                .setDownloadContext("Download1")
                .setStatusListener(downloadListener);

        // only queue the request when the manager does not know this download id yet
        if (downloadManager.query(downloadId) == 64) {
            // The id returned by add is stored so that listener callbacks can be matched to this
            // request.
            downloadId = downloadManager.add(downloadRequest);
        }
    }

    /**
     * Keeps a comma-separated list of quoted ids: empty plus id 7 gives "'7'", then 9 gives
     * "'7','9'", and 7 again changes nothing. The quotes stop '1' from matching inside '12'.
     */
    public final void saveWallpaperId() {
        if (prefs.getDownloadedIds().equalsIgnoreCase("")) {
            prefs.setDownloadedIds("'" + wallpaper.getImgId() + "'");
        } else if (!prefs.getDownloadedIds().contains("'" + wallpaper.getImgId() + "'")) {
            prefs.setDownloadedIds(prefs.getDownloadedIds() + "," + "'" + wallpaper.getImgId() + "'");
        }

    }

    /**
     * Sets a local image file as the wallpaper. It does nothing once the activity is finishing,
     * shows a progress dialog, and loads the bitmap at screen size for WallpaperTarget to apply.
     */
    public final void setWallpaperFromUrl(String url) {
        if (isFinishing()) {
            return;
        }
        final ProgressDialog progressDialog = new ProgressDialog(ThumbImageDetailActivity.this);
        // Showing the dialog can fail with BadTokenException if the window is gone; that case is
        // ignored and setup continues.
        try {
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Real metrics include the system bars, so the size is the full physical display.
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // The dialog is half the screen wide and a fifth of it high; a 1080 by 2340 display gives
        // 540 by 468.
        progressDialog.getWindow().setLayout((int) (screenWidth * 0.5), (int) (screenHeight * 0.2));
        progressDialog.getWindow().setBackgroundDrawableResource(R.drawable.set_background);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.progress_dialog);
        final TextView progressText = progressDialog.findViewById(R.id.txt_msg);
        progressText.setVisibility(View.VISIBLE);
        final WallpaperManager wallpaperManager = WallpaperManager.getInstance(getBaseContext());
        RequestBuilder<Bitmap> target = Glide.with(this)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions().override(screenWidth, screenHeight))
                .centerCrop();

        target.into(new WallpaperTarget(ThumbImageDetailActivity.this, wallpaperManager, url, progressDialog));


    }

    /**
     * Offers the downloaded file to other apps through ACTION_ATTACH_DATA with read permission
     * granted; any failure to start the chooser is only logged.
     */
    public final void openSetAsChooser() {
        try {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(Uri.fromFile(new File(filePath)), "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("mimeType", "image/*");
            startActivity(Intent.createChooser(intent, "Set as:"));
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public final void showSavedToast() {
        // Shows the save location, then posts a runnable holding the activity to run 10 ms later
        // on the current thread's looper.
        Toast.makeText(ThumbImageDetailActivity.this, getString(R.string.dow_at) + " " + filePath, Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new SavedToastRunnable(this), 10);
    }

    /**
     * Handles events from the download manager. Each callback acts only when the request id
     * matches downloadId, so events from other requests are ignored.
     */
    public final class DownloadListener implements DownloadStatusListenerV1 {

        @Override
        public void onDownloadComplete(DownloadRequest downloadRequest) {

            int id = downloadRequest.getDownloadId();
            if (id == downloadId) {
                // With no file path recorded, the completion is ignored.
                if (TextUtils.isEmpty(filePath)) return;
                Tools.scanFile(getApplicationContext(), filePath);
                // When the service is supported and switched on, the file name is appended to a
                // comma list; starting from an empty list the stored value becomes ",42_uhd.jpg".
                if (Constants.serviceSupported&&prefs.preferences.getBoolean("service",false)) {
                    File file=new File(filePath);
                    String old_ids=prefs.getServiceFiles();
                    String new_id=old_ids+","+file.getName();
                    prefs.setServiceFiles(new_id);
                }
                hideProgressDialog();
                // Same decision order as the existing-file branch of handleSetAction: share, then
                // save toast or set as wallpaper, then the chooser.
                if (shareRequested) {
                    Tools.shareImage(ThumbImageDetailActivity.this,
                            filePath);
                }else if (pendingSetWallpaper) {
                    if (downloadType != 100)
                        setWallpaperFromUrl(filePath);
                    else {
                        pendingSetWallpaper = false;
                        showSavedToast();
                    }
                } else
                    openSetAsChooser();
            }
        }

        @Override
        public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
            try {
                int id = downloadRequest.getDownloadId();
                if (id == downloadId) {
                    hideProgressDialog();
                    // The library's error message is appended right after the unable-to-download
                    // text.
                    Toast.makeText(ThumbImageDetailActivity.this, getString(R.string.download_unable) + errorMessage, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
            int id = downloadRequest.getDownloadId();
            System.out.println("######## onProgress ###### " + id + " : " + totalBytes + " : " + downloadedBytes + " : " + progress);
            if (id == downloadId) {
                try {
                    if (pieProgress != null) {
                        pieProgress.setProgress(progress);
                        progressPercentText.setText(progress + "%");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
