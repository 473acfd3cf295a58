/*
 * Glide target for the image preview screen. When the bitmap arrives, it hides the progress, blur
 * and spacer views and inflates a detail item into the given container. The bitmap goes into that
 * item's image view, together with a tap listener that toggles the overlay controls. The controls
 * are then shown. Clearing the load does nothing.
 */
package app.listeners2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import hd.wallpaper.live.parallax.Activity.ImagePreviewActivity;
import hd.wallpaper.live.parallax.MyViews.MyImageView;
import hd.wallpaper.live.parallax.R;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class PreviewImageCallback extends CustomTarget {

    public final ImagePreviewActivity activity;
    public final RelativeLayout container;

    public PreviewImageCallback(ImagePreviewActivity imagePreviewActivity, RelativeLayout relativeLayout) {
        this.activity = imagePreviewActivity;
        this.container = relativeLayout;
    }

    @Override
    public final void onResourceReady(Object obj, Transition loadRequest) {
        // The load must be requested as a bitmap; any other resource type fails this cast, and the
        // catch below handles it.
        Bitmap bitmap = (Bitmap) obj;
        RelativeLayout relativeLayout = this.container;
        ImagePreviewActivity imagePreviewActivity = this.activity;
        try {
            imagePreviewActivity.findViewById(R.id.ll_progress).setVisibility(View.GONE);
            imagePreviewActivity.findViewById(R.id.img_blurre).setVisibility(View.GONE);
            imagePreviewActivity.findViewById(R.id.view1).setVisibility(View.GONE);
            BitmapDrawable drawable = new BitmapDrawable(imagePreviewActivity.getResources(), bitmap);
            // The string service name is the value of Context.LAYOUT_INFLATER_SERVICE.
            LayoutInflater layoutInflater = (LayoutInflater) imagePreviewActivity.getSystemService("layout_inflater");
            // With attachToRoot false, the item takes layout params from the container but is not
            // added yet; addView below adds it once the image is set.
            View inflate = layoutInflater.inflate(R.layout.item_photo_detail, relativeLayout, false);
            MyImageView myImageView = (MyImageView) inflate.findViewById(R.id.img_banner);
            myImageView.setImageDrawable(drawable);
            // PreviewTapListener reaches the activity's views through this target's activity
            // field.
            myImageView.setOnDoubleTapListener(new PreviewTapListener(this));
            relativeLayout.addView(inflate);
            // The controls become visible only after the image item has been added.
            imagePreviewActivity.findViewById(R.id.llPreviewApp).setVisibility(View.VISIBLE);
            imagePreviewActivity.findViewById(R.id.ll_time).setVisibility(View.VISIBLE);
            imagePreviewActivity.findViewById(R.id.img_close).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing keeps the bitmap once Glide clears the target.
     */
    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }
}
