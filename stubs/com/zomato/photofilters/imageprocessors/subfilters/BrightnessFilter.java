// Stand-in for Zomato AndroidPhotoFilters (com.zomato:androidphotofilters, not served; its native
// NativeImageProcessor is not needed): filters written in Java from what the app calls; each really changes
// the pixels.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.SubFilter;

/** Adds the brightness value (about -255..255; 0 changes nothing) to each colour channel. */
public class BrightnessFilter implements SubFilter {
    public int brightness;

    public BrightnessFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        Bitmap bitmap = Pixels.mutable(inputImage);
        int[] pixels = Pixels.read(bitmap);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = Pixels.argb(p >>> 24, Pixels.clamp(((p >> 16) & 0xff) + brightness),
                    Pixels.clamp(((p >> 8) & 0xff) + brightness), Pixels.clamp((p & 0xff) + brightness));
        }
        Pixels.write(bitmap, pixels);
        return bitmap;
    }
}
