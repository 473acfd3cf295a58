/*
 * Crops one image chosen in the gallery and then offers to set it as wallpaper. onCreate reads the
 * source path from the "dst" extra, points the output at a file of the same name in a GalleryCrop
 * folder under the app storage root, and hosts a UCropFragment built from a UCrop.Options bundle.
 * The fragment reports back through UCropFragmentCallback: loadingProgress swaps the toolbar's
 * crop action for an animated loader, and onCropFinish opens a sheet of targets on success. The
 * static setAsWallpaper then either shares the cropped file through a chooser or loads it at
 * screen size for BottomSheetSetCallback. onDestroy deletes the cropped file.
 */
package hd.wallpaper.live.parallax.Activity;

import app.listeners2.ThemedActivity;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropFragment;
import com.yalantis.ucrop.UCropFragmentCallback;

import hd.wallpaper.live.parallax.R;

import java.io.File;

import base.BottomSheetSetCallback;
import base.HomeLockClickListener;
import base.HomeScreenClickListener;
import base.LockScreenClickListener;
import base.SystemDefaultClickListener;

import app.ui.util.AppUtils;

import com.bumptech.glide.request.RequestOptions;


public class GalleryCropActivity extends ThemedActivity implements UCropFragmentCallback {

    /**
     * Looked up by tag on recreation, so a fragment restored by the fragment manager is reused
     * instead of a second one being added.
     */
    public UCropFragment cropFragment;
    public String sourcePath = null;
    /**
     * This and the toolbar fields below are read back from the option bundle in onCreate, with
     * uCrop resources as defaults; setStatusBarAndToolbar and onCreateOptionsMenu apply them.
     */
    public int statusBarColor;
    public int toolbarColor;
    @DrawableRes
    public int cancelIconRes;
    @DrawableRes
    public int cropIconRes;
    public int toolbarWidgetColor;
    public Toolbar toolbar;
    public String toolbarTitle;
    /**
     * Crop output and also the file that setAsWallpaper shares or sets; onDestroy deletes it.
     */
    public File croppedFile;
    public BottomSheetDialog bottomSheetDialog;
    /**
     * True while the fragment reports work in progress; onPrepareOptionsMenu then shows the loader
     * instead of the crop action.
     */
    public boolean loading;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTheme();
        setContentView(R.layout.activity_gallery_crop);

        sourcePath = getIntent().getStringExtra("dst");
        // Without a source path there is nothing to crop, so the activity closes before any
        // folder, file or fragment is set up.
        if (TextUtils.isEmpty(sourcePath)) {
            finish();
            return;
        }

        String fileName = new File(sourcePath).getName();
        // The output keeps the source file name, so two images with the same name from different
        // folders are written to the same output file.
        File folder = new File(AppUtils.getStorageRoot() + File.separator + "GalleryCrop");
        if (!folder.exists()) {
            folder.mkdirs();
        }

        croppedFile = new File(folder, fileName);

        UCrop uCrop = UCrop.of(Uri.fromFile(new File(sourcePath)), Uri.fromFile(croppedFile));
        croppedFile.getAbsolutePath();

        UCrop.Options options = new UCrop.Options();
        // The fragment reads the same extras as UCrop's intent; uCrop.getIntent() is not used, since
        // it loads UCropActivity, whose old support-library base class is not on the class path.
        options.getOptionBundle().putParcelable(UCrop.EXTRA_INPUT_URI, Uri.fromFile(new File(sourcePath)));
        options.getOptionBundle().putParcelable(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(croppedFile));
        // The output is JPEG at the highest quality setting, written to croppedFile.
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setHideBottomControls(false);
        // Free-style cropping lets the user change the crop frame's aspect ratio instead of
        // keeping a fixed one.
        options.setFreeStyleCropEnabled(true);
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        options.getOptionBundle().putInt(UCropFragment.EXTRA_ROOT_VIEW_BACKGROUND_COLOR, ContextCompat.getColor(this, R.color.white));
        options.setActiveWidgetColor(ContextCompat.getColor(this, R.color.selection_color));
        uCrop = uCrop.withOptions(options);

        cropFragment = (UCropFragment) getSupportFragmentManager().findFragmentByTag(UCropFragment.TAG);
        if (cropFragment == null) {
            // The fragment is built from the same option bundle, so the input and output URIs and
            // the colors set above reach it. commitAllowingStateLoss does not throw if state has
            // already been saved.
            cropFragment = UCropFragment.newInstance(options.getOptionBundle());
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, cropFragment, UCropFragment.TAG).commitAllowingStateLoss();
        }

        Bundle bundle = options.getOptionBundle();
        // Of these keys, only the status bar color is set in the options above. The toolbar color,
        // icons, widget color and title are not, so their defaults apply. The two icon keys are
        // passed as plain strings.
        statusBarColor = bundle.getInt(UCrop.Options.EXTRA_STATUS_BAR_COLOR, ContextCompat.getColor(this, R.color.ucrop_color_statusbar));
        toolbarColor = bundle.getInt(UCrop.Options.EXTRA_TOOL_BAR_COLOR, ContextCompat.getColor(this, R.color.ucrop_color_toolbar));
        cancelIconRes = bundle.getInt("com.yalantis.ucrop.UcropToolbarCancelDrawable", R.drawable.ucrop_ic_cross);
        cropIconRes = bundle.getInt("com.yalantis.ucrop.UcropToolbarCropDrawable", R.drawable.ucrop_ic_done);
        toolbarWidgetColor = bundle.getInt(UCrop.Options.EXTRA_UCROP_WIDGET_COLOR_TOOLBAR, ContextCompat.getColor(this, R.color.ucrop_color_toolbar_widget));
        toolbarTitle = bundle.getString(UCrop.Options.EXTRA_UCROP_TITLE_TEXT_TOOLBAR);
        toolbarTitle = toolbarTitle != null ? toolbarTitle : getResources().getString(R.string.ucrop_label_edit_photo);

        // Runs last because it reads the fields filled in just above.
        setStatusBarAndToolbar();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ucrop_menu_activity, menu);
        // Replace loading icon color
        MenuItem menuItemLoader = menu.findItem(R.id.menu_loader);
        // The loader icon is mutated before tinting so that the color filter does not change the
        // drawable shared through the resource; mutate can throw IllegalStateException, which is
        // logged with a hint.
        Drawable menuItemLoaderIcon = menuItemLoader.getIcon();
        if (menuItemLoaderIcon != null) {
            try {
                menuItemLoaderIcon.mutate();
                menuItemLoaderIcon.setColorFilter(toolbarWidgetColor, PorterDuff.Mode.SRC_ATOP);
                menuItemLoader.setIcon(menuItemLoaderIcon);
            } catch (IllegalStateException e) {
                Log.i(this.getClass().getName(), String.format("%s - %s", e.getMessage(), this.getString(R.string.ucrop_mutate_exception_hint)));
            }
            ((Animatable) menuItemLoader.getIcon()).start();
        }
        MenuItem menuItemCrop = menu.findItem(R.id.menu_crop);
        // A zero resource id falls back to the default done icon.
        Drawable menuItemCropIcon = ContextCompat.getDrawable(this, cropIconRes == 0 ? R.drawable.ucrop_ic_done : cropIconRes);
        if (menuItemCropIcon != null) {
            menuItemCropIcon.mutate();
            menuItemCropIcon.setColorFilter(toolbarWidgetColor, PorterDuff.Mode.SRC_ATOP);
            menuItemCrop.setIcon(menuItemCropIcon);
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_crop) {
            // Crops only once the fragment is attached; the result arrives later through
            // onCropFinish.
            if (cropFragment != null && cropFragment.isAdded()) {
                cropFragment.cropAndSaveImage();
            }
        } else if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }

        // Every item also reaches the base handler, including home after finish().
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // If either item is missing, findItem yields null and setVisible throws; the catch keeps
        // menu preparation going.
        try {
            menu.findItem(R.id.menu_crop).setVisible(!loading);
            menu.findItem(R.id.menu_loader).setVisible(loading);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void loadingProgress(boolean showLoader) {
        // Invalidating the menu makes the system call onPrepareOptionsMenu again, which reads
        // loading.
        loading = showLoader;
        supportInvalidateOptionsMenu();
    }

    @Override
    public final void onCropFinish(UCropFragment.UCropResult result) {
        // Success opens the set-as sheet. An error shows a short message.
        switch (result.mResultCode) {
            case RESULT_OK:
                Uri fileUri = UCrop.getOutput(result.mResultData);
                fileUri.getPath();
                // The targets in the sheet act on croppedFile, the same file the fragment was
                // given as its output URI.
                showSetAsDialog();

                break;
            case UCrop.RESULT_ERROR:
                Throwable cropError = UCrop.getError(result.mResultData);
                if (cropError != null) {
                    cropError.toString();
                }
                Toast.makeText(this, R.string.try_later, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void setStatusBarAndToolbar() {
        int statusBarColor = this.statusBarColor;

        Window window = getWindow();
        if (window != null) {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColor);
        }

        // Setting Toolbar properties
        toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(toolbarColor);
        toolbar.setTitleTextColor(toolbarWidgetColor);
        toolbar.setVisibility(View.VISIBLE);
        final TextView toolbarTitleView = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitleView.setTextColor(toolbarWidgetColor);
        toolbarTitleView.setText(toolbarTitle);
        // Color buttons inside the Toolbar
        Drawable stateButtonDrawable = ContextCompat.getDrawable(getBaseContext(), cancelIconRes);
        // The tinted cancel icon becomes the navigation icon; once the toolbar is the support
        // action bar, tapping it arrives in onOptionsItemSelected as android.R.id.home, which
        // finishes.
        if (stateButtonDrawable != null) {
            stateButtonDrawable.mutate();
            stateButtonDrawable.setColorFilter(toolbarWidgetColor, PorterDuff.Mode.SRC_ATOP);
            toolbar.setNavigationIcon(stateButtonDrawable);
        }
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The toolbar_title TextView shows the title, so the action bar's own title is hidden
            // to avoid showing it twice.
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void showSetAsDialog() {
        // A new sheet is built on each successful crop and kept in bottomSheetDialog so that
        // setAsWallpaper can dismiss it.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.set_as_bottom_dialog);

        LinearLayout set_HomeScreen = bottomSheetDialog.findViewById(R.id.set_HomeScreen);
        LinearLayout set_LockScreen = bottomSheetDialog.findViewById(R.id.set_LockScreen);
        LinearLayout set_HomeLock = bottomSheetDialog.findViewById(R.id.set_home_lock);
        LinearLayout set_system_default = bottomSheetDialog.findViewById(R.id.set_system_default);
        LinearLayout ll_adjust = bottomSheetDialog.findViewById(R.id.ll_adjust);
        LinearLayout save_to_gallery = bottomSheetDialog.findViewById(R.id.save_to_gallery);

        // The adjust and save-to-gallery rows of the shared layout are hidden for gallery crops.
        ll_adjust.setVisibility(View.GONE);
        save_to_gallery.setVisibility(View.GONE);

        if (Build.VERSION.SDK_INT < 24) {
            // Lock screen options need API 24
            set_LockScreen.setVisibility(View.GONE);

            set_HomeLock.setVisibility(View.GONE);
        }

        set_HomeScreen.setOnClickListener(new HomeScreenClickListener(this));
        set_LockScreen.setOnClickListener(new LockScreenClickListener(this));
        set_HomeLock.setOnClickListener(new HomeLockClickListener(this));
        set_system_default.setOnClickListener(new SystemDefaultClickListener(this));

        bottomSheetDialog.show();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        cropFragment = null;
        sourcePath = null;
        try {
            // The crop output exists only for the life of this screen; a failed delete leaves the
            // file, and any exception is only printed.
            if (croppedFile != null && croppedFile.exists())
                croppedFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A flag of 3 hands the cropped image to another app through a chooser. Any other flag
     * loads the cropped file at screen size and passes it, with the flag, to
     * BottomSheetSetCallback.
     */
    public static void setAsWallpaper(GalleryCropActivity activity, int targetFlag) {
        // Dismisses the target sheet, if one was created, so it does not stay over the chooser or
        // the progress dialog.
        if (activity.bottomSheetDialog != null)
            activity.bottomSheetDialog.dismiss();

        AppUtils.logEvent("GALLERY "+"Screen",
                "GALLERY",
                "Set Wallpaper");

        // This branch shares croppedFile, the crop just saved.
        if (targetFlag == 3) {

            Intent mIntent = new Intent(Intent.ACTION_ATTACH_DATA);
            mIntent.addCategory(Intent.CATEGORY_DEFAULT);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", activity.croppedFile);
            } else {
                uri = Uri.fromFile(activity.croppedFile);
            }

            mIntent.setDataAndType(uri, "image/*");
            // addFlags keeps the grant already set above and also applies it in the branch for
            // older versions.
            mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mIntent.putExtra("mimeType", "image/*");
            activity.startActivity(Intent.createChooser(mIntent, "Set as:"));

        } else {

            final ProgressDialog progressDialogHD = new ProgressDialog(activity);
            try {
                // show() can throw BadTokenException when the activity window is no longer valid;
                // the exception is ignored, and the wallpaper load still goes ahead.
                progressDialogHD.show();
            } catch (WindowManager.BadTokenException e) {
            }
            DisplayMetrics dm = new DisplayMetrics();
            // getRealMetrics gives the full display size, including system bars. The dialog takes
            // half the width and a fifth of the height: on a 1080x2340 screen that is 540x468.
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            int deviceScreenWidth = dm.widthPixels;
            int deviceScreenHeight = dm.heightPixels;
            progressDialogHD.getWindow().setLayout((int) (deviceScreenWidth * 0.5), (int) (deviceScreenHeight * 0.2));
            progressDialogHD.getWindow().setBackgroundDrawableResource(R.drawable.set_background);
            progressDialogHD.setCancelable(true);

            progressDialogHD.setContentView(R.layout.progress_dialog);

            TextView txt_msg = progressDialogHD.findViewById(R.id.txt_msg);
            txt_msg.setVisibility(View.VISIBLE);

            // The wallpaper manager, the target flag and the progress dialog are all handed to
            // BottomSheetSetCallback, which receives the loaded bitmap.
            WallpaperManager myWallpaperManagerHD = WallpaperManager.getInstance(activity.getBaseContext());

            activity.croppedFile.getAbsolutePath();

            // Glide decodes the cropped file at screen size and center-crops it. For example, a
            // 3000x3000 crop on a 1080x2340 screen is scaled by 0.78 to 2340x2340, then trimmed to
            // 1080 wide.
            RequestBuilder<Bitmap> bitmapRequestBuilder =
                    Glide.with(activity)
                            .asBitmap()
                            .load(activity.croppedFile.getAbsolutePath())
                            .apply(new RequestOptions()
                                    .override(deviceScreenWidth, deviceScreenHeight))
                            .centerCrop();

            bitmapRequestBuilder.into(new BottomSheetSetCallback(activity, myWallpaperManagerHD, targetFlag, progressDialogHD));
        }
    }
}
