// Stand-in for SimpleCropView (com.isseiaoki:simplecropview, not served): a working crop view written from what
// the app calls. It shows the loaded image fitted in the view with a movable, resizable frame (kept to the crop
// mode's ratio); a crop really cuts that frame out of the image.
package com.isseiaoki.simplecropview;

import android.net.Uri;

import com.isseiaoki.simplecropview.callback.CropCallback;

/** Crops the loaded image (re-read from sourceUri when given): cropImageView.crop(uri).execute(callback). */
public class CropRequest {
    private final CropImageView view;
    private final Uri sourceUri;

    CropRequest(CropImageView view, Uri sourceUri) {
        this.view = view;
        this.sourceUri = sourceUri;
    }

    public void execute(CropCallback callback) {
        view.cropAsync(sourceUri, callback);
    }
}
