// Stand-in for Zomato AndroidPhotoFilters (com.zomato:androidphotofilters, not served; its native
// NativeImageProcessor is not needed): filters written in Java from what the app calls; each really changes
// the pixels.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.content.Context;
import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.SubFilter;

/** Darkens towards the corners; alpha (0..255) is how dark the corners get. */
public class VignetteFilter implements SubFilter {
    public int alpha;

    public VignetteFilter(Context context, int alpha) {
        this.alpha = alpha;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        Bitmap bitmap = Pixels.mutable(inputImage);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = Pixels.read(bitmap);
        float cx = w / 2f, cy = h / 2f;
        float maxDist2 = cx * cx + cy * cy;
        float strength = Math.max(0, Math.min(255, alpha)) / 255f;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float dx = x - cx, dy = y - cy;
                float keep = 1f - strength * ((dx * dx + dy * dy) / maxDist2);
                int i = y * w + x;
                int p = pixels[i];
                pixels[i] = Pixels.argb(p >>> 24, Pixels.clamp(((p >> 16) & 0xff) * keep),
                        Pixels.clamp(((p >> 8) & 0xff) * keep), Pixels.clamp((p & 0xff) * keep));
            }
        }
        Pixels.write(bitmap, pixels);
        return bitmap;
    }
}
