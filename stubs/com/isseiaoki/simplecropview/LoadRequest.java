// Stand-in for SimpleCropView (com.isseiaoki:simplecropview, not served): a working crop view written from what
// the app calls. It shows the loaded image fitted in the view with a movable, resizable frame (kept to the crop
// mode's ratio); a crop really cuts that frame out of the image.
package com.isseiaoki.simplecropview;

import android.graphics.RectF;
import android.net.Uri;

import com.isseiaoki.simplecropview.callback.LoadCallback;

/** Loads an image into the view: cropImageView.load(uri).initialFrameRect(rect).execute(callback). */
public class LoadRequest {
    private final CropImageView view;
    private final Uri sourceUri;
    private RectF initialFrameRect;
    private boolean useThumbnail;

    LoadRequest(CropImageView view, Uri sourceUri) {
        this.view = view;
        this.sourceUri = sourceUri;
    }

    /** The frame to start with, in image pixels; null keeps the crop mode's default frame. */
    public LoadRequest initialFrameRect(RectF initialFrameRect) {
        this.initialFrameRect = initialFrameRect;
        return this;
    }

    /** Loads a smaller image first when true (here the image is always loaded bounded to 2048 pixels). */
    public LoadRequest useThumbnail(boolean useThumbnail) {
        this.useThumbnail = useThumbnail;
        return this;
    }

    public void execute(LoadCallback callback) {
        view.loadAsync(sourceUri, useThumbnail, initialFrameRect, callback);
    }
}
