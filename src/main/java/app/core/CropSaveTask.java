package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import java.io.InputStream;

import app.task.DispatchTask;
import hd.wallpaper.live.parallax.Activity.EditWallpaperActivity;
import hd.wallpaper.live.parallax.R;

/**
 * Runs on the editor's executor after CropFragment saved the crop (BackgroundTask kind 1): decodes
 * the cropped file with its longest side at most maxSide, then on the UI thread closes the crop
 * container and makes the crop the editor's photo, the base of the sliders and of saving. The
 * filter previews are rebuilt from it (DispatchTask 21 with a bitmap).
 */
public final class CropSaveTask implements Runnable {
    public final EditWallpaperActivity activity;
    public final Uri uri;
    public final int maxSide;

    public CropSaveTask(EditWallpaperActivity activity, Uri uri, int maxSide) {
        this.activity = activity;
        this.uri = uri;
        this.maxSide = maxSide;
    }

    @Override
    public void run() {
        final Bitmap bitmap = decode();
        if (bitmap == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                activity.findViewById(R.id.container).setVisibility(View.GONE);
                activity.photoEditorView.getSource().setImageDrawable(new BitmapDrawable(activity.getResources(), bitmap));
                activity.cachedBitmap = bitmap;
                activity.committedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                activity.baseBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                // The crop already holds the slider adjustments, so the sliders start again from
                // neutral, as after a filter.
                activity.brightnessValue = 0;
                activity.saturationValue = 1f;
                activity.contrastValue = 1f;
                activity.brightnessSeekBar.setProgress(100);
                activity.contrastSeekBar.setProgress(0);
                activity.saturationSeekBar.setProgress(10);
                new Thread(new DispatchTask(activity, false, bitmap, 21)).start();
            }
        });
    }

    private Bitmap decode() {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap;
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longest > maxSide) {
                float scale = maxSide / (float) longest;
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
            return bitmap;
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }
}
