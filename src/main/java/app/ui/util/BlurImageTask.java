/*
 * Runs an ImageBlurrer's blur off the main thread and puts the result into an ImageView, holding
 * the view only weakly so a pending task does not keep it alive.
 */
package app.ui.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public final class BlurImageTask extends AsyncTask<Void, Void, Bitmap> {
    public final ImageBlurrer blurer;
    public final WeakReference<ImageView> viewRef;

    public BlurImageTask(ImageBlurrer blurer, ImageView target) {
        this.blurer = blurer;
        this.viewRef = new WeakReference<>(target);
    }

    @Override
    public final Bitmap doInBackground(Void... voids) {
        return blurer.blurBitmap();
    }

    @Override
    public final void onPostExecute(Bitmap bitmap) {
        Bitmap result = bitmap;
        ImageView view = viewRef.get();
        // Skip if the view was collected meanwhile or the blur produced nothing.
        if (view == null) return;
        if (result == null) return;
        view.setImageBitmap(result);
    }
}
