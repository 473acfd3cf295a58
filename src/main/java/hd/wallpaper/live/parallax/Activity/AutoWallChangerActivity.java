/*
 * Lets the user pick downloaded wallpapers, an interval and a target screen for automatic
 * wallpaper rotation. On start it requests storage permission, lists the download directory on a
 * background thread, marks files named in the saved selection and shows them in a grid. The slider
 * picks an index into the WallpaperSettings delay tables, and the three icons pick screen type 0,
 * 1 or 2. Apply saves the selection, interval and screen type to PrefsHelper, sets the first
 * selected wallpaper through Glide and GlideTargetCallback, and arms a one-shot alarm for
 * MyBroadcastReceiver. Disable clears the saved selection and cancels that alarm, which works
 * because scheduleAlarm and cancelAlarm build the same PendingIntent.
 */
package hd.wallpaper.live.parallax.Activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import hd.wallpaper.live.parallax.Engines.AutoWallpaperChanger.MyBroadcastReceiver;
import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.MyViews.androidslidr.Slidr;
import hd.wallpaper.live.parallax.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.home.WallpaperGridAdapter;
import app.ui.util.AppUtils;
import androidx.core.content.ContextCompat;
import app.listeners2.ThemedActivity;
import common.DismissDialogRunnable;
import comparators.FileNameComparator;
import common.GlideTargetCallback;
import common.StartActivityRunnable;
import dc.PrefsHelper;
import app.ui.util.WallpaperSettings;
import utils.FileUtils;
import app.ui.util.ItemSpacingDecoration;
import com.bumptech.glide.request.RequestOptions;

public class AutoWallChangerActivity extends ThemedActivity {

    public RecyclerView recyclerView;
    public WallpaperGridAdapter adapter;
    public String logTag = "AutoWallActivity";
    public ArrayList<Wallpaper> wallpapers = new ArrayList<>();
    public Slidr slider;
    public PrefsHelper prefs;
    public StringBuilder selectedBuilder;
    /**
     * File names, not paths, of the selected wallpapers; the list is cleared and refilled on each
     * Apply tap.
     */
    public ArrayList<String> selectedFiles = new ArrayList<>();
    /**
     * Index into WallpaperSettings.delayLabels and delayMillis; the slider listener keeps it
     * between 0 and 6.
     */
    public int timeIndex = 0;
    public TextView timeText, screenText;
    public ImageView homeImage, lockImage, bothImage;
    /**
     * 0 is home, 1 is lock and 2 is both, as drawn by setScreenType; it is saved under
     * "screen_type" only when Apply is tapped.
     */
    public int screenType;
    public AlertDialog progressDialog;
    public Button applyButton, disableButton;
    public String selectedNames;
    public static final int DEFAULT_INDEX = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applyTheme();
        setContentView(R.layout.activity_auto_wallpaper);

        setHeader("Wallpaper Changer", "", true);

        prefs = PrefsHelper.getInstance(this);
        slider = findViewById(R.id.slider);

        // A range of 0 to 60, snapped to steps of 10 by the listener, gives seven positions, one
        // per delay index 0 to 6.
        slider.setMax(60);
        slider.setMin(0);

        timeIndex = prefs.getAutoTime();
        findViewById(R.id.toggle_btn).setVisibility(View.GONE);
        timeText = findViewById(R.id.timeid);
        // The saved index is scaled to a slider position, so index 3 gives 30; the remainder test
        // below then holds for any int index.
        int value = (int) prefs.getAutoTime() * 10;

        if (value % 10 == 0) {
            int index = value / 10;
            timeIndex = index;
            timeText.setText(WallpaperSettings.delayLabels[index]);
        }

        slider.setCurrentValue(value);


        findViewById(R.id.img_back).setVisibility(View.VISIBLE);

        homeImage = findViewById(R.id.imgh);
        lockImage = findViewById(R.id.imgl);
        bothImage = findViewById(R.id.imghl);
        screenText = findViewById(R.id.txtscreen);
        screenType = prefs.getScreenType();
        setScreenType(screenType);

        recyclerView = findViewById(R.id.rvcategory);

        requestStoragePermissionAndLoad();

        prefs.getSelectedWallpapers();

        applyButton = findViewById(R.id.applybtn);
        disableButton = findViewById(R.id.disablebtn);

        // While the changer is running, the button reads update and the disable button is shown;
        // otherwise the layout defaults stay.
        if (prefs.isServiceEnabled()) {

            applyButton.setText("update");
            disableButton.setVisibility(View.VISIBLE);
        }

        screenType = prefs.getScreenType();
        setScreenType(screenType);


        // Tapping an icon only changes the in-memory screen type and its highlight; nothing is
        // saved until Apply.
        homeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                screenType = 0;
                setScreenType(0);
            }
        });

        lockImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                screenType=1;
                setScreenType(1);
            }
        });

        bothImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                screenType=2;
                setScreenType(2);
            }
        });

        slider.setListener(new Slidr.Listener() {
            @Override
            public void valueChanged(Slidr slidr, float currentValue) {

                // Snap the slider to steps of 10, one step per interval
                int temp = (int) currentValue;
                // Integer division floors, so 37.4 becomes 37, then 30, then index 3; the thumb
                // reaches 60 only at the maximum.
                int value = temp / 10 * 10;

                if (value % 10 == 0) {
                    int index = value / 10;
                    timeIndex = index;
                    timeText.setText(WallpaperSettings.delayLabels[index]);
                }

                slidr.setCurrentValue(value);
                slidr.n();
            }
        });

        disableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The saved selection and current wallpaper are cleared, "service" is set false
                // and the alarm is cancelled only while running; the confirmation dialog is shown
                // either way.
                if (prefs.isServiceEnabled()) {

                    prefs.setSelectedWallpapers("");
                    prefs.setCurrentWallpaper("");
                    prefs.sharedPreferences.edit().putBoolean("service", false).commit();
                    cancelAlarm();

                }

                AlertDialog.Builder builder = new AlertDialog.Builder(AutoWallChangerActivity.this, R.style.CustomDialog);
                LayoutInflater inflater = getLayoutInflater();

                View dialogView = inflater.inflate(R.layout.custom_dialog, null);
                ImageView imageView = dialogView.findViewById(R.id.image_correct);
                imageView.setImageResource(R.mipmap.ic_disable);

                TextView tv1 = dialogView.findViewById(R.id.headt);
                tv1.setText("Auto Wallpaper Changer Off");



                builder.setView(dialogView);
                final AlertDialog dialog = builder.create();
                dialog.show();

                // DismissDialogRunnable closes the confirmation after 1.5 seconds.
                new Handler().postDelayed(new DismissDialogRunnable(AutoWallChangerActivity.this, dialog), 1500);

            }
        });

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String currentFile = prefs.sharedPreferences.getString("current_selected", "");
                boolean isCurrenFileNameFound = false;
                // Read before auto_time is overwritten below, so it holds the interval saved
                // before this tap.
                final int previousTime = prefs.getAutoTime();
                selectedFiles.clear();
                Wallpaper wallpaper = null;

                // Walks the grid in its sorted order. The first selected item becomes the
                // wallpaper applied at once, and the loop notes whether currentFile is anywhere in
                // the selection.
                for (int i = 0; i < wallpapers.size(); i++) {

                    Wallpaper wallpaper1 = wallpapers.get(i);

                    if (wallpaper1.isSelected()) {

                        File file = new File(wallpaper1.getImgPathThumbnail());
                        String fileName = file.getName();
                        selectedFiles.add(fileName);

                        if (currentFile.equalsIgnoreCase(fileName)) {
                            isCurrenFileNameFound = true;
                        }

                        if (wallpaper == null) {
                            wallpaper = wallpaper1;
                        }
                    }
                }

                // Empty when nothing is selected, which sends the flow to the toast below.
                selectedNames = generateSelectedWallPaperString(selectedFiles);

                if (!TextUtils.isEmpty(selectedNames)) {

                    prefs.setSelectedWallpapers(selectedNames);
                    // Saved before scheduleAlarm, which reads the interval back from prefs, so a
                    // new alarm uses the interval just chosen.
                    prefs.sharedPreferences.edit().putInt("auto_time", timeIndex).commit();
                    prefs.sharedPreferences.edit().putInt("screen_type", screenType).commit();

                    // On first start the service is marked on, the alarm is armed and the first
                    // selected wallpaper is applied immediately.
                    if (!prefs.isServiceEnabled()) {

                        prefs.sharedPreferences.edit().putBoolean("service", true).commit();
                        showProgress("Applying Wallpaper...");
                        scheduleAlarm();
                        File file = new File(wallpaper.getImgPathThumbnail());
                        String fileName = file.getName();

                        prefs.setCurrentWallpaper(fileName);
                        prefs.setLastAppliedWallpaper(fileName);

                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getBaseContext());
                        String pathToRequestedFile = wallpaper.getImgPathThumbnail();

                        DisplayMetrics dm = new DisplayMetrics();
                        // Real metrics include the system bar areas, so the bitmap is sized and
                        // center-cropped to the full physical screen.
                        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
                        int width = dm.widthPixels;
                        int height = dm.heightPixels;

                        com.bumptech.glide.RequestBuilder<Bitmap> request = Glide.with(getApplicationContext())
                                .asBitmap()
                                .load(pathToRequestedFile)
                                .apply(new RequestOptions().override(width, height)).centerCrop();


                        // The decoded bitmap goes to GlideTargetCallback together with the
                        // WallpaperManager and the file path.
                        request.into(new GlideTargetCallback(AutoWallChangerActivity.this, wallpaperManager, pathToRequestedFile));


                    } else {

                        showProgress("Updating Data...");

                        // The alarm is rebuilt only when the interval index changed; a new
                        // selection or screen type alone keeps the existing alarm.
                        if (previousTime != timeIndex) {
                            cancelAlarm();
                            scheduleAlarm();
                        }

                        // When the wallpaper now on screen is still selected, it is not reapplied;
                        // StartActivityRunnable runs after two seconds instead.
                        if (isCurrenFileNameFound) {

                            new Handler().postDelayed(new StartActivityRunnable(AutoWallChangerActivity.this), 2000);

                        }else {


                            // Otherwise the first selected file replaces the current wallpaper at
                            // once.
                            File file = new File(wallpaper.getImgPathThumbnail());
                            String fileName = file.getName();

                            prefs.setCurrentWallpaper(fileName);
                            prefs.setLastAppliedWallpaper(fileName);

                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getBaseContext());
                            String pathToRequestedFile = wallpaper.getImgPathThumbnail();

                            DisplayMetrics dm = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getRealMetrics(dm);
                            int width = dm.widthPixels;
                            int height = dm.heightPixels;

                            com.bumptech.glide.RequestBuilder<Bitmap> request = Glide.with(getApplicationContext())
                                    .asBitmap()
                                    .load(pathToRequestedFile)
                                    .apply(new RequestOptions().override(width, height)).centerCrop();


                            request.into(new GlideTargetCallback(AutoWallChangerActivity.this, wallpaperManager, pathToRequestedFile));


                        }


                    }

                    // Relabels the button from the selection just saved.
                    if (FileUtils.isEmpty(prefs.getSelectedWallpapers())) {
                        applyButton.setText("Apply");
                    } else {
                        applyButton.setText("Update");
                    }

                    String autoTimerValue = WallpaperSettings.delayLabels[prefs.getAutoTime()];
                    prefs.getSelectedWallpapers();

                } else {

                    Toast.makeText(AutoWallChangerActivity.this, "Please select minimum 2 wallpaper to start.", Toast.LENGTH_SHORT).show();
                }

                // Logged on every tap, including when the selection is empty.
                AppUtils.logEvent("Home Screen", "Wallpaper changer", "Apply");
            }
        });


    }

    /**
     * Highlights the icon for the given type with the theme's contrast_txt_color and greys the
     * other two. Values other than 0, 1 or 2 change nothing.
     */
    public final void setScreenType(int type) {

        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.contrast_txt_color, typedValue, true);
        // typedValue.data holds the resolved color int, because the attribute is resolved with
        // references followed.
        int color = typedValue.data;

        if (type == 0) {

            homeImage.setColorFilter(color);
            lockImage.setColorFilter(getResources().getColor(R.color.grey));
            bothImage.setColorFilter(getResources().getColor(R.color.grey));
            screenText.setText("Home");

        } else if (type == 1) {

            homeImage.setColorFilter(getResources().getColor(R.color.grey));
            lockImage.setColorFilter(color);
            bothImage.setColorFilter(getResources().getColor(R.color.grey));
            screenText.setText("Lock");
        } else if (type == 2) {

            homeImage.setColorFilter(getResources().getColor(R.color.grey));
            lockImage.setColorFilter(getResources().getColor(R.color.grey));
            bothImage.setColorFilter(color);
            screenText.setText("Both");
        }
    }

    public final void requestStoragePermissionAndLoad() {

        boolean havePermission = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Only the first permission of AppUtils.getStoragePermissions is checked, while the
            // whole array is requested.
            if (ContextCompat.checkSelfPermission(this, AppUtils.getStoragePermissions()[0]) != PackageManager.PERMISSION_GRANTED) {
                // Request code 1000 is matched in onRequestPermissionsResult, which calls this
                // method again after a grant.
                requestPermissions(AppUtils.getStoragePermissions(), 1000);
                havePermission = false;
            }
        }

        if (!havePermission) {
            return;
        }

        // The directory listing runs off the main thread, and the grid is refreshed afterwards on
        // the UI thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {

                    // The activity may finish while the thread runs; both checks skip the
                    // remaining work once it is finishing.
                    if (isFinishing()) {
                        return;
                    }

                    if (wallpapers != null) {
                        wallpapers.clear();
                    }

                    wallpapers.addAll(loadWallpapers());

                    // Restores the saved selection onto the freshly built list.
                    if (!prefs.getSelectedWallpapers().isEmpty()){
                        markSelected();
                    }

                } catch (Exception e) {
                    // An exception here, such as the sort failing on a missing directory, leaves
                    // the list empty, and updateView then shows the no-content message.
                    e.printStackTrace();
                }

                if (isFinishing()) {
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            updateView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }.start();
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {

            case 1000: {
                // A grant reruns the load; a denial only shows a toast and leaves the grid empty.
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestStoragePermissionAndLoad();
                } else if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(AutoWallChangerActivity.this, "Please Allow permission in order to download wallpaper to phone storage",
                            Toast.LENGTH_SHORT).show();
                }
            }
            return;
        }
    }

    public void markSelected() {

        // A wallpaper is selected when its file name equals any comma-separated entry of the
        // saved string. Matching is by equality, not substring.
        for (int i = 0; i < wallpapers.size(); i++) {

            Wallpaper wallpaper = wallpapers.get(i);
            String wallPapers = prefs.getSelectedWallpapers();
            String[] strings = wallPapers.split(",");
            for (int j = 0; j < strings.length; j++) {

                String name = new File(wallpaper.getImgPathThumbnail()).getName();

                if (strings[j].equals(name)) {

                    wallpapers.get(i).setSelected(true);
                    break;
                }else {
                    wallpapers.get(i).setSelected(false);
                }
            }
        }

    }

    /**
     * Joins names with commas, so [a.jpg, b.jpg] gives "a.jpg,b.jpg", and null gives "". The comma
     * is left out after any entry equal to the last one, because the check compares names rather
     * than positions.
     */
    private String generateSelectedWallPaperString(ArrayList<String> fileNames) {

        selectedBuilder = new StringBuilder();
        if (fileNames != null) {

            for (String fileName : fileNames) {
                selectedBuilder.append(fileName);
                if (!fileName.equals(fileNames.get(fileNames.size() - 1))) {
                    selectedBuilder.append(",");
                }
            }

            return selectedBuilder.toString();
        }
        return "";
    }


    public void updateView() {

        // A list of one or more shows the grid; an empty list hides the grid and the buttons and
        // shows the message.
        if (wallpapers == null || wallpapers.size() <= 0) {

            String message  = "Download at least 2 or more wallpapers to use wallpaper changer.";

            findViewById(R.id.rl_no_content).setVisibility(View.VISIBLE);
            findViewById(R.id.btnlayout).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.txt_no)).setText(message);
            recyclerView.setVisibility(View.GONE);
        } else {
            findViewById(R.id.rl_no_content).setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            findViewById(R.id.btnlayout).setVisibility(View.VISIBLE);
            // The adapter and layout are built once; later loads only notify the existing adapter.
            if (adapter == null) {

                adapter = new WallpaperGridAdapter(this, wallpapers, 3);
                recyclerView.setHasFixedSize(true);

                // The span count comes from WallpaperSettings.retryCount.
                final GridLayoutManager layoutManager = new GridLayoutManager(this, WallpaperSettings.retryCount);
                layoutManager.setOrientation(GridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);

                int spacing = (int) getResources().getDimension(R.dimen.content_padding_recycle);

                recyclerView.addItemDecoration(new ItemSpacingDecoration(spacing));
                recyclerView.setAdapter(adapter);

            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public ArrayList<Wallpaper> loadWallpapers() {

        ArrayList<Wallpaper> wallpapers = new ArrayList<>();

        // Every entry in the directory becomes a Wallpaper; entries are not filtered by type.
        String dirPath = FileUtils.getDownloadDirectory();

        File catDir = new File(dirPath);


        // listFiles returns null when the path is not a readable directory, and Arrays.sort then
        // throws.
        File[] catFiles = catDir.listFiles();
        Arrays.sort(catFiles, new FileNameComparator());

        for (int i = 0; i < catFiles.length; i++) {


            String imagePathThumb = catFiles[i].getAbsolutePath();
            Wallpaper wallpaper = new Wallpaper();

            // Each entry gets the fixed id "-100", and its absolute path becomes the thumbnail
            // path from which the other methods take file names.
            wallpaper.setImgId("-100");
            wallpaper.setImgPathThumbnail(imagePathThumb);
            wallpapers.add(wallpaper);
        }

        return wallpapers;
    }

    /**
     * Releases the adapter and drops the view, list and preference references so the activity
     * holds none of them after destruction.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        recyclerView = null;
        if (wallpapers != null) {
            wallpapers.clear();
        }
        wallpapers = null;
        if (adapter != null) {
            adapter.release();
        }
        adapter = null;

        slider = null;
        prefs = null;
        selectedBuilder = null;
        if (selectedFiles != null) selectedFiles.clear();
        selectedFiles = null;
        selectedNames = null;

        timeText = null;
        screenText = null;
        homeImage = null;
        lockImage = null;
        bothImage = null;
        progressDialog = null;
        applyButton = null;
        disableButton = null;
    }


    public final void showProgress(String message) {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialog);
            LayoutInflater inflater = getLayoutInflater();

            View dialogView = inflater.inflate(R.layout.progress_auto, null);

            TextView textView =  dialogView.findViewById(R.id.text);
            textView.setText(message);

            builder.setView(dialogView);
            // Kept in progressDialog; touches outside it do not dismiss it.
            progressDialog = builder.create();
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void scheduleAlarm() {

        int index = prefs.getAutoTime();
        index = prefs.getAutoTime();

        // delayMillis is indexed like delayLabels, so the alarm fires one chosen interval after
        // now.
        long threeHoursInMillis = WallpaperSettings.delayMillis[index];

        Intent intent = new Intent(AutoWallChangerActivity.this, MyBroadcastReceiver.class);

        // Android 12 and later require a mutability flag on a PendingIntent, hence FLAG_IMMUTABLE
        // there; the request code and receiver must match cancelAlarm's for the cancel to find
        // this alarm.
        PendingIntent pendingIntent = Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                ? PendingIntent.getBroadcast(getApplicationContext(), 234324243, intent, 0)
                : PendingIntent.getBroadcast(getApplicationContext(), 234324243, intent, PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // set schedules a single wake-up that fires once.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + threeHoursInMillis, pendingIntent);

    }

    public final void cancelAlarm() {

        Intent intent = new Intent(this, MyBroadcastReceiver.class);

        // Uses the same request code and receiver intent as scheduleAlarm, so AlarmManager.cancel
        // removes that pending broadcast.
        final PendingIntent pIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.getBroadcast(this.getApplicationContext(), 234324243, intent, PendingIntent.FLAG_IMMUTABLE)
                : PendingIntent.getBroadcast(this.getApplicationContext(), 234324243, intent, 0);

        AlarmManager alarm = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(pIntent);
    }

}
