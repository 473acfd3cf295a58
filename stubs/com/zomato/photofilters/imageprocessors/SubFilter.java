// Stand-in for Zomato AndroidPhotoFilters (com.zomato:androidphotofilters, not served; its native
// NativeImageProcessor is not needed): filters written in Java from what the app calls; each really changes
// the pixels.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

/** One step of a filter: returns the processed image (the input itself when it was mutable). */
public interface SubFilter {
    Bitmap process(Bitmap inputImage);
}
