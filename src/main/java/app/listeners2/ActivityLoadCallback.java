/*
 * Reacts to the end of a Glide image load for one of three screens, chosen by the mode given at
 * construction. Modes 0 and 1 hide the loading overlay and paint the banner background black,
 * whether the load succeeds or fails. Any other mode blurs the loaded bitmap into the parallax
 * screen's background view and does nothing on failure. Both Glide callbacks pass the work to the
 * one-argument methods.
 */
package app.listeners2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.ui.util.ImageBlurrer;
import hd.wallpaper.live.parallax.Activity.ChargingLiveActivity;
import hd.wallpaper.live.parallax.Activity.LiveWallActivity;
import hd.wallpaper.live.parallax.Activity.ParallaxActivity;
import hd.wallpaper.live.parallax.R;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ActivityLoadCallback implements RequestListener {

    /**
     * The screen that started the load. It is cast to the concrete activity that matches mode, so
     * a mismatched pair throws ClassCastException on the first callback.
     */
    public final ThemedActivity host;

    /**
     * 0 means the charging screen, 1 the live wallpaper screen, and any other value the parallax
     * screen.
     */
    public final int mode;


    public ActivityLoadCallback(ThemedActivity themedActivity, int mode) {

        this.mode = mode;
        this.host = themedActivity;

    }

    public final void onLoaded(Object value) {

        switch (this.mode) {
            case 0: {
                Drawable drawable = (Drawable) value;
                ChargingLiveActivity liveActivity = (ChargingLiveActivity) this.host;
                liveActivity.loadingLayout.setVisibility(View.GONE);
                liveActivity.bannerImage.setBackgroundColor(liveActivity.getResources().getColor(R.color.black));
                return;
            }


            case 1: {

                Drawable drawable = (Drawable) value;

                LiveWallActivity liveWallActivity = (LiveWallActivity) this.host;

                liveWallActivity.loadingLayout.setVisibility(View.GONE);

                liveWallActivity.bannerImage.setBackgroundColor(liveWallActivity.getResources().getColor(R.color.black));
                return;
            }
            default: {

                // This branch expects a Bitmap load, while modes 0 and 1 receive a Drawable.
                Bitmap bitmap = (Bitmap) value;

                ParallaxActivity parallaxActivity = (ParallaxActivity) this.host;

                try {


                    // The blur runs asynchronously with radius 25 into blurredImage. Any Exception
                    // or Error raised while setting it up, including an out-of-memory error, is
                    // printed and swallowed, so the load callback never throws.
                    ImageBlurrer build = ImageBlurrer.create(parallaxActivity.getApplicationContext());

                    build.sourceBitmap = bitmap;

                    build.blurRadius = 25f;

                    build.useAsyncBlur = true;

                    build.blurInto(parallaxActivity.blurredImage);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }


                return;
            }
        }
    }

    public final void onLoadFailed(GlideException loadError) {
        switch (this.mode) {
            case 0: {
                ChargingLiveActivity liveActivity = (ChargingLiveActivity) this.host;
                liveActivity.loadingLayout.setVisibility(View.GONE);
                liveActivity.bannerImage.setBackgroundColor(liveActivity.getResources().getColor(R.color.black));
                return;
            }

            case 1: {
                LiveWallActivity liveWallActivity = (LiveWallActivity) this.host;
                liveWallActivity.loadingLayout.setVisibility(View.GONE);
                liveWallActivity.bannerImage.setBackgroundColor(liveWallActivity.getResources().getColor(R.color.black));
                return;
            }

            // When its image fails to load, the parallax screen keeps whatever it showed before.
            default:
                return;
        }
    }

    /**
     * Glide hands the loaded resource on to onLoaded and does its own target handling as well.
     */
    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        onLoaded(resource);
        // Returning false lets Glide go on to deliver the resource to the request's target.
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException loadError, Object model, Target target, boolean isFirstResource) {
        onLoadFailed(loadError);
        // Returning false lets Glide also report the failure to the target.
        return false;
    }
}
