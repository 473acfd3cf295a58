/*
 * Screen for the automatic wallpaper changer: a slider sets the change interval, three icons pick
 * home, lock or both screens, and a grid shows images from the app's save directory. Settings come
 * from AppPreferences under auto_time, screen_type, service_new and CATEGORY_SELECTED, and the
 * icon, button and slider listeners act on this activity's fields. Loading waits on storage
 * permission: requestStoragePermission either starts a WorkerThread or asks the user, and
 * onRequestPermissionsResult calls it again. The static helpers take the activity as a parameter
 * to list saved files, mark the stored selection, and show either the grid or an empty-state view.
 */
package hd.wallpaper.live.parallax.Activity;

import app.ads.AdsAnalyticsManager;

import app.home.WallpaperGridAdapter;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.FavoriteCallback;
import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.MyViews.androidslidr.Slidr;
import hd.wallpaper.live.parallax.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import prefs.AppPreferences;
import comparators.FileNameComparator;
import app.ui.listeners.WorkerThread;
import app.listeners2.AutoWallChangerClickListener;
import app.listeners2.ThemedActivity;
import app.ui.util.AppUtils;
import app.ui.util.ItemSpacingDecoration;
import app.ui.util.WallpaperSettings;

public class AutoWallChangerActivityNew extends ThemedActivity {
    public static final int NO_SELECTION = 0;
    public WallpaperGridAdapter adapter;
    /**
     * Index into WallpaperSettings.delayLabels, read from auto_time with a default of 1.
     */
    public int autoTime = 0;
    public RecyclerView categoryList;
    public StringBuilder builder;
    public ArrayList<String> chosenWallpapers = new ArrayList<>();
    public Button disablebtn;
    public Button disableButton;
    public Button applyButton;
    public ImageView imgh;
    public ImageView imghl;
    public ImageView imgl;
    public String lastValue;
    public final String TAG = "AutoWallActivity";
    public AlertDialog progressDialog2;
    public AppPreferences prefs;
    public int screenType;
    public Button savebtn;
    public Slidr seekbar;
    public TextView seekbarValue;
    public TextView txtscreen;
    public ArrayList<Wallpaper> wallpapers = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTheme();
        setContentView(R.layout.activity_auto_wallpaper);
        setHeader(getResources().getString(R.string.wall_changer), "", true);
        this.prefs = AppPreferences.getInstance(this);
        findViewById(R.id.help).setVisibility(View.VISIBLE);
        findViewById(R.id.help).setOnClickListener(new AutoWallChangerClickListener(this, 0));
        findViewById(R.id.screenlayout).setVisibility(View.GONE);
        this.seekbar = (Slidr) findViewById(R.id.slider);
        String[] languageCodes = WallpaperSettings.languageCodes;
        // Range 0 to 60, so a stored auto_time up to 6 fits once it is scaled by 10 below.
        this.seekbar.setMax(60);
        this.seekbar.setMin(0.0f);
        this.autoTime = this.prefs.preferences.getInt("auto_time", 1);
        findViewById(R.id.toggle_btn).setVisibility(View.GONE);
        this.seekbarValue = (TextView) findViewById(R.id.timeid);
        // The slider works in tens: a stored auto_time of 3 becomes 30 on the slider and picks
        // delayLabels[3] as the label.
        int myTime = this.prefs.preferences.getInt("auto_time", 1) * 10;
        int time = myTime;
        // myTime is the stored value times ten, so this test passes for every stored value in the
        // slider's range and the label is set.
        if (myTime % 10 == 0) {
            int i = time / 10;
            this.autoTime = i;
            this.seekbarValue.setText(WallpaperSettings.delayLabels[i]);
        }
        this.seekbar.setCurrentValue(time);
        ImageView back = (ImageView) findViewById(R.id.img_back);
        back.setVisibility(View.VISIBLE);
        this.imgh = (ImageView) findViewById(R.id.imgh);
        this.imgl = (ImageView) findViewById(R.id.imgl);
        this.imghl = (ImageView) findViewById(R.id.imghl);
        this.txtscreen = (TextView) findViewById(R.id.txtscreen);
        // Must come after the three icons and txtscreen are found, since updateScreenSelection
        // writes to all four; the stored screen_type starts at 0 when nothing is saved.
        updateScreenSelection(this.screenType = this.prefs.preferences.getInt("screen_type", 0));
        this.categoryList = (RecyclerView) findViewById(R.id.rvcategory);
        // Either starts loading at once or shows the permission prompt, in which case loading
        // waits for onRequestPermissionsResult.
        requestStoragePermission();
        AdsAnalyticsManager.instance.showInterstitial(this, false);
        this.savebtn = (Button) findViewById(R.id.applybtn);
        this.disablebtn = (Button) findViewById(R.id.disablebtn);
        this.applyButton = this.savebtn;
        this.disableButton = this.disablebtn;
        // With service_new set, the main button reads update and the disable button is shown;
        // otherwise the layout's defaults stay.
        if (this.prefs.preferences.getBoolean("service_new", false)) {
            this.savebtn.setText(getResources().getString(R.string.update));
            this.disablebtn.setVisibility(View.VISIBLE);
        }
        updateScreenSelection(this.screenType = this.prefs.preferences.getInt("screen_type", 0));
        this.imgh.setOnClickListener(new AutoWallChangerClickListener(this, 1));
        this.imgl.setOnClickListener(new AutoWallChangerClickListener(this, 2));
        this.imghl.setOnClickListener(new AutoWallChangerClickListener(this, 3));
        this.seekbar.setListener(new FavoriteCallback(this, 15));
        this.disablebtn.setOnClickListener(new AutoWallChangerClickListener(this, 4));
        this.savebtn.setOnClickListener(new AutoWallChangerClickListener(this, 5));
    }

    @Override
    public final void onDestroy() {
        // wallpapers is cleared before the adapter is released; the adapter was built on that same
        // list object in refreshList.
        super.onDestroy();
        this.categoryList = null;
        ArrayList<Wallpaper> arrayList = this.wallpapers;
        if (arrayList != null) {
            arrayList.clear();
        }
        this.wallpapers = null;
        WallpaperGridAdapter gridAdapter = this.adapter;
        if (gridAdapter != null) {
            gridAdapter.release();
        }
        this.adapter = null;
        this.seekbar = null;
        this.prefs = null;
        this.builder = null;
        ArrayList<String> arrayList2 = this.chosenWallpapers;
        if (arrayList2 != null) {
            arrayList2.clear();
        }
        this.chosenWallpapers = null;
        this.lastValue = null;
        this.seekbarValue = null;
        this.txtscreen = null;
        this.imgh = null;
        this.imgl = null;
        this.imghl = null;
        this.progressDialog2 = null;
        this.savebtn = null;
        this.disablebtn = null;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1000, the one requestStoragePermission uses, is handled; other codes are
        // ignored.
        if (requestCode == 1000) {
            // A first result of 0 runs the check again through requestStoragePermission, which
            // starts the worker if the permission now reads as held. A result of -1 only shows a
            // toast, and nothing loads until the screen asks again.
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == 0) {
                requestStoragePermission();
            } else if (grantResults != null && grantResults.length > 0 && grantResults[0] == -1) {
                Toast.makeText(this, R.string.allow_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void showProgressDialog(String message) {
        try {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this, R.style.CustomDialog);
            View view = getLayoutInflater().inflate(R.layout.progress_auto, null);
            ((TextView) view.findViewById(R.id.text)).setText(message);
            alertBuilder.setView(view);
            this.progressDialog2 = alertBuilder.create();
            this.progressDialog2.setCanceledOnTouchOutside(false);
            this.progressDialog2.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        // Re-reads service_new each time the screen returns, so the button reads apply when it is
        // unset and update when it is set, including changes made while away.
        super.onResume();
        try {
            if (!this.prefs.preferences.getBoolean("service_new", false)) {
                this.savebtn.setText(getResources().getString(R.string.apply));
            } else {
                this.savebtn.setText(getResources().getString(R.string.update));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first entry of getStoragePermissions is checked, but the whole array is requested,
     * under code 1000.
     */
    public final void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, AppUtils.getStoragePermissions()[0]) != 0) {
            requestPermissions(AppUtils.getStoragePermissions(), 1000);
        } else {
            new WorkerThread(this, 2).start();
        }
    }

    /**
     * Colors the chosen icon with the theme's contrast_txt_color and the other two grey, and sets
     * the matching label: 0 home, 1 lock, 2 both. Any other value changes nothing, so the earlier
     * colors and text stay.
     */
    public final void updateScreenSelection(int screenType) {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.contrast_txt_color, typedValue, true);
        int textColor = typedValue.data;
        if (screenType == 0) {
            this.imgh.setColorFilter(textColor);
            this.imgl.setColorFilter(getResources().getColor(R.color.grey));
            this.imghl.setColorFilter(getResources().getColor(R.color.grey));
            this.txtscreen.setText(R.string.home);
        } else if (screenType == 1) {
            this.imgh.setColorFilter(getResources().getColor(R.color.grey));
            this.imgl.setColorFilter(textColor);
            this.imghl.setColorFilter(getResources().getColor(R.color.grey));
            this.txtscreen.setText(R.string.lock);
        } else if (screenType == 2) {
            this.imgh.setColorFilter(getResources().getColor(R.color.grey));
            this.imgl.setColorFilter(getResources().getColor(R.color.grey));
            this.imghl.setColorFilter(textColor);
            this.txtscreen.setText(R.string.both);
        }
    }

    public final void highlightScreenType(int screenType) {
        updateScreenSelection(screenType);
    }

    /**
     * Builds one Wallpaper per entry in the save directory, sorted with FileNameComparator mode 4,
     * storing the absolute path as its thumbnail path. Returns an empty list when listFiles yields
     * null.
     */
    public static ArrayList loadLocalWallpapers(AutoWallChangerActivityNew activity) {
        ArrayList<Wallpaper> localWallList = new ArrayList<>();
        File[] files = new File(AppUtils.getSaveDirectory()).listFiles();
        if (files == null) {
            // save directory missing or unreadable
            return localWallList;
        }
        Arrays.sort(files, new FileNameComparator(4));
        for (int i = 0; i < files.length; i++) {
            String image = files[i].getAbsolutePath();

            Wallpaper wallObj = new Wallpaper();
            // Every local entry gets the same id, so ids cannot tell local files apart;
            // markSelected matches on the file name.
            wallObj.setImgId("-100");
            wallObj.setImgPathThumbnail(image);

            localWallList.add(wallObj);
        }
        return localWallList;
    }

    // marks each wallpaper whose file name appears in the saved selection
    public static void markSelected(AutoWallChangerActivityNew activity) {
        for (int i = 0; i < activity.wallpapers.size(); i++) {
            Wallpaper wallObj = activity.wallpapers.get(i);
            // The selection is a comma-separated list of file names, read and split again for each
            // wallpaper. An empty preference splits into one empty entry, which matches no file
            // name, so every item ends up unselected.
            String[] chosenList = activity.prefs.preferences.getString("CATEGORY_SELECTED", "").split(",");

            String imageName = new File(wallObj.getImgPathThumbnail()).getName();

            for (int j = 0; j < chosenList.length; j++) {
                String text = chosenList[j];
                // Matching is by exact file name, so entry "a1.jpg" selects only a file named "a1.jpg".
                // Each non-matching entry clears the flag, and only a match followed by the break
                // leaves it set.
                if (text.equals(imageName)) {
                    activity.wallpapers.get(i).setSelected(true);
                    break;
                }
                activity.wallpapers.get(i).setSelected(false);
            }
        }
    }

    /**
     * With a null or empty list, shows the empty-state view with the no-data text and hides the
     * grid and buttons; otherwise shows the grid and buttons. Adapter, grid layout and spacing are
     * set up only on the first non-empty call, with WallpaperSettings.retryCount as the span
     * count; later calls only notify the existing adapter.
     */
    public static void refreshList(AutoWallChangerActivityNew activity) {
        ArrayList<Wallpaper> arrayList = activity.wallpapers;
        if (arrayList == null || arrayList.size() <= 0) {
            String[] tabTxts = {activity.getString(R.string.no_data_lyt)};
            activity.findViewById(R.id.rl_no_content).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.btnlayout).setVisibility(View.GONE);
            ((TextView) activity.findViewById(R.id.txt_no)).setText(tabTxts[0]);
            activity.categoryList.setVisibility(View.GONE);
            return;
        }
        activity.findViewById(R.id.rl_no_content).setVisibility(View.GONE);
        activity.categoryList.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.btnlayout).setVisibility(View.VISIBLE);
        if (activity.adapter == null) {
            activity.adapter = new WallpaperGridAdapter(activity, activity.wallpapers, 3);
            activity.categoryList.setHasFixedSize(true);
            LinearLayoutManager gridLayoutManager = new GridLayoutManager(activity, WallpaperSettings.retryCount);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            activity.categoryList.setLayoutManager(gridLayoutManager);
            // Inside the first-call branch, so refreshes do not stack another spacing decoration
            // on each call.
            activity.categoryList.addItemDecoration(new ItemSpacingDecoration((int) activity.getResources().getDimension(R.dimen.content_padding_recycle)));
            activity.categoryList.setAdapter(activity.adapter);
            return;
        }
        activity.adapter.notifyDataSetChanged();
    }

}
