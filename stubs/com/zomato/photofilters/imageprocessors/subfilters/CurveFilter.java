// Stand-in for Zomato AndroidPhotoFilters (com.zomato:androidphotofilters, not served; its native
// NativeImageProcessor is not needed): filters written in Java from what the app calls; each really changes
// the pixels.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Tone curves through the given points (x and y in 0..255, joined by straight lines): the rgb curve on all
 * channels, then the red, green and blue curves on their own channel. A null curve changes nothing.
 */
public class CurveFilter implements SubFilter {
    private final int[] rgb, red, green, blue;

    public CurveFilter(Point[] rgbKnots, Point[] redKnots, Point[] greenKnots, Point[] blueKnots) {
        rgb = table(rgbKnots);
        red = table(redKnots);
        green = table(greenKnots);
        blue = table(blueKnots);
    }

    private static int[] table(Point[] knots) {
        int[] lut = new int[256];
        for (int x = 0; x < 256; x++) {
            lut[x] = x;
        }
        if (knots == null || knots.length == 0) {
            return lut;
        }
        for (int x = 0; x < 256; x++) {
            if (x <= knots[0].x) {
                lut[x] = Pixels.clamp(knots[0].y);
                continue;
            }
            if (x >= knots[knots.length - 1].x) {
                lut[x] = Pixels.clamp(knots[knots.length - 1].y);
                continue;
            }
            for (int k = 1; k < knots.length; k++) {
                Point a = knots[k - 1], b = knots[k];
                if (x <= b.x) {
                    float t = b.x == a.x ? 1f : (x - a.x) / (b.x - a.x);
                    lut[x] = Pixels.clamp(a.y + (b.y - a.y) * t);
                    break;
                }
            }
        }
        return lut;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        Bitmap bitmap = Pixels.mutable(inputImage);
        int[] pixels = Pixels.read(bitmap);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = red[rgb[(p >> 16) & 0xff]];
            int g = green[rgb[(p >> 8) & 0xff]];
            int b = blue[rgb[p & 0xff]];
            pixels[i] = Pixels.argb(p >>> 24, r, g, b);
        }
        Pixels.write(bitmap, pixels);
        return bitmap;
    }
}
