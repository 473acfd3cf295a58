package tasks;

import android.util.Log;

import com.isseiaoki.simplecropview.callback.LoadCallback;

/**
 * CropFragment's image-load callback (kind 5): the crop view shows the image once it has loaded; a
 * load failure is only logged.
 */
public final class BitmapSaveTask implements LoadCallback {
    public final int kind;

    public BitmapSaveTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("CropFragment", "image load failed", e);
    }
}
