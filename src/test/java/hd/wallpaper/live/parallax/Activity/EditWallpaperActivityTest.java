/*
 * Robolectric tests, with native graphics, for the photo editor. openEditor builds the static
 * viewer on two stub-server wallpapers at the second one, taps edit, and checks that the started
 * intent carries its UHD URL. It then builds the editor and waits until the photo and the filter
 * strip are loaded. The tests cover filter previews and saving a filtered JPEG after the
 * permission grant, and sliders driven by synthetic touches. They also cover the crop fragment,
 * each target of the set-as sheet including the system chooser, and back handling. Most pixel
 * checks use (160, 235), the centre of the 320x470 photo, and compare grey levels with small
 * tolerances for JPEG loss.
 */
package hd.wallpaper.live.parallax.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import com.zomato.photofilters.utils.ThumbnailItem;

import app.ui.util.AppUtils;
import hd.wallpaper.live.parallax.AppRun;
import hd.wallpaper.live.parallax.Fragments.Crop.CropFragment;
import hd.wallpaper.live.parallax.Model.Wallpaper;
import hd.wallpaper.live.parallax.R;
import server.StubServer;

/** The editor as the static viewer's edit button opens it: filters, sliders, crop, set and save (real pixels). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditWallpaperActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A new process: FileProvider has read no paths yet (Robolectric keeps its static cache, with the
        // folders of an earlier test).
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        server = AppRun.startServer();
        AppRun.startProviders();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Unlike the other tests' helper, this returns silently on timeout and steps 100 ms per round.
     * A test then goes on, and its next assertion reports the failure.
     */
    static void until(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) AppRun.play(100);
    }

    /** The viewer as a grid tap opens it (static wallpapers 101 and 102, at 102), then its edit button. */
    EditWallpaperActivity openEditor() throws Exception {
        // Two static wallpapers, type "0", whose UHD and small URLs point at PNGs on the stub
        // server.
        ArrayList<Wallpaper> list = new ArrayList<>();
        for (String id : new String[]{"101", "102"}) {
            Wallpaper w = new Wallpaper();
            w.setImgId(id);
            w.setType("0");
            w.setImg_path_uhd_static(server.baseUrl() + "/walls/static/uhd/s" + id + ".png");
            w.setImg_path_small_static(server.baseUrl() + "/walls/static/small/s" + id + ".png");
            list.add(w);
        }
        // Position 1 and post both name wallpaper 102. Null extras are cast to String because a
        // bare null would be ambiguous among putExtra's overloads.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), WallpaperViewpagerActivity.class)
                .putExtra("position", 1).putExtra("type", 1).putExtra("filter", (String) null)
                .putExtra("categoryid", (String) null).putExtra("list", list).putExtra("post", list.get(1))
                .putExtra("category", "1");
        WallpaperViewpagerActivity viewer = Robolectric.buildActivity(WallpaperViewpagerActivity.class, tap).setup().get();
        viewer.findViewById(R.id.edit).performClick();
        Intent edit = AppRun.nextStarted(viewer, 2000);
        assertEquals(EditWallpaperActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(list.get(1).getImg_path_uhd_static(), edit.getStringExtra("url"));
        EditWallpaperActivity editor = Robolectric.buildActivity(EditWallpaperActivity.class, edit).setup().get();
        // Up to 20000 ms for the download, the screen-sized photo and the filter thumbnails.
        until(() -> editor.baseBitmap != null && editor.adapter.getItemCount() > 0, 20000);
        return editor;
    }

    static Bitmap shown(EditWallpaperActivity editor) {
        // The bitmap the editor view displays right now. The tests compare it with baseBitmap,
        // which is what saving and setting use.
        return ((BitmapDrawable) editor.photoEditorView.getSource().getDrawable()).getBitmap();
    }

    static int grey(int color) {
        // Plain mean of the three channels with integer division, for example (200, 100, 0) gives
        // 100.
        return (Color.red(color) + Color.green(color) + Color.blue(color)) / 3;
    }

    /** Taps the filter preview at position, as the strip shows it. */
    static void tapFilter(EditWallpaperActivity editor, int position) throws InterruptedException {
        editor.findViewById(R.id.btn_filters_list).performClick();
        until(() -> editor.recyclerView.findViewHolderForAdapterPosition(position) != null, 5000);
        // Waits up to 5000 ms for the holder at position to be laid out before tapping its
        // thumbnail.
        editor.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail).performClick();
        // The progress layer is visible right after the tap, so filtering finishes later. The next
        // line waits up to 10000 ms for it to hide.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rl_progress).getVisibility());
        until(() -> editor.findViewById(R.id.rl_progress).getVisibility() == View.GONE, 10000);
    }

    /** A finger put on the slider, moved to fraction of its width and lifted. */
    static void drag(SeekBar bar, float fraction) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        // x is the fraction of the track between the paddings. For example, padding 10 on each
        // side, width 200 and fraction 0.75 give 10 + 0.75 * 180 = 145.
        float y = bar.getHeight() / 2f, x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        // The finger goes down just inside the left edge, moves to x 50 ms later and lifts at 100
        // ms. App time then runs for 200 ms.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getPaddingLeft() + 1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.play(200);
    }

    @Test
    public void aFilterFromTheViewerChangesTheSavedJpeg() throws Exception {
        EditWallpaperActivity editor = openEditor();
        // The photo at screen size, the previews of the filters the code names.
        assertEquals(320, editor.cachedBitmap.getWidth());
        assertEquals(470, editor.cachedBitmap.getHeight());
        // Seventeen filter thumbnails, with Normal first and Struck second. Position 1 below is
        // therefore Struck.
        assertEquals(17, editor.adapter.getItemCount());
        assertEquals("Normal", ((ThumbnailItem) editor.items.get(0)).name);
        assertEquals("Struck", ((ThumbnailItem) editor.items.get(1)).name);

        Bitmap original = editor.cachedBitmap;
        tapFilter(editor, 1);
        int px = shown(editor).getPixel(160, 235);
        assertNotEquals(original.getPixel(160, 235), px);
        // After a filter, the displayed photo and the base used for saving hold the same pixel.
        assertEquals(px, editor.baseBitmap.getPixel(160, 235));
        assertEquals(1, editor.adapter.selectedIndex);

        // The first save asks for the storage permission; the grant saves.
        editor.findViewById(R.id.btndown).performClick();
        // Request code 1000, and savedImagePath is still null, so nothing was written before the
        // grant.
        assertEquals(1000, Shadows.shadowOf(editor).getLastRequestedPermission().requestCode);
        assertNull(editor.savedImagePath);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppUtils.getStoragePermissions());
        // The grant is recorded in the shadow first so later permission checks pass. The result is
        // then delivered by hand, since the test drives the callback itself.
        editor.onRequestPermissionsResult(1000, AppUtils.getStoragePermissions(), new int[]{PackageManager.PERMISSION_GRANTED});
        AppRun.play(300);
        File saved = new File(editor.savedImagePath);
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Parallax Wallpapers"), saved.getParentFile());
        assertTrue(saved.getName().endsWith("_UHD.jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(320, jpeg.getWidth());
        int onDisk = jpeg.getPixel(160, 235);
        // Within 4 grey levels of the preview allows for JPEG loss. More than 10 away from the
        // original shows the filter survived the save.
        assertTrue(Math.abs(grey(onDisk) - grey(px)) < 4);
        assertTrue(Math.abs(grey(onDisk) - grey(original.getPixel(160, 235))) > 10);
    }

    @Test
    public void slidersAdjustTheBaseAndAFilterStartsAgainFromTheLoadedPhoto() throws Exception {
        EditWallpaperActivity editor = openEditor();
        Bitmap original = editor.cachedBitmap;
        editor.findViewById(R.id.btn_edit).performClick();
        until(() -> editor.brightnessSeekBar.getWidth() > 0, 5000);
        // Brightness +50: the preview and, once the finger is lifted, the base of saving.
        drag(editor.brightnessSeekBar, 0.75f);
        // 0.75 of the track reads as +50 and 0.6 reads as +20, within 2. That makes the full track
        // 200 points, with 0.5 at 0.
        assertEquals(50, editor.brightnessValue, 2);
        int before = grey(original.getPixel(160, 235));
        assertTrue(grey(shown(editor).getPixel(160, 235)) > before + 40);
        assertTrue(grey(editor.baseBitmap.getPixel(160, 235)) > before + 40);
        // Saturation 0 keeps the brightness: a grey, brighter image.
        drag(editor.saturationSeekBar, 0f);
        int p = editor.baseBitmap.getPixel(160, 235);
        assertEquals(Color.red(p), Color.blue(p), 1);
        int o = original.getPixel(160, 235);
        // The result is brighter by more than 40 than the luminance grey (0.299, 0.587, 0.114
        // weights) of the original pixel, so the +50 brightness survived desaturation.
        assertTrue(Color.red(p) > 0.299f * Color.red(o) + 0.587f * Color.green(o) + 0.114f * Color.blue(o) + 40);

        // A filter sets the sliders back and filters the photo as loaded, not the adjusted one.
        tapFilter(editor, 2);
        // The reset values are progress 100 for brightness and 10 for saturation.
        assertEquals(100, editor.brightnessSeekBar.getProgress());
        assertEquals(10, editor.saturationSeekBar.getProgress());
        // The expected pixel comes from running filter 2 on the photo as loaded. Equality means
        // the brightness and saturation changes were not carried into the filtered base.
        Bitmap expected = ((ThumbnailItem) editor.items.get(2)).filter.processFilter(original);
        assertEquals(expected.getPixel(160, 235), editor.baseBitmap.getPixel(160, 235));
    }

    @Test
    public void aSecondDragPreviewsFromTheLoadedPhotoNotTheAdjustedOne() throws Exception {
        EditWallpaperActivity editor = openEditor();
        int before = grey(editor.cachedBitmap.getPixel(160, 235));
        editor.findViewById(R.id.btn_edit).performClick();
        until(() -> editor.brightnessSeekBar.getWidth() > 0, 5000);
        drag(editor.brightnessSeekBar, 0.75f);
        // Brightness +20 after +50: the preview is the photo +20, as the base of saving is.
        drag(editor.brightnessSeekBar, 0.6f);
        assertEquals(20, editor.brightnessValue, 2);
        // After the second drag, the preview equals the base used for saving.
        assertEquals(editor.baseBitmap.getPixel(160, 235), shown(editor).getPixel(160, 235));
        // A +50 stacked with +20 would exceed this bound, so the preview starts again from the
        // loaded photo.
        assertTrue(grey(shown(editor).getPixel(160, 235)) < before + 30);
    }

    @Test
    public void aSliderAfterACropDoesNotAddTheEarlierAdjustmentAgain() throws Exception {
        EditWallpaperActivity editor = openEditor();
        editor.findViewById(R.id.btn_edit).performClick();
        until(() -> editor.brightnessSeekBar.getWidth() > 0, 5000);
        drag(editor.brightnessSeekBar, 0.75f);
        // Crops after the +50 brightness, so the cropped base already contains that adjustment.
        editor.findViewById(R.id.btn_crop).performClick();
        AppRun.play(300);
        CropFragment crop = (CropFragment) editor.getSupportFragmentManager().findFragmentById(R.id.container);
        until(() -> crop.cropImageView.getImageBitmap() != null, 5000);
        crop.getView().findViewById(R.id.buttonDone).performClick();
        until(() -> editor.findViewById(R.id.container).getVisibility() == View.GONE, 10000);
        AppRun.play(300);
        // Grey level of the cropped base at (100, 100), recorded before any slider moves again.
        int cropped = grey(editor.baseBitmap.getPixel(100, 100));
        editor.findViewById(R.id.btn_edit).performClick();
        AppRun.play(700);
        drag(editor.contrastSeekBar, 0f);
        // Staying within 4 grey levels of the crop means the earlier +50 was not applied again on
        // top of it.
        assertTrue(Math.abs(grey(editor.baseBitmap.getPixel(100, 100)) - cropped) < 4);
    }

    @Test
    public void cropThenSetGivesWallpaperManagerTheCrop() throws Exception {
        EditWallpaperActivity editor = openEditor();
        editor.findViewById(R.id.btn_crop).performClick();
        AppRun.play(300);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.container).getVisibility());
        CropFragment crop = (CropFragment) editor.getSupportFragmentManager().findFragmentById(R.id.container);
        until(() -> crop.cropImageView.getImageBitmap() != null, 5000);
        // The 1:1 ratio on the 320-wide photo should give a 320x320 crop, which the next line
        // waits for.
        crop.getView().findViewById(R.id.button1_1).performClick();
        crop.getView().findViewById(R.id.buttonDone).performClick();
        until(() -> editor.baseBitmap.getHeight() == 320, 10000);
        assertEquals(320, editor.baseBitmap.getWidth());
        assertEquals(320, shown(editor).getHeight());
        assertEquals(View.GONE, editor.findViewById(R.id.container).getVisibility());
        // The crop fragment is removed, not just hidden.
        assertNull(editor.getSupportFragmentManager().findFragmentById(R.id.container));

        editor.findViewById(R.id.btn_save_img).performClick();
        editor.bottomSheetDialog.findViewById(R.id.set_HomeScreen).performClick();
        // Home screen only: a wall_applied toast, a 320x320 system wallpaper and no lock
        // wallpaper.
        until(() -> ShadowToast.getLatestToast() != null, 5000);
        assertEquals(editor.getString(R.string.wall_applied), ShadowToast.getTextOfLatestToast());
        WallpaperManager wm = WallpaperManager.getInstance(editor);
        Bitmap home = Shadows.shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(320, home.getWidth());
        assertEquals(320, home.getHeight());
        assertNull(Shadows.shadowOf(wm).getBitmap(WallpaperManager.FLAG_LOCK));
    }

    @Test
    public void setAsSheetTargetsAndBack() throws Exception {
        EditWallpaperActivity editor = openEditor();
        WallpaperManager wm = WallpaperManager.getInstance(editor);
        editor.findViewById(R.id.btn_save_img).performClick();
        editor.bottomSheetDialog.findViewById(R.id.set_LockScreen).performClick();
        // Lock only at first, so the system wallpaper stays unset until home_lock is picked.
        until(() -> Shadows.shadowOf(wm).getBitmap(WallpaperManager.FLAG_LOCK) != null, 5000);
        assertNull(Shadows.shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM));
        editor.findViewById(R.id.btn_save_img).performClick();
        editor.bottomSheetDialog.findViewById(R.id.set_home_lock).performClick();
        until(() -> Shadows.shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM) != null, 5000);

        // System default: the system's "set as" chooser gets the edited image through the FileProvider.
        editor.findViewById(R.id.btn_save_img).performClick();
        editor.bottomSheetDialog.findViewById(R.id.set_system_default).performClick();
        // The started activity is the chooser, which wraps the ACTION_ATTACH_DATA intent in
        // EXTRA_INTENT.
        Intent chooser = Shadows.shadowOf(editor).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("hd.wallpaper.live.parallax.provider", attach.getData().getAuthority());
        // Reading the URI back through the content resolver decodes to 320 wide, the width of the
        // edited photo.
        try (InputStream in = editor.getContentResolver().openInputStream(attach.getData())) {
            assertEquals(320, BitmapFactory.decodeStream(in).getWidth());
        }

        // Back closes an open crop only; then it asks before leaving.
        editor.findViewById(R.id.btn_crop).performClick();
        AppRun.play(300);
        // With the crop open, the first back only closes it: the container is gone, the activity
        // stays, and the temp file does not exist.
        editor.onBackPressed();
        AppRun.play(300);
        assertEquals(View.GONE, editor.findViewById(R.id.container).getVisibility());
        assertTrue(!editor.isFinishing() && !new File(editor.tempFilePath).exists());
        // The second back opens the discard dialog, and its positive button finishes the activity.
        editor.onBackPressed();
        AlertDialog discard = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(discard);
        discard.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.play(300);
        assertTrue(editor.isFinishing());
    }
}
