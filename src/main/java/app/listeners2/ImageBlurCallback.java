/*
 * Blurs a bitmap loaded by Glide into the image view given at construction. It serves either the
 * charging screen (action 0) or the live wallpaper screen (any other action). Both paths blur
 * asynchronously with radius 25 and swallow any Exception or Error, and a failed load changes
 * nothing. Each Glide callback returns false, so Glide also delivers the result to its own target.
 */
package app.listeners2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.ui.util.ImageBlurrer;
import hd.wallpaper.live.parallax.Activity.ChargingLiveActivity;
import hd.wallpaper.live.parallax.Activity.LiveWallActivity;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageBlurCallback implements RequestListener {
    public ImageBlurCallback(ThemedActivity themedActivity, ImageView imageView, int i) {
        this.action = i;
        this.host = themedActivity;
        this.imageView = imageView;
    }

    public final int action;
    public final ThemedActivity host;
    public final ImageView imageView;

    public final void onLoaded(Object value) {
        switch (this.action) {
            case 0: {
                Bitmap bitmap = (Bitmap) value;
                try {
                    // Action 0 uses the charging activity itself as the blur context, and other
                    // actions use the live wallpaper activity's application context. The host must
                    // be of that class, or the cast throws ClassCastException.
                    ImageBlurrer build = ImageBlurrer.create((ChargingLiveActivity) this.host);

                    build.sourceBitmap = bitmap;
                    build.blurRadius = 25.0f;
                    build.useAsyncBlur = true;
                    build.blurInto(this.imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
                return;
            }

            default: {
                Bitmap bitmap = (Bitmap) value;
                try {
                    ImageBlurrer build = ImageBlurrer.create(((LiveWallActivity) this.host).getApplicationContext());
                    build.sourceBitmap = bitmap;
                    build.blurRadius = 25.0f;
                    build.useAsyncBlur = true;
                    build.blurInto(this.imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Every action ignores failures, so the image view keeps its previous content.
     */
    public final void onLoadFailed(GlideException loadError) {
        switch (this.action) {
            case 0:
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
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException loadError, Object model, Target target, boolean isFirstResource) {
        onLoadFailed(loadError);
        return false;
    }
}
