// Stand-in for Zomato AndroidPhotoFilters (com.zomato:androidphotofilters, not served; its native
// NativeImageProcessor is not needed): filters written in Java from what the app calls; each really changes
// the pixels.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.SubFilter;

import java.util.Random;

/** Adds film grain: a fixed-seed noise of up to +-20 on each pixel's brightness. */
public class GrainFilter implements SubFilter {
    private static final int AMOUNT = 20;

    public GrainFilter() {
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        Bitmap bitmap = Pixels.mutable(inputImage);
        int[] pixels = Pixels.read(bitmap);
        Random random = new Random(42L);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int noise = random.nextInt(2 * AMOUNT + 1) - AMOUNT;
            pixels[i] = Pixels.argb(p >>> 24, Pixels.clamp(((p >> 16) & 0xff) + noise),
                    Pixels.clamp(((p >> 8) & 0xff) + noise), Pixels.clamp((p & 0xff) + noise));
        }
        Pixels.write(bitmap, pixels);
        return bitmap;
    }
}
