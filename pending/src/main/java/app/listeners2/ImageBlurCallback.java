package app.listeners2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.ui.util.ImageBlurrer;
import hd.wallpaper.live.parallax.Activity.ChargingLiveActivity;
import hd.wallpaper.live.parallax.Activity.LiveWallActivity;
import imageerror.LoadError;
import imageload.ImageLoadCallback;

/**
 * Blurs a loaded bitmap into the given view. Action 0 needs a ChargingLiveActivity host and any
 * other action needs a LiveWallActivity host.
 */
public final class ImageBlurCallback implements ImageLoadCallback {
    public ImageBlurCallback(ThemedActivity themedActivity, ImageView imageView, int i) {
        this.action = i;
        this.host = themedActivity;
        this.imageView = imageView;
    }

    public final int action;
    public final ThemedActivity host;
    public final ImageView imageView;

    @Override
    public final void onLoaded(Object value) {
        switch (this.action) {
            case 0: {
                Bitmap bitmap = (Bitmap) value;
                try {
                    // Radius 25 and asynchronous blur match the other blur paths.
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
     * A failed load leaves the target view unchanged for every action.
     */
    @Override
    public final void onLoadFailed(LoadError loadError) {
        switch (this.action) {
            case 0:
            default:
                return;
        }
    }
}
