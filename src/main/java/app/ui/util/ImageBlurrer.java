package app.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;

public final class ImageBlurrer {
    /**
     * Blurring runs on a reduced copy, e.g. 1000×600 becomes 300×180.
     */
    private static final float DOWNSCALE_RATIO = 0.3f;

    public Bitmap sourceBitmap;
    public boolean useAsyncBlur;
    public float blurRadius;
    public Context context;

    public static ImageBlurrer create(Context context) {
        ImageBlurrer instance = new ImageBlurrer();
        instance.blurRadius = 8.0f;
        instance.useAsyncBlur = false;
        instance.context = context;
        return instance;
    }

    /**
     * Performs the RenderScript blur on a scaled-down copy of the source bitmap.
     * Returns a new blurred bitmap (does NOT modify the source).
     *
     * @return Blurred bitmap; null if the source is null, or whatever was produced
     *         before a failure if the blur fails.
     */
    public final Bitmap blurBitmap() {
        // A null source gives a null result.
        if (sourceBitmap == null) return sourceBitmap;
        Bitmap result = null;
        RenderScript rs = null;
        ScriptIntrinsicBlur blur = null;
        Allocation input = null;
        Allocation output = null;
        try {
            int scaledW = Math.round(sourceBitmap.getWidth() * DOWNSCALE_RATIO);
            int scaledH = Math.round(sourceBitmap.getHeight() * DOWNSCALE_RATIO);
            Bitmap scaled = Bitmap.createScaledBitmap(sourceBitmap, scaledW, scaledH, false);
            // The result starts as an unblurred copy of the scaled bitmap. If any later step
            // throws, that copy is returned. If scaling throws, null is returned.
            result = Bitmap.createBitmap(scaled);
            rs = RenderScript.create(context);
            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            input = Allocation.createFromBitmap(rs, scaled);
            output = Allocation.createFromBitmap(rs, result);
            // ScriptIntrinsicBlur accepts only radii in (0, 25]. Other values throw, and the
            // unblurred copy is returned.
            blur.setRadius(blurRadius);
            blur.setInput(input);
            blur.forEach(output);
            output.copyTo(result);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (input != null) input.destroy();
            if (output != null) output.destroy();
            if (blur != null) blur.destroy();
            if (rs != null) rs.destroy();
        }
        return result;
    }

    /**
     * Blurs the source image and sets the result on the given ImageView.
     * If {@code useAsyncBlur} is true, runs on a background thread via BlurImageTask.
     *
     * @param target ImageView to receive the blurred bitmap.
     */
    public final void blurInto(ImageView target) {
        if (useAsyncBlur) {
            // Returns at once; the bitmap is set later by BlurImageTask after the background blur
            // finishes.
            new BlurImageTask(this, target).execute();
            return;
        }
        try {
            Bitmap blurred = blurBitmap();
            // A null source sets a null bitmap. Only a NullPointerException is caught here.
            target.setImageBitmap(blurred);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
