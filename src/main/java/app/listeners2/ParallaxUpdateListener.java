/*
 * Handles the server reply and the confirm dialog for the parallax wallpaper screen. A successful
 * reply whose status is true closes the screen, and errors are ignored. On confirmation, the
 * wallpaper is saved in preferences, posted to service entry 6 with code 11 and announced with a
 * toast. A recent-store row of type 2 is then written, with the layer, movement and speed arrays
 * flattened into strings. Finally the whole recent list, reversed, is posted to entry 7 with code
 * 13.
 */
package app.listeners2;

import android.widget.Toast;

import app.ads.adapter.ResponseCallback;
import hd.wallpaper.live.parallax.Activity.ParallaxActivity;
import hd.wallpaper.live.parallax.Model.IModel;
import hd.wallpaper.live.parallax.Model.IModelBase;
import hd.wallpaper.live.parallax.R;
import service.ServiceHelper;
import app.ui.util.DialogCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public final class ParallaxUpdateListener implements DialogCallback, ResponseCallback {

    public final ParallaxActivity activity;

    public ParallaxUpdateListener(ParallaxActivity parallaxActivity) {
        this.activity = parallaxActivity;
    }

    @Override
    public void onSuccess(IModel iModel) {
        ParallaxActivity parallaxActivity = this.activity;
        // A null model is skipped, and an exception while reading the status is printed, leaving
        // the screen open.
        IModelBase iModelBase = (IModelBase) iModel;
        if (iModelBase != null) {
            try {
                if (iModelBase.getStatus()) {
                    parallaxActivity.wallpaper.getImgId();
                    parallaxActivity.wallpaper.getImg1();
                    parallaxActivity.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(String str) {
    }

    @Override
    public void onConfirmed() {
        ParallaxActivity parallaxActivity = this.activity;
        parallaxActivity.preferenceHelper.saveParallaxWallpaper(parallaxActivity.wallpaper);
        ServiceHelper.findOrCreateEntry(6).post(11, parallaxActivity.wallpaper);
        Toast.makeText(parallaxActivity, R.string.wallpaper_updated, Toast.LENGTH_SHORT).show();
        String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        // The arrays are stored as joined strings: layer file names through joinFileNames, and
        // movements and speed divisions with commas.
        String joinFileNames = ParallaxActivity.joinFileNames(parallaxActivity.wallpaper.getLayers());
        String joinWithComma = ParallaxActivity.joinWithComma(parallaxActivity.wallpaper.getMovements());
        String joinWithComma2 = ParallaxActivity.joinWithComma(parallaxActivity.wallpaper.getSpeed_division());
        // Passes row type 2, where the live wallpaper listener passes 1; the null slots are
        // columns this row leaves empty.
        parallaxActivity.recentStore.insert(parallaxActivity.wallpaper.getImgId(), null, null, null, null, joinWithComma, joinWithComma2, parallaxActivity.wallpaper.getFull_img(), parallaxActivity.wallpaper.getThumb_img(), joinFileNames, parallaxActivity.wallpaper.getFolder_path(), format, 2);
        ArrayList list = parallaxActivity.recentStore.getAll();
        // Reversed before posting, so receivers get the reverse of the store's order.
        Collections.reverse(list);
        ServiceHelper.getInstance().getClass();
        ServiceHelper.findOrCreateEntry(7).post(13, list);
    }
}
