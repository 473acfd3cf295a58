// Stand-in for Zomato AndroidPhotoFilters (com.zomato:androidphotofilters, not served; its native
// NativeImageProcessor is not needed): filters written in Java from what the app calls; each really changes
// the pixels.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

/** Pixel helpers shared by the sub filters. */
final class Pixels {
    private Pixels() {
    }

    static Bitmap mutable(Bitmap bitmap) {
        if (bitmap.isMutable() && bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
            return bitmap;
        }
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    static int[] read(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    static void write(Bitmap bitmap, int[] pixels) {
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    static int clamp(float value) {
        return value < 0f ? 0 : (value > 255f ? 255 : Math.round(value));
    }

    static int argb(int alpha, int red, int green, int blue) {
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }
}
