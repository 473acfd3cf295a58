/*
 * Background thread that combines a parallax wallpaper into one JPEG file. It loads the first
 * three layers through Glide, each center-cropped to the given width and height. It draws them in
 * order onto one ARGB bitmap, so later layers cover earlier ones, and writes the result at quality
 * 100 to the output path. Unless creating the file throws, it then posts DeferredUiTask type 3 to
 * the UI thread, even when the write failed. A media scan of the path always runs at the end.
 */
package app.listeners2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import com.bumptech.glide.Glide;

import hd.wallpaper.live.parallax.Activity.ParallaxActivity;
import app.ui.util.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class WallpaperCombineThread extends Thread {

    public final ParallaxActivity activity;
    public final int width;
    public final int height;
    /**
     * createNewFile works on this File while the stream opens outputPath, so both must name the
     * same file.
     */
    public final File outputFile;
    public final String outputPath;

    public WallpaperCombineThread(ParallaxActivity parallaxActivity, int i, int i2, File file, String str) {
        this.activity = parallaxActivity;
        this.width = i;
        this.height = i2;
        this.outputFile = file;
        this.outputPath = str;
    }

    @Override
    public final void run() {
        String str2 = this.outputPath;
        int i2 = this.height;
        int i3 = this.width;
        ParallaxActivity parallaxActivity = this.activity;
        super.run();
        try {
            ArrayList arrayList = new ArrayList();
            String str3 = parallaxActivity.TAG;
            // submit(...).get() blocks until the bitmap is loaded, so run must stay off the main
            // thread. Only indices 0 to 2 are read, so the layers array needs at least three
            // entries, and any further layers are ignored.
            arrayList.add((Bitmap) Glide.with(parallaxActivity).asBitmap().centerCrop().load(parallaxActivity.wallpaper.getLayers()[0]).submit(i3, i2).get());
            arrayList.add((Bitmap) Glide.with(parallaxActivity).asBitmap().centerCrop().load(parallaxActivity.wallpaper.getLayers()[1]).submit(i3, i2).get());
            arrayList.add((Bitmap) Glide.with(parallaxActivity).asBitmap().centerCrop().load(parallaxActivity.wallpaper.getLayers()[2]).submit(i3, i2).get());
            Bitmap createBitmap = Bitmap.createBitmap(i3, i2, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            for (int i4 = 0; i4 < arrayList.size(); i4++) {
                Log.d("HTML", "Combine: " + i4 + "/" + arrayList.size() + "1");
                // Every layer is drawn at 0,0 because each was already sized to width by height.
                canvas.drawBitmap((Bitmap) arrayList.get(i4), 0.0f, 0.0f, null);
            }
            try {
                // createNewFile returns false if the file exists; the stream below overwrites the
                // file either way.
                this.outputFile.createNewFile();
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(str2);
                    // Quality 100 is the top JPEG setting; JPEG stores no alpha, so transparent
                    // pixels are not kept.
                    createBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.close();
                } catch (FileNotFoundException e3) {
                    Log.d(str3, "File not found: " + e3.getMessage());
                } catch (IOException e4) {
                    Log.d(str3, "Error accessing file: " + e4.getMessage());
                }
                parallaxActivity.runOnUiThread(new DeferredUiTask(this, 3));
            } catch (IOException e5) {
                e5.printStackTrace();
            }
        } catch (Exception e6) {
            // A failed layer load ends here, before any file is written or UI task posted, but the
            // media scan below still runs.
            e6.printStackTrace();
        } catch (Error e7) {
            e7.printStackTrace();
        }
        AppUtils.scanMediaFile(parallaxActivity, str2);
    }
}
