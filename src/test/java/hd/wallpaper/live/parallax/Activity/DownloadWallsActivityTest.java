/*
 * Robolectric tests for the downloads screen. The first test writes a small JPEG into the save
 * directory and opens the screen from the home drawer button. It checks that the list holds that
 * file, that the tap menu's view entry starts a viewer with a content URI, and that confirming
 * delete removes both the file and the row. The second test opens the screen with nothing saved
 * and checks the empty message. Before each test, setUp starts a fresh stub server, grants image
 * reading, places external storage above Pictures and clears FileProvider's root cache; tearDown
 * stops the server.
 */
package hd.wallpaper.live.parallax.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import androidx.core.content.FileProvider;

import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashMap;
import java.io.FileOutputStream;

import app.ui.util.AppUtils;
import hd.wallpaper.live.parallax.AppRun;
import hd.wallpaper.live.parallax.R;
import server.StubServer;

/** The drawer's downloads: the saved files of Pictures/Parallax Wallpapers, with view, set as, share and delete. */
@RunWith(RobolectricTestRunner.class)
public class DownloadWallsActivityTest {

    /**
     * A new server is created in each setUp and stopped in tearDown, so no test sees another
     * test's server.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        AppRun.newProcess();
        server = AppRun.startServer();
        // Granted before any activity starts, because the first test expects the saved file to be
        // listed as soon as the screen loads.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // As on a device, the public Pictures folder lies inside the external storage (Robolectric puts them apart).
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // FileProvider keeps its roots in a static, from an earlier test's folders.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void drawerDownloadsListsTheSavedFileViewOpensItAndDeleteRemovesIt() throws Exception {
        // Written before home launches, so the file is already in the folder when the screen first
        // builds its list.
        File saved = new File(AppUtils.getSaveDirectory(), "105_uhd.jpg");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            // An 8x8 bitmap compressed at quality 90 gives a real, decodable JPEG rather than an
            // empty file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        HomeActivity home = AppStartTest.launchHome();
        home.findViewById(R.id.downloadid).performClick();
        // The screen is built from the intent that the drawer click actually started, which is
        // awaited for up to 3000 ms.
        DownloadWallsActivity downloads = AppStartTest.open(DownloadWallsActivity.class,
                AppStartTest.started(home, DownloadWallsActivity.class, 3000));
        // Lets 2000 ms of app time pass so the list can finish loading before the adapter is
        // checked.
        AppRun.play(2000);
        assertEquals(1, downloads.adapter.getItemCount());
        assertEquals(saved.getAbsolutePath(), downloads.downloadedWallpapers.get(0).getImgPathThumbnail());

        // A tap offers view, set as, share and delete; view hands the file to a viewer app.
        View cell = downloads.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_main);
        cell.performClick();
        androidx.appcompat.app.AlertDialog options = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The four rows are view, set as, share and delete, in that order. Indexes 0 and 3 below
        // rely on this order.
        assertEquals(4, options.getListView().getCount());
        options.getListView().performItemClick(null, 0, 0);
        Intent view;
        // Home and the drawer may already have queued other started activities. The loop drains
        // the queue until it finds the ACTION_VIEW one, or leaves view null if there is none.
        do {
            view = Shadows.shadowOf(downloads).getNextStartedActivity();
        } while (view != null && !Intent.ACTION_VIEW.equals(view.getAction()));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The content scheme means the file goes through FileProvider, which is why setUp empties
        // FileProvider's static cache.
        assertEquals("content", view.getData().getScheme());

        cell.performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(downloads.getString(R.string.delete_wall), String.valueOf(Shadows.shadowOf(confirm).getTitle()));
        // The positive button confirms. After 500 ms, both the file on disk and the adapter row
        // must be gone.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.play(500);
        assertFalse(saved.exists());
        assertEquals(0, downloads.adapter.getItemCount());
    }

    @Test
    public void noSavedFileShowsTheMessage() throws Exception {
        // The screen is opened directly with an empty intent, without home, so only the providers
        // are started. No file is written in this test.
        AppRun.startProviders();
        DownloadWallsActivity downloads = AppStartTest.open(DownloadWallsActivity.class, new Intent());
        AppRun.play(1000);
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.rl_no_content).getVisibility());
        assertEquals(downloads.getString(R.string.no_wall_found),
                ((TextView) downloads.findViewById(R.id.txt_no)).getText().toString());
    }
}
