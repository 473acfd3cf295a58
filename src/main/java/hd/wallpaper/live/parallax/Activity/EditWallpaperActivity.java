/*
 * Provides a full-screen wallpaper editor: it loads the image from the "url" extra through Glide
 * at screen size, shows filter thumbnails in a horizontal list, and lets the user adjust
 * brightness, contrast and saturation before saving to the gallery or setting the wallpaper. Each
 * seek-bar change rebuilds a three-filter chain from a mutable copy of committedBitmap and puts
 * the result in the preview. When the user lets go of a seek bar, that result is kept in
 * baseBitmap, which the storage-permission callback writes to disk. Button and dialog clicks go
 * through EditClickListener, which receives this activity and an integer code, while DispatchTask
 * and SetWallpaperThread do their work on separate threads.
 */
package hd.wallpaper.live.parallax.Activity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;

import com.zomato.photofilters.imageprocessors.SubFilter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.snackbar.SnackbarContentLayout;

import hd.wallpaper.live.parallax.R;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;

import com.zomato.photofilters.imageprocessors.subfilters.ToneFilter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessFilter;
import com.zomato.photofilters.utils.ThumbnailsManager;

import app.listeners2.BitmapResultCallback;
import app.listeners2.DiscardDialogListener;
import app.listeners2.EditClickListener;
import app.listeners2.HideOnAnimationEndListener;
import app.listeners2.SetWallpaperThread;
import app.listeners2.ThemedActivity;

import app.task.DispatchTask;


import app.home.FilterAdapter;

import app.ui.util.AppUtils;

import app.ui.util.ItemSpacingDecoration;

import com.zomato.photofilters.utils.ThumbnailCallback;

import prefs.AppPreferences;

public class EditWallpaperActivity extends ThemedActivity implements ThumbnailCallback, SeekBar.OnSeekBarChangeListener {
    /**
     * Starting brightness offset; zero means no change and matches the brightness seek bar's
     * middle position of 100.
     */
    public static final int initialValue = 0;
    public RecyclerView recyclerView;
    public RelativeLayout filterListLayout;
    public ImageView filtersButton;
    public ImageView editButton;
    public ImageView cropButton;
    public ImageView saveButton;
    public PhotoEditorView photoEditorView;
    public Bitmap thumbnailBitmap;
    public Bitmap cachedBitmap;
    public List items;
    public FilterAdapter adapter;
    public BottomSheetDialog bottomSheetDialog;
    public ExecutorService executor;
    public SeekBar brightnessSeekBar,
            contrastSeekBar,
            saturationSeekBar;
    /**
     * Current brightness offset in the range -100..100, derived from the brightness seek bar as
     * progress minus 100.
     */
    public int brightnessValue = initialValue;
    /**
     * Saturation factor, 0.1 times the saturation progress; 1.0 matches the starting progress of
     * 10.
     */
    public float saturationValue = 1.0F;
    /**
     * Contrast factor, (progress + 10) * 0.1; 1.0 matches the starting progress of 0.
     */
    public float contrastValue = 1.0F;
    public String tempFilePath,
            savedImagePath,
            imageUrl,
            smallImageUrl,
            cachedFilePath;
    /**
     * Source image for every adjustment; it is only copied here, never changed, so edits do not
     * build on one another.
     */
    public Bitmap committedBitmap;
    /**
     * Adjusted bitmap written to disk once the storage permission is granted.
     */
    public Bitmap baseBitmap;
    public Bitmap workingBitmap = null;
    public int currentIndex;

    static {
        try {
            // The photo filter processors run in this native library, so it is loaded once per
            // class before any filter runs. A load failure is only logged, which means later
            // filter calls can still fail.
            System.loadLibrary("NativeImageProcessor");
        } catch (UnsatisfiedLinkError | Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the file at the path if the path is non-empty. A null or empty path is skipped, and
     * any error is logged and ignored, so callers can pass fields that were never set.
     */
    public static void deleteFileAtPath(String path) {
        try {
            if (!TextUtils.isEmpty(path))
                new File(path).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A visible container means an overlay fragment is open, so Back closes it and removes its
        // temporary file instead of leaving the editor.
        if (findViewById(R.id.container).getVisibility() == View.VISIBLE) {
            fragmentManager.popBackStack();
            findViewById(R.id.container).setVisibility(View.GONE);
            deleteFileAtPath(tempFilePath);
        } else {
            // With no overlay open, Back asks for confirmation before the edits are thrown away.
            showDiscardDialog(this);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Full-screen mode is requested before super.onCreate so the status bar is hidden from the
        // first frame.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        applyTheme();
        setContentView(R.layout.activity_edit);
        AppUtils.logEvent("FourK Wallpaper Screen", "Edit Wallpaper", "Open");
        filterListLayout = findViewById(R.id.filter_list);
        filtersButton = findViewById(R.id.btn_filters_list);
        editButton = findViewById(R.id.btn_edit);
        cropButton = findViewById(R.id.btn_crop);
        saveButton = findViewById(R.id.btn_save_img);
        photoEditorView = findViewById(R.id.image_preview);

        Intent intent = getIntent();
        imageUrl = intent.getStringExtra("url");
        smallImageUrl = intent.getStringExtra("url_small");

        int width, height;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // usableHeight leaves out the navigation bar, so its height is added back below to size
        // the image for the whole physical screen.
        int usableHeight = metrics.heightPixels;
        width = metrics.widthPixels;
        // Extra height taken by the navigation bar, if shown
        int realHeight = 0;
        try {
            Resources resources = getResources();
            // Looks up the platform's own boolean resource that says whether a navigation bar is
            // shown. A non-positive id means the resource does not exist, and the extra height
            // then stays 0.
            int resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
            if (resourceId > 0) {
                boolean hasNavigationBar = resources.getBoolean(resourceId);
                if (hasNavigationBar) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                    int usableHeight1 = displayMetrics.heightPixels;
                    getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);

                    int realHeight1 = displayMetrics.heightPixels;

                    // The extra height is the real display height minus the usable height. For
                    // example, 2340 real and 2210 usable give 130, so the image is requested at
                    // 2340 pixels tall.
                    if (realHeight1 > usableHeight1)
                        realHeight = realHeight1 - usableHeight1;
                    else
                        realHeight = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            realHeight = 0;
        }
        height = usableHeight + realHeight;
        // The progress overlay stays visible while the bitmap loads in the background.
        findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);

        // Glide scales and crops the image to exactly width x height and hands the bitmap to
        // BitmapResultCallback with code 0.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap().load(imageUrl).override(width, height).centerCrop();
        requestBuilder.into(new BitmapResultCallback(this, 0));

        setImmersiveMode();
        // Every control shares EditClickListener; the integer tells the listener which action to
        // run for this activity.
        filtersButton.setOnClickListener(new EditClickListener(this, 8));
        photoEditorView.setOnClickListener(new EditClickListener(this, 9));
        editButton.setOnClickListener(new EditClickListener(this, 10));
        cropButton.setOnClickListener(new EditClickListener(this, 11));
        items = new ArrayList<>();
        // The adapter shares the items list with this activity, so entries added to items are the
        // ones the filter strip shows.
        FilterAdapter filterAdapter = new FilterAdapter();
        filterAdapter.selectedIndex = 0;
        filterAdapter.items = items;
        filterAdapter.host = this;
        filterAdapter.context = this;
        adapter = filterAdapter;
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Zero dp converts to zero pixels, so the thumbnails sit with no gap between them.
        ItemSpacingDecoration spacingDecoration = new ItemSpacingDecoration(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
        recyclerView.addItemDecoration(spacingDecoration);
        recyclerView.setAdapter(adapter);

        DispatchTask task = new DispatchTask(this);
        // DispatchTask gets this activity and runs on a plain background thread.
        new Thread(task).start();
        findViewById(R.id.btn_down).setOnClickListener(new EditClickListener(this, 12));
        findViewById(R.id.img_back).setOnClickListener(new EditClickListener(this, 13));
        brightnessSeekBar = findViewById(R.id.seekbar_brightness);
        contrastSeekBar = findViewById(R.id.seekbar_contrast);
        saturationSeekBar = findViewById(R.id.seekbar_saturation);

        // Brightness progress 0..200 with the middle at 100 maps to an offset of -100..100.
        brightnessSeekBar.setMax(200);
        brightnessSeekBar.setProgress(100);
        // Contrast progress 0..20 maps to a factor of 1.0..3.0, so contrast can only be raised.
        contrastSeekBar.setMax(20);
        contrastSeekBar.setProgress(0);
        // Saturation progress 0..30 maps to a factor of 0.0..3.0; progress 10 gives 1.0.
        saturationSeekBar.setMax(30);
        saturationSeekBar.setProgress(10);

        // All three seek bars report to this activity, and onProgressChanged tells them apart by
        // view id.
        saturationSeekBar.setOnSeekBarChangeListener(this);
        contrastSeekBar.setOnSeekBarChangeListener(this);
        brightnessSeekBar.setOnSeekBarChangeListener(this);
        saveButton.setOnClickListener(new EditClickListener(this, 14));
        findViewById(R.id.btndown_save).setOnClickListener(new EditClickListener(this, 15));
        findViewById(R.id.btndown).setOnClickListener(new EditClickListener(this, 0));
        findViewById(R.id.sharepost).setOnClickListener(new EditClickListener(this, 1));
    }

    public final void showDiscardDialog(Context context) {
        try {
            // Showing a dialog on a finishing activity would fail on its dead window, so nothing
            // is shown then. If the context is not an Activity, the cast error is logged and the
            // dialog is still built.
            if (((Activity) context).isFinishing()) {
                // The activity is no longer valid, do nothing.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppPreferences preferences = AppPreferences.getInstance(context);
        // isLight is true only when the stored theme mode is exactly 1; any other value uses the
        // platform Material light alert style.
        boolean isLight = preferences.getThemeMode() != 0 && preferences.getThemeMode() == 1;
        AlertDialog.Builder builder;
        if (isLight)
            builder = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
        else
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        builder.setTitle(getResources().getString(R.string.discaed_wall));
        builder.setMessage(getResources().getString(R.string.confirm_discard));
        // DiscardDialogListener gets code 0 for "yes" and 1 for "no", and the dialog cannot be
        // dismissed without choosing one.
        builder.setPositiveButton(getResources().getString(R.string.yes), new DiscardDialogListener(this, 0));
        builder.setNegativeButton(getResources().getString(R.string.no), new DiscardDialogListener(this, 1));
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Temporary and cached files are removed here, after super.onDestroy, so they do not build
        // up on disk across edits.
        deleteFileAtPath(tempFilePath);
        deleteFileAtPath(cachedFilePath);
        // ThumbnailsManager keeps its thumbnail lists in static fields; fresh empty lists stop the
        // thumbnails of this screen from outliving the activity.
        ThumbnailsManager.thumbs = new ArrayList<>();
        ThumbnailsManager.processedThumbs = new ArrayList<>();
        photoEditorView = null;
        imageUrl = null;
        filtersButton = null;
        editButton = null;
        cropButton = null;
        saveButton = null;
        thumbnailBitmap = null;
        committedBitmap = null;
        baseBitmap = null;
        // The shared list is cleared through both references, and the adapter loses its context
        // and host, so nothing it holds points back to this destroyed activity.
        if (items != null)
            items.clear();
        items = null;
        if (adapter != null) {
            if (adapter.items != null)
                adapter.items.clear();
            adapter.items = null;
            adapter.context = null;
            adapter.host = null;
        }
        adapter = null;
        recyclerView = null;
        brightnessSeekBar = null;
        contrastSeekBar = null;
        saturationSeekBar = null;
        filterListLayout = null;
        savedImagePath = null;
        workingBitmap = null;
    }

    public void slideDown(View view) {
        // Moves the view down by its own height over 500 ms. With fillAfter false the view would
        // jump back when the animation ends, so the listener hides it instead.
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(false);
        view.startAnimation(animate);
        animate.setAnimationListener(new HideOnAnimationEndListener(view));
    }

    public void slideUp(View view) {
        // The view is made visible first and then slides up from one view-height below to its
        // place; fillAfter true keeps the end position.
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(0, 0, view.getHeight(), 0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    public final void setImmersiveMode() {
        // Sticky immersive mode hides the navigation and status bars, and the layout flags let
        // content draw under them without reflowing when they reappear briefly.
        int uiOptions =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
    }

    @Override
    public final void onPointerCaptureChanged(boolean hasCapture) {
    }

    public final String saveBitmap(Bitmap bmp) {
        File pictureFile;
        long timeStamp = System.currentTimeMillis();
        Date date = new Date(timeStamp);
        // File names combine a second-resolution timestamp, "_UHD" and the file name taken from
        // the image URL, so saves of the same image a second or more apart get separate files.
        String currentTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(date);
        pictureFile = new File(AppUtils.getSaveDirectory() + "/" + currentTime + "_UHD" + AppUtils.getImageFileName(imageUrl));
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(pictureFile);
            // compress returning false is turned into an exception so the shared catch removes the
            // partly written file.
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos))
                throw new IOException("compress failed");
        } catch (Exception e) {
            e.printStackTrace();
            pictureFile.delete();
        } finally {
            // The stream is closed in finally on both success and failure; an error while closing
            // is only logged.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The path is returned either way; after a failed write no file exists at it.
        return pictureFile.getAbsolutePath();
    }

    public final void applyWallpaper(String pathStatus) {
        // The set-as sheet is closed first so only the progress dialog is left on screen.
        if (bottomSheetDialog != null)
            bottomSheetDialog.dismiss();
        final ProgressDialog progressTwo = new ProgressDialog(EditWallpaperActivity.this);
        try {
            // show() is wrapped because it throws when the activity window is already gone; that
            // failure is swallowed and setup goes on.
            progressTwo.show();
        } catch (Exception e) {

        }
        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics include the navigation bar, so the size given to the wallpaper thread
        // covers the whole display.
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        // The dialog takes half the screen width and a fifth of its height, for example 540 x 468
        // on a 1080 x 2340 screen. This is set after show() so the window already exists.
        progressTwo.getWindow().setLayout((int) (width * .5), (int) (height * .2));
        progressTwo.getWindow().setBackgroundDrawableResource(R.drawable.set_background);
        progressTwo.setCancelable(true);
        progressTwo.setContentView(R.layout.progress_dialog);
        ((TextView) progressTwo.findViewById(R.id.txt_msg)).setVisibility(View.VISIBLE);
        WallpaperManager wm = WallpaperManager.getInstance(getApplicationContext());
        // SetWallpaperThread gets the wallpaper manager, the full-screen size, the target passed
        // in pathStatus and the progress dialog, and runs off the UI thread.
        Thread thread = new SetWallpaperThread(this, wm, width, height, pathStatus, progressTwo);
        thread.start();
    }

    public final void showSetAsDialog() {
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.set_as_bottom_dialog);
        LinearLayout homescreenL = (LinearLayout) bottomSheetDialog.findViewById(R.id.set_HomeScreen);
        LinearLayout lockscreenL = (LinearLayout) bottomSheetDialog.findViewById(R.id.set_LockScreen);
        LinearLayout homeLockscreenL = (LinearLayout) bottomSheetDialog.findViewById(R.id.set_home_lock);
        LinearLayout systemDefaultL = (LinearLayout) bottomSheetDialog.findViewById(R.id.set_system_default);
        LinearLayout linearLayout = (LinearLayout) bottomSheetDialog.findViewById(R.id.ll_adjust);
        LinearLayout saveToGalleryl = (LinearLayout) bottomSheetDialog.findViewById(R.id.save_to_gallery);
        linearLayout.setVisibility(View.GONE);
        // Choosing home or lock screen separately needs WallpaperManager's target flags from API
        // 24, so both lock-screen options are hidden on older versions.
        if (Build.VERSION.SDK_INT < 24) {
            lockscreenL.setVisibility(View.GONE);
            homeLockscreenL.setVisibility(View.GONE);
        }
        // Codes 2 to 6 tell EditClickListener which target the user picked: home, lock, both,
        // system default, or save to gallery.
        homescreenL.setOnClickListener(new EditClickListener(this, 2));
        lockscreenL.setOnClickListener(new EditClickListener(this, 3));
        homeLockscreenL.setOnClickListener(new EditClickListener(this, 4));
        systemDefaultL.setOnClickListener(new EditClickListener(this, 5));
        saveToGalleryl.setOnClickListener(new EditClickListener(this, 6));
        bottomSheetDialog.show();
    }

    public final void showSnackbar() {
        View view = findViewById(R.id.main);
        // The message adds savedImagePath, so it must be set before this is called; the permission
        // callback sets it just before.
        String message = getString(R.string.image_saved) + " " + savedImagePath;
        ViewGroup parentGroup = null;
        // Walk up to a CoordinatorLayout or the content frame to host the snackbar
        do {
            // A CoordinatorLayout is the preferred host and ends the search at once. Any other
            // FrameLayout is kept as a fallback while the walk goes on, up to the window's content
            // frame.
            if (view instanceof CoordinatorLayout) {
                parentGroup = (ViewGroup) view;
                break;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    parentGroup = (ViewGroup) view;
                    break;
                }
                parentGroup = (ViewGroup) view;
            }
            if (view != null) {
                ViewParent parent = view.getParent();
                if (parent instanceof View) {
                    view = (View) parent;
                } else {
                    view = null;
                }
            }
        } while (view != null);
        if (parentGroup == null) {
            // If neither kind of container is found all the way to the root, no snackbar can be
            // attached and the method throws.
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        Context context = parentGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Both Material snackbar style attributes must resolve to pick the Material include
        // layout; otherwise the older design layout is used.
        TypedArray attributes = context.obtainStyledAttributes(new int[]{R.attr.snackbarButtonStyle, R.attr.snackbarTextViewStyle});
        int firstResourceId = attributes.getResourceId(0, -1);
        int secondResourceId = attributes.getResourceId(1, -1);
        attributes.recycle();
        SnackbarContentLayout contentLayout = (SnackbarContentLayout) inflater.inflate(firstResourceId != -1 && secondResourceId != -1
                ? R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include, parentGroup, false);
        Snackbar snackbar = Snackbar.make(parentGroup, message, Snackbar.LENGTH_LONG);
        ViewGroup snackbarLayout = (ViewGroup) snackbar.getView();
        snackbar.setDuration(Snackbar.LENGTH_LONG);
        EditClickListener listener = new EditClickListener(this, 7);
        // The action text is fixed and non-empty, so the action is always shown and wired to code
        // 7.
        CharSequence text = "SHOW";
        Button actionView = ((SnackbarContentLayout) snackbarLayout.getChildAt(0)).getActionView();
        if (TextUtils.isEmpty(text)) {
            actionView.setVisibility(View.GONE);
            actionView.setOnClickListener(null);
        } else {
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(text);
            snackbar.setAction(text, listener);
        }
        try {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarLayout.getChildAt(0).getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin);
            snackbarLayout.getChildAt(0).setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A missing or failing background drawable is logged and the default snackbar
            // background stays.
            snackbarLayout.setBackground(getDrawable(R.drawable.bg_snackbar));
        }catch (Exception e){
            e.printStackTrace();
        }
        // Elevation is set through ViewCompat so it also works where the framework call does not
        // exist.
        ViewCompat.setElevation(snackbarLayout, 6.0F);
        ViewGroup snackbarView = snackbarLayout;
        TextView messageText = snackbarView.findViewById(R.id.snackbar_text);
        Button actio = snackbarView.findViewById(R.id.snackbar_action);
        // White message text and a colour resource for the action keep both readable on the custom
        // background.
        messageText.setTextColor(Color.WHITE);
        actio.setTextColor(getResources().getColor(R.color.snack_action_color));
        snackbar.show();
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean isUser) {
        if (seekBar.getId() == R.id.seekbar_brightness) {
            // Progress 150 gives brightness 50, stored in brightnessValue so the other two bars
            // reuse it. The three filters always run in the order brightness, saturation (mode 1),
            // contrast (mode 0).
            int brightness = brightnessValue = (progress - 100);
            ArrayList<SubFilter> filters = new ArrayList<>();
            filters.add(new BrightnessFilter(brightness));
            filters.add(new ToneFilter(saturationValue, 1));
            filters.add(new ToneFilter(contrastValue, 0));
            Bitmap filteredBitmap;
            BitmapDrawable drawable;

            // A mutable ARGB_8888 copy lets the filters work on pixels without touching
            // committedBitmap. If the copy returns null, the null bitmap is wrapped in the
            // drawable anyway.
            filteredBitmap = committedBitmap.copy(Bitmap.Config.ARGB_8888, true);
            if (filteredBitmap != null) {
                for (SubFilter filter : filters) {
                    try {
                        filteredBitmap = filter.process(filteredBitmap);
                    } catch (OutOfMemoryError outOfMemoryError) {
                        // On an out-of-memory error one garbage collection is asked for and the
                        // same filter is tried again. If it fails again, that filter is skipped
                        // and the rest run on the previous result.
                        System.gc();
                        try {
                            filteredBitmap = filter.process(filteredBitmap);
                        } catch (OutOfMemoryError ignored) {

                        }
                    }
                }
            }
            drawable = new BitmapDrawable(getResources(), filteredBitmap);
            // Only the preview changes while dragging; baseBitmap is updated when the drag ends.
            photoEditorView.getSource().setImageDrawable(drawable);
        } else if (seekBar.getId() == R.id.seekbar_contrast) {
            // Progress 5 gives (5 + 10) * 0.1 = 1.5. The result is stored in contrastValue and
            // used with the last brightness and saturation values.
            float contrast = contrastValue = (progress + 10) * 0.1f;
            Bitmap filteredBitmap;
            BitmapDrawable drawable;
            ArrayList<SubFilter> filters = new ArrayList<>();
            filters.add(new BrightnessFilter(brightnessValue));
            filters.add(new ToneFilter(saturationValue, 1));
            filters.add(new ToneFilter(contrast, 0));

            // Same copy-then-filter steps as the brightness branch, so each change starts again
            // from the unadjusted image.
            filteredBitmap = committedBitmap.copy(Bitmap.Config.ARGB_8888, true);
            if (filteredBitmap != null) {
                for (SubFilter filter : filters) {
                    try {
                        filteredBitmap = filter.process(filteredBitmap);
                    } catch (OutOfMemoryError outOfMemoryError) {
                        System.gc();
                        try {
                            filteredBitmap = filter.process(filteredBitmap);
                        } catch (OutOfMemoryError ignored) {
                        }
                    }
                }
            }

            drawable = new BitmapDrawable(getResources(), filteredBitmap);
            photoEditorView.getSource().setImageDrawable(drawable);
        } else if (seekBar.getId() == R.id.seekbar_saturation) {
            // Progress 10 gives 1.0, no change; 0 gives 0.0 and 30 gives 3.0.
            float saturation = saturationValue = 0.1f * progress;

            Bitmap filteredBitmap;
            BitmapDrawable drawable;
            ArrayList<SubFilter> filters = new ArrayList<>();
            filters.add(new BrightnessFilter(brightnessValue));
            filters.add(new ToneFilter(saturation, 1));
            filters.add(new ToneFilter(contrastValue, 0));

            // The same chain is rebuilt with the new saturation and the stored brightness and
            // contrast values.
            filteredBitmap = committedBitmap.copy(Bitmap.Config.ARGB_8888, true);
            if (filteredBitmap != null) {
                for (SubFilter filter : filters) {
                    try {
                        filteredBitmap = filter.process(filteredBitmap);
                    } catch (OutOfMemoryError outOfMemoryError) {
                        System.gc();
                        try {
                            filteredBitmap = filter.process(filteredBitmap);
                        } catch (OutOfMemoryError ignored) {

                        }
                    }
                }
            }

            drawable = new BitmapDrawable(getResources(), filteredBitmap);
            photoEditorView.getSource().setImageDrawable(drawable);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // The chain runs once more with all three stored values, because the preview drawable is
        // not kept as a bitmap.
        Bitmap filteredBitmap = committedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        ArrayList<SubFilter> filters = new ArrayList<>();
        filters.add(new BrightnessFilter(brightnessValue));
        filters.add(new ToneFilter(saturationValue, 1));
        filters.add(new ToneFilter(contrastValue, 0));
        if (filteredBitmap != null) {
            for (SubFilter filter : filters) {
                try {
                    filteredBitmap = filter.process(filteredBitmap);
                } catch (OutOfMemoryError outOfMemoryError) {
                    System.gc();
                    try {
                        filteredBitmap = filter.process(filteredBitmap);
                    } catch (OutOfMemoryError ignored) {
                    }
                }
            }
        }
        // baseBitmap holds the adjusted result used for saving after the permission grant.
        baseBitmap = filteredBitmap;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1000 is the request code this activity checks for the storage permission request; other
        // codes are left to the super call only.
        if (requestCode == 1000) {
            if (grantResults != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The previous save is deleted and its path scanned again so the media index drops
                // it before the new file is written.
                deleteFileAtPath(savedImagePath);
                AppUtils.scanMediaFile(getApplicationContext(), savedImagePath);
                savedImagePath = saveBitmap(baseBitmap);
                // The new file is scanned so the gallery lists it. The snackbar only appears if
                // the file really exists, since saveBitmap returns a path even after a failed
                // write.
                AppUtils.scanMediaFile(getApplicationContext(), savedImagePath);
                if (new File(savedImagePath).exists())
                    showSnackbar();
            } else if (grantResults != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // A denial shows a short hint. An empty result array, as after a cancelled
                // request, falls through both branches and does nothing.
                Toast.makeText(EditWallpaperActivity.this, R.string.allow_permission, Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Immersive mode is applied again on every resume, because the system bars can reappear
        // while the activity is in the background.
        setImmersiveMode();
    }

}
