/*
 * Background thread that sets the double wallpaper. After a short pause it loads the fragment's
 * firstImagePath and secondImagePath as bitmaps through Glide, blocking on each request, and
 * passes them to WallpaperManager. On API 24 and up the first image becomes the home-screen
 * wallpaper and the second the lock-screen one; on older versions only the second is set. Each
 * failed load or set is printed and skipped, so one missing bitmap does not stop the other.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Build;


import hd.wallpaper.live.parallax.Fragments.DoubleWallpaperFragment;

public final class WallpaperSetThread extends Thread {

    public final DoubleWallpaperFragment fragment;
    public final int width;
    public final int height;
    public final ProgressDialog dialog;

    public WallpaperSetThread(DoubleWallpaperFragment fragment, int width, int height, ProgressDialog dialog) {
        this.fragment = fragment;
        this.width = width;
        this.height = height;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        super.run();
        try {
            // The 200 ms sleep delays the loads. An interrupt is printed and the thread carries
            // on.
            Thread.sleep(200L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The bitmap stays null if its load throws, and the null checks below then skip that
        // screen.
        Bitmap firstBitmap = null;
        DoubleWallpaperFragment fragment = this.fragment;
        try {
            // get() blocks this thread until Glide delivers the bitmap or the request fails.
            // override(width, height) sets the size it is decoded at.
            firstBitmap = (Bitmap) com.bumptech.glide.Glide.with(fragment.homeActivity)
                    .asBitmap()
                    .load(fragment.firstImagePath)
                    .apply((new com.bumptech.glide.request.RequestOptions()).override(width, height))
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        DoubleWallpaperFragment wallpaperFragment = this.fragment;
        Bitmap secondBitmap = null;
        try {
            secondBitmap = (Bitmap) com.bumptech.glide.Glide.with(wallpaperFragment.homeActivity)
                    .asBitmap()
                    .load(wallpaperFragment.secondImagePath)
                    .apply((new com.bumptech.glide.request.RequestOptions()).override(width, height))
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When homeActivity is null, neither wallpaper is set and the dialog is not dismissed.
        if (this.fragment.homeActivity != null) {
            final WallpaperManager manager = WallpaperManager.getInstance(this.fragment.getActivity());

            try {
                // API 24 added the setBitmap overload with a which flag, used here to target the
                // system and lock screens separately. A null crop rectangle means the whole
                // bitmap, and allowBackup is true.
                if (Build.VERSION.SDK_INT >= 24) {
                    if (firstBitmap != null) {
                        manager.setBitmap(firstBitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                    }

                    if (secondBitmap != null) {
                        manager.setBitmap(secondBitmap, null, true, WallpaperManager.FLAG_LOCK);
                    }
                } else if (secondBitmap != null) {
                    // Before API 24 there is a single wallpaper, so the second bitmap is used and
                    // the first is not applied.
                    manager.setBitmap(secondBitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The dialog is dismissed when the activity is present, also if a call above threw.
            this.dialog.dismiss();
        }

    }
}
