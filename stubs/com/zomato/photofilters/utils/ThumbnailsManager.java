// Stand-in for Zomato AndroidPhotoFilters (com.zomato:androidphotofilters, not served; its native
// NativeImageProcessor is not needed): filters written in Java from what the app calls; each really changes
// the pixels.
package com.zomato.photofilters.utils;

import java.util.ArrayList;

/** The shared lists of filter previews: as built, and after processing. */
public final class ThumbnailsManager {
    public static ArrayList<ThumbnailItem> thumbs = new ArrayList<>();
    public static ArrayList<ThumbnailItem> processedThumbs = new ArrayList<>();

    private ThumbnailsManager() {
    }
}
