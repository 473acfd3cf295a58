/*
 * Tests the gallery picker and the crop screen against real decoded images. setUp writes three
 * solid-colour JPEGs into DCIM folders and registers Media as the MediaStore authority, so the
 * gallery's queries return exactly those files. The first test checks the folder list and its
 * counts, then taps a folder and a picture and expects the crop screen to start with that
 * picture's path in the "dst" extra. The second test opens the crop screen on the 300x400 picture
 * and drags the frame to half size. It then crops, sets the result on the home screen only and
 * hands it to the system chooser through the FileProvider. Last, it checks that destroying the
 * screen removes the crop but keeps the source.
 */
package hd.wallpaper.live.parallax.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.view.OverlayView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ui.util.AppUtils;
import hd.wallpaper.live.parallax.AppRun;
import hd.wallpaper.live.parallax.R;

/** GalleryActivity (opened by its explicit intent: nothing in the app starts it) and GalleryCropActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryCropActivityTest {

    /** MediaStore's images table as the device's media provider answers the gallery's queries. */
    public static class Media extends ContentProvider {
        /**
         * Absolute paths the provider reports, in row order. The list is static so setUp can fill
         * it before any activity queries, and the provider instance reads the same list.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are exactly the caller's projection, in its order, so the
            // activity's column lookups find what they asked for.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) {
                // The first selection argument works as a LIKE pattern: its % signs are stripped
                // and the rest must appear in the path, so an argument such as "%Screenshots%"
                // keeps b.jpg and c.jpg. Any further arguments are ignored, and with no arguments
                // every path is returned.
                if (args != null && !path.contains(args[0].replace("%", ""))) continue;
                File file = new File(path);
                List<Object> row = new ArrayList<>();
                for (String column : projection) {
                    // Each column is filled by name: DATA is the path, DISPLAY_NAME the file name,
                    // BUCKET_DISPLAY_NAME the parent folder's name, and BUCKET_ID the hash of the
                    // parent path, so both Screenshots files share one id. Any other column, such
                    // as a size, gets the file length as a string.
                    if (column.equals(MediaStore.MediaColumns.DATA)) row.add(path);
                    else if (column.equals(MediaStore.MediaColumns.DISPLAY_NAME)) row.add(file.getName());
                    else if (column.equals(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)) row.add(file.getParentFile().getName());
                    else if (column.equals(MediaStore.MediaColumns.BUCKET_ID)) row.add(file.getParent().hashCode());
                    else row.add(String.valueOf(file.length()));
                }
                cursor.addRow(row.toArray());
            }
            return cursor;
        }

        /**
         * Only queries are answered; type lookup, insert, delete and update report nothing and
         * change nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // A new process: FileProvider has read no paths yet (Robolectric keeps its static cache, with an earlier test's folders).
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        AppRun.startProviders();
        // Grants every permission the app's helper lists, so the activities run as if the user had
        // already allowed them.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppUtils.getPermissions());
        // Puts Media under MediaStore's authority, so the app's image queries through its content
        // resolver reach this provider.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // Cleared before adding, because the static list would otherwise still hold the previous
        // test's paths at the front and shift every index.
        Media.paths.clear();
        // The tests name the pictures by index: 0 is the red 300x400 picture alone in Camera, and
        // 1 and 2 are the blue and green 200x200 pictures in Screenshots.
        Media.paths.add(picture("Camera", "a.jpg", Color.RED, 300, 400));
        Media.paths.add(picture("Screenshots", "b.jpg", Color.BLUE, 200, 200));
        Media.paths.add(picture("Screenshots", "c.jpg", Color.GREEN, 200, 200));
    }

    /**
     * Writes a w-by-h picture as a quality-100 JPEG into DCIM/folder under external storage and
     * returns its absolute path. mkdirs creates the folder the first time and does nothing when it
     * exists. For the green picture the mark has the same colour as the fill.
     */
    static String picture(String folder, String name, int color, int w, int h) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/" + folder);
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // A mark in the top-left corner: a crop that keeps that corner starts with it.
        new Canvas(bitmap).drawRect(0, 0, 12, 12, paint(Color.GREEN));
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getAbsolutePath();
    }

    static Paint paint(int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        return paint;
    }

    /**
     * Advances the app's loop in 100 ms steps until done holds or ms of wall-clock time have
     * passed. It never fails on timeout, so a later assertion is what reports a condition that
     * never came true.
     */
    static void until(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) AppRun.play(100);
    }

    @Test
    public void galleryListsTheMediaStoreFoldersAndAPickOpensTheCrop() throws Exception {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)).setup().get();
        // Gives the gallery time to load the pictures and lay out both lists before their views
        // are read.
        AppRun.play(500);
        // Folders by name, each with its count; the first one's pictures open at once; the provider's last row first.
        RecyclerView folders = gallery.findViewById(R.id.rvList);
        // Each folder row adds its name and its count: Camera holds a.jpg only, and Screenshots
        // holds b.jpg and c.jpg.
        assertEquals("Camera | 1 | Screenshots | 2 |", AppRun.texts(folders));
        // Camera, the first folder, is opened at start, so the picture grid shows its single
        // picture.
        assertEquals(1, gallery.recyclerView.getAdapter().getItemCount());
        // Position 1 of the name-ordered list is Screenshots.
        folders.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppRun.play(300);
        assertEquals("Screenshots", gallery.currentFolderName);
        assertEquals(2, gallery.recyclerView.getAdapter().getItemCount());
        gallery.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Waits up to a second for the tap to start the next activity.
        Intent crop = AppRun.nextStarted(gallery, 1000);
        assertEquals(GalleryCropActivity.class.getName(), crop.getComponent().getClassName());
        // Position 0 of the grid is c.jpg, the provider's last row, which is index 2 in paths.
        assertEquals(Media.paths.get(2), crop.getStringExtra("dst"));
    }

    @Test
    public void aCropIsSetOrSharedAndGoesWithTheScreen() throws Exception {
        // As the gallery's pick opens it.
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), GalleryCropActivity.class).putExtra("dst", Media.paths.get(0));
        // setup() runs create, start and resume, so the crop fragment's view exists before loading
        // is polled.
        ActivityController<GalleryCropActivity> controller = Robolectric.buildActivity(GalleryCropActivity.class, pick).setup();
        GalleryCropActivity activity = controller.get();
        // loading clears once the picture is in the crop view; the extra play lets the overlay lay
        // out its frame around the picture.
        until(() -> !activity.loading, 5000);
        AppRun.play(300);
        // The frame's bottom-right corner dragged to the middle, then the toolbar's crop.
        View overlay = activity.cropFragment.getView().findViewById(R.id.view_overlay);
        RectF frame = ((OverlayView) overlay).getCropViewRect();
        // Down on the frame's bottom-right corner, a move to its centre, then up. This halves the
        // frame in both directions and keeps its top-left corner, so a crop of about 300/2 by
        // 400/2 is expected.
        touch(overlay, MotionEvent.ACTION_DOWN, frame.right, frame.bottom);
        touch(overlay, MotionEvent.ACTION_MOVE, frame.centerX(), frame.centerY());
        touch(overlay, MotionEvent.ACTION_UP, frame.centerX(), frame.centerY());
        AppRun.play(500);
        // The toolbar's crop writes croppedFile and shows the bottom sheet with the set and share
        // choices.
        Shadows.shadowOf(activity).clickMenuItem(R.id.menu_crop);
        AppRun.play(300);
        assertTrue(activity.bottomSheetDialog.isShowing());
        BitmapFactory.Options crop = size(new FileInputStream(activity.croppedFile));
        // 150 by 200, with 3 pixels of slack for rounding when the frame is mapped back to image
        // pixels.
        assertEquals(150, crop.outWidth, 3);
        assertEquals(200, crop.outHeight, 3);
        // Pixel (4,4) lies inside the 12x12 green mark. A strongly green, barely red colour there
        // proves the crop kept the top-left corner rather than showing the red fill, and the
        // bounds allow for JPEG error. The hex string is only the failure message.
        int corner = BitmapFactory.decodeFile(activity.croppedFile.getPath()).getPixel(4, 4);
        assertTrue(Integer.toHexString(corner), Color.green(corner) > 200 && Color.red(corner) < 60);

        // The home-screen choice alone: the wallpaper manager then holds a system bitmap and no
        // lock-screen bitmap.
        activity.bottomSheetDialog.findViewById(R.id.set_HomeScreen).performClick();
        until(() -> ShadowToast.getLatestToast() != null, 5000);
        assertEquals(activity.getString(R.string.applied_successfully), ShadowToast.getTextOfLatestToast());
        WallpaperManager wm = WallpaperManager.getInstance(activity);
        assertNotNull(Shadows.shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNull(Shadows.shadowOf(wm).getBitmap(WallpaperManager.FLAG_LOCK));

        // System default: the chooser gets the crop (not the picked file) through the FileProvider.
        activity.bottomSheetDialog.findViewById(R.id.set_system_default).performClick();
        // The started intent is a chooser; the ACTION_ATTACH_DATA intent travels inside it as
        // EXTRA_INTENT.
        Intent attach = Shadows.shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("hd.wallpaper.live.parallax.provider", attach.getData().getAuthority());
        // Reading the content URI back gives an image as wide as the crop, not 300 pixels, so the
        // URI points at the cropped file.
        assertEquals(crop.outWidth, size(activity.getContentResolver().openInputStream(attach.getData())).outWidth);

        // Taken before destroy so the file can still be checked after the activity is gone.
        File file = activity.croppedFile;
        controller.pause().stop().destroy();
        assertFalse(file.exists());
        assertTrue(new File(Media.paths.get(0)).exists());
    }

    /**
     * Sends one single-pointer event whose down time and event time are both now, with no meta
     * keys.
     */
    static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * Decodes only the image header, so outWidth and outHeight are set without allocating pixels.
     * The stream is closed by try-with-resources even when decoding throws.
     */
    static BitmapFactory.Options size(InputStream in) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream stream = in) {
            BitmapFactory.decodeStream(stream, null, options);
        }
        return options;
    }
}
