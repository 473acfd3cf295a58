/*
 * Lists the files in the app's save directory as a grid of downloaded wallpapers once the storage
 * permission is held. onCreate checks the permission and, if it is granted, starts a WorkerThread
 * in mode 3; otherwise the answer to the system prompt arrives in onRequestPermissionsResult,
 * which starts the same thread. The static loadDownloadedWallpapers builds one Wallpaper per file,
 * and updateView shows the downloadedWallpapers list in a grid or shows the no-wallpaper message.
 */
package hd.wallpaper.live.parallax.Activity;

import app.home.WallpaperGridAdapter;

import app.ads.AdsAnalyticsManager;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import comparators.FileNameComparator;

import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.listeners2.ThemedActivity;

import app.ui.util.AppUtils;
import app.ui.util.ItemSpacingDecoration;
import app.ui.util.WallpaperSettings;

import app.ui.listeners.WorkerThread;

public class DownloadWallsActivity extends ThemedActivity {

    public RecyclerView recyclerView;
    public WallpaperGridAdapter adapter;

    /**
     * Read by updateView to choose between the grid and the empty message.
     */
    public ArrayList<Wallpaper> downloadedWallpapers = new ArrayList<>();

    /**
     * Returns an empty list when the directory is missing or cannot be listed, since listFiles
     * gives null then; files are ordered by FileNameComparator in mode 5, and every entry becomes
     * a Wallpaper with id "-100" whose thumbnail path is the file's absolute path.
     */
    public static ArrayList<Wallpaper> loadDownloadedWallpapers(DownloadWallsActivity activity) {
        ArrayList<Wallpaper> walls = new ArrayList<>();

        String dirPath = AppUtils.getSaveDirectory();
        File directory = new File(dirPath);
        File[] files = directory.listFiles();
        if (files == null) {
            return walls;
        }
        Arrays.sort(files, new FileNameComparator(5));
        for (int i = 0; i < files.length; i++) {
            String path = files[i].getAbsolutePath();
            Wallpaper wall = new Wallpaper();
            wall.setImgId("-100");
            wall.setImgPathThumbnail(path);
            walls.add(wall);
        }
        return walls;
    }

    /**
     * With files present the banner ad is shown on each call, the empty view is hidden and the
     * grid is built once with adapter mode 1 and a span count from WallpaperSettings.retryCount;
     * later calls only redraw. An empty or null list shows the no-wallpaper message and hides the
     * grid.
     */
    public static void updateView(DownloadWallsActivity activity) {
        if (activity.downloadedWallpapers != null && activity.downloadedWallpapers.size() > 0) {
            activity.showBannerAd((FrameLayout) activity.findViewById(R.id.AdContainer1));

            activity.findViewById(R.id.rl_no_content).setVisibility(View.GONE);
            activity.recyclerView.setVisibility(View.VISIBLE);
            if (activity.adapter == null) {
                activity.adapter = new WallpaperGridAdapter(activity,
                        activity.downloadedWallpapers, 1);
                activity.recyclerView.setHasFixedSize(true);
                LinearLayoutManager layoutManager = new GridLayoutManager(activity, WallpaperSettings.retryCount);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                activity.recyclerView.setLayoutManager(layoutManager);
                int offset = (int) activity.getResources().getDimension(R.dimen.content_padding_recycle);

                // Logic of ItemSpacingDecoration
                activity.recyclerView.addItemDecoration(new ItemSpacingDecoration(offset));
                activity.recyclerView.setAdapter(activity.adapter);
            } else {
                activity.adapter.notifyDataSetChanged();
            }

        } else {
            activity.findViewById(R.id.rl_no_content).setVisibility(View.VISIBLE);
            ((TextView) activity.findViewById(R.id.txt_no)).setText(activity.getString(R.string.no_wall_found));
            activity.recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTheme();
        setContentView(R.layout.activity_download);
        setHeader(getString(R.string.my_download), "", true);

        recyclerView = (RecyclerView) findViewById(R.id.list);

        // The interstitial is requested on every creation, before the permission check.
        AdsAnalyticsManager.instance.showInterstitial(this, false);

        // When the permission is missing, checkStoragePermission has already asked for it and
        // returns false, so loading waits for onRequestPermissionsResult.
        if (checkStoragePermission()) {
            WorkerThread workerThread = new WorkerThread(this, 3);
            workerThread.start();
        }
    }

    /**
     * Drops the adapter, the view and the emptied list.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter = null;
        recyclerView = null;
        if (downloadedWallpapers != null) {
            downloadedWallpapers.clear();
        }
        downloadedWallpapers = null;
    }

    /**
     * The toolbar's home button closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first permission's result is checked. A denial shows a toast; asking again at
        // once would loop after "don't ask again", so the next visit asks.
        if (requestCode == 1000) {

            // A grant is checked again through checkStoragePermission before the worker starts.
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (checkStoragePermission()) {
                    WorkerThread workerThread = new WorkerThread(this, 3);
                    workerThread.start();
                }
            } else if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, R.string.allow_permission_get_wall, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Checks only the first entry of AppUtils.getStoragePermissions but requests all of them with
     * code 1000, the code onRequestPermissionsResult looks for; an exception during the check
     * counts as granted, so loading goes ahead.
     */
    public boolean checkStoragePermission() {
        try {
            if (ContextCompat.checkSelfPermission(this, AppUtils.getStoragePermissions()[0]) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(AppUtils.getStoragePermissions(), 1000);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return true;
    }
}
