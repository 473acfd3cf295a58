// Stand-in for SimpleCropView (com.isseiaoki:simplecropview, not served): a working crop view written from what
// the app calls. It shows the loaded image fitted in the view with a movable, resizable frame (kept to the crop
// mode's ratio); a crop really cuts that frame out of the image.
package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

/** Told where the image was saved. */
public interface SaveCallback extends Callback {
    void onSuccess(Uri uri);
}
