// Stand-in for Zomato AndroidPhotoFilters (com.zomato:androidphotofilters, not served; its native
// NativeImageProcessor is not needed): filters written in Java from what the app calls; each really changes
// the pixels.
package com.zomato.photofilters.utils;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

/** One filter preview: its image, its filter (an empty filter by default) and its name. */
public class ThumbnailItem {
    public Bitmap image;
    public Filter filter = new Filter();
    public String name;

    public ThumbnailItem() {
    }
}
