// Stand-in for SimpleCropView (com.isseiaoki:simplecropview, not served): a working crop view written from what
// the app calls. It shows the loaded image fitted in the view with a movable, resizable frame (kept to the crop
// mode's ratio); a crop really cuts that frame out of the image.
package com.isseiaoki.simplecropview.callback;

/** Told when the image has been loaded into the view. */
public interface LoadCallback extends Callback {
    void onSuccess();
}
