// Stand-in for Zomato AndroidPhotoFilters (com.zomato:androidphotofilters, not served; its native
// NativeImageProcessor is not needed): filters written in Java from what the app calls; each really changes
// the pixels.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Kind 0: contrast, each channel moved away from mid grey by the factor (1 changes nothing).
 * Kind 1: saturation, each channel moved away from the pixel's grey by the factor (1 changes nothing,
 * 0 or below gives grey).
 */
public class ToneFilter implements SubFilter {
    public static final int CONTRAST = 0;
    public static final int SATURATION = 1;
    public float level;
    public final int kind;

    public ToneFilter(float level, int kind) {
        this.level = level;
        this.kind = kind;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        Bitmap bitmap = Pixels.mutable(inputImage);
        int[] pixels = Pixels.read(bitmap);
        float factor = kind == CONTRAST ? level : Math.max(0f, level);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
            float centreR, centreG, centreB;
            if (kind == CONTRAST) {
                centreR = centreG = centreB = 128f;
            } else {
                centreR = centreG = centreB = 0.299f * r + 0.587f * g + 0.114f * b;
            }
            pixels[i] = Pixels.argb(p >>> 24, Pixels.clamp(centreR + (r - centreR) * factor),
                    Pixels.clamp(centreG + (g - centreG) * factor), Pixels.clamp(centreB + (b - centreB) * factor));
        }
        Pixels.write(bitmap, pixels);
        return bitmap;
    }
}
