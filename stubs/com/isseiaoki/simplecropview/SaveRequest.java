// Stand-in for SimpleCropView (com.isseiaoki:simplecropview, not served): a working crop view written from what
// the app calls. It shows the loaded image fitted in the view with a movable, resizable frame (kept to the crop
// mode's ratio); a crop really cuts that frame out of the image.
package com.isseiaoki.simplecropview;

import android.graphics.Bitmap;
import android.net.Uri;

import com.isseiaoki.simplecropview.callback.SaveCallback;

/** Writes an image: cropImageView.save(bitmap).compressFormat(format).execute(uri, callback). */
public class SaveRequest {
    private final CropImageView view;
    private final Bitmap image;
    private Bitmap.CompressFormat compressFormat;
    private int compressQuality = -1;

    SaveRequest(CropImageView view, Bitmap image) {
        this.view = view;
        this.image = image;
    }

    public SaveRequest compressFormat(Bitmap.CompressFormat compressFormat) {
        this.compressFormat = compressFormat;
        return this;
    }

    public SaveRequest compressQuality(int quality) {
        this.compressQuality = quality;
        return this;
    }

    public void execute(Uri saveUri, SaveCallback callback) {
        view.saveAsync(image, saveUri, compressFormat, compressQuality, callback);
    }
}
