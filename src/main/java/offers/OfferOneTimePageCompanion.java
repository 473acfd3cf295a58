package offers;

import android.net.Uri;

import app.crop.CropRequest;
import app.tasks.BackgroundTask;

import com.isseiaoki.simplecropview.callback.SaveCallback;

import hd.wallpaper.live.parallax.Fragments.Crop.CropFragment;

/**
 * CropFragment's save callback (kind 10): once the cropped image is written, BackgroundTask kind 1
 * hands the saved file to the editor and closes the crop screen; a failed save only hides the
 * progress dialog.
 */
public final class OfferOneTimePageCompanion implements SaveCallback {
    public final Object target;
    public final int kind;

    public OfferOneTimePageCompanion(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Uri uri) {
        CropFragment fragment = (CropFragment) this.target;
        new BackgroundTask(new CropRequest(fragment.taggedHolder, uri), 1).run();
    }

    @Override
    public void onError(Throwable e) {
        ((CropFragment) this.target).hideProgressDialog();
    }
}
