// Stand-in for Zomato AndroidPhotoFilters (com.zomato:androidphotofilters, not served; its native
// NativeImageProcessor is not needed): filters written in Java from what the app calls; each really changes
// the pixels.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** A named chain of sub filters, applied in the order they were added. */
public class Filter {
    public String name;
    private final List<SubFilter> subFilters = new ArrayList<>();

    public Filter() {
    }

    public Filter(String name) {
        this.name = name;
    }

    public void addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
    }

    public List<SubFilter> getSubFilters() {
        return subFilters;
    }

    /** Applies every sub filter to a mutable copy of the input; the input is left as it was. */
    public Bitmap processFilter(Bitmap inputImage) {
        if (inputImage == null) {
            return null;
        }
        Bitmap output = inputImage.copy(Bitmap.Config.ARGB_8888, true);
        for (SubFilter subFilter : subFilters) {
            output = subFilter.process(output);
        }
        return output;
    }
}
