// Stand-in for uCrop's UCropFragment / UCropFragmentCallback: the served uCrop is 2.2.0-native, which has no
// fragment, and its native libucrop.so (an Android library) cannot load here. This small replacement shows the
// served UCropView (gestures, overlay, free-style frame) and crops in Java: the frame is cut out of the shown
// image and written to the output Uri in the compression format and quality of the UCrop options.
package com.yalantis.ucrop;

/** The host activity implements this to hear about loading and the crop result. */
public interface UCropFragmentCallback {
    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);
}
