// Stand-in for SimpleCropView (com.isseiaoki:simplecropview, not served): a working crop view written from what
// the app calls. It shows the loaded image fitted in the view with a movable, resizable frame (kept to the crop
// mode's ratio); a crop really cuts that frame out of the image.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.Callback;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CropImageView extends ImageView {

    public enum CropMode { FIT_IMAGE, RATIO_4_3, RATIO_3_4, SQUARE, RATIO_16_9, RATIO_9_16, FREE, CUSTOM, CIRCLE, CIRCLE_SQUARE }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_180D(180), ROTATE_270D(270), ROTATE_M90D(-90), ROTATE_M180D(-180), ROTATE_M270D(-270);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static final int MAX_SIZE = 2048;
    private static final float MIN_FRAME = 50f;

    /** Runs loading, cropping and saving off the main thread, one job at a time. */
    public ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint overlayPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap image;
    private int sourceWidth, sourceHeight;
    private int angle;
    /** The frame in image pixels (of the rotated image). */
    private RectF frame = new RectF();
    private final RectF display = new RectF();
    private float scale = 1f;
    private CropMode cropMode = CropMode.FREE;
    private int customRatioX = 1, customRatioY = 1;
    private float initialFrameScale = 1f;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    private int compressQuality = 100;
    private boolean debug;
    private int touchMode;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        overlayPaint.setColor(0xAA000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
        framePaint.setColor(Color.WHITE);
    }

    // ---- settings ----

    public void setCropMode(CropMode mode) {
        cropMode = mode == null ? CropMode.FREE : mode;
        resetFrame();
    }

    public CropMode getCropMode() {
        return cropMode;
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        if (ratioX <= 0 || ratioY <= 0) {
            return;
        }
        customRatioX = ratioX;
        customRatioY = ratioY;
        setCropMode(CropMode.CUSTOM);
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** Size of the first frame against the largest one that fits (0.01..1; 0 or less means 1). */
    public void setInitialFrameScale(float scale) {
        initialFrameScale = scale <= 0f ? 1f : Math.min(1f, Math.max(0.01f, scale));
    }

    public void setCompressFormat(Bitmap.CompressFormat format) {
        if (format != null) {
            compressFormat = format;
        }
    }

    public void setCompressQuality(int quality) {
        compressQuality = Math.max(0, Math.min(100, quality));
    }

    public void rotateImage(RotateDegrees degrees) {
        if (image == null || degrees == null) {
            return;
        }
        angle = ((angle + degrees.getValue()) % 360 + 360) % 360;
        image = rotate(image, degrees.getValue());
        resetFrame();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(null);
        setImage(bitmap, null);
    }

    public Bitmap getImageBitmap() {
        return image;
    }

    // ---- requests ----

    public LoadRequest load(Uri sourceUri) {
        return new LoadRequest(this, sourceUri);
    }

    public CropRequest crop(Uri sourceUri) {
        return new CropRequest(this, sourceUri);
    }

    public SaveRequest save(Bitmap image) {
        return new SaveRequest(this, image);
    }

    /** The frame in the loaded image's pixels. */
    public RectF getActualCropRect() {
        return new RectF(frame);
    }

    /** The frame cut out of the loaded image, now, on the calling thread. */
    public Bitmap getCroppedBitmap() {
        if (image == null) {
            return null;
        }
        return cut(image, frame, 1f);
    }

    public void loadAsync(Uri uri, LoadCallback callback) {
        loadAsync(uri, false, null, callback);
    }

    /** Loads the image off the main thread; initialFrame (image pixels) may be null. */
    public void loadAsync(final Uri uri, boolean useThumbnail, final RectF initialFrame, final LoadCallback callback) {
        // useThumbnail is ignored: the image is always decoded once, bounded to 2048 pixels, while
        // SimpleCropView can show a thumbnail first and then load the full image.
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap bitmap = decode(uri);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            angle = 0;
                            setImage(bitmap, initialFrame);
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                } catch (final Throwable e) {
                    fail(callback, e);
                }
            }
        });
    }

    public void cropAsync(CropCallback callback) {
        cropAsync(null, callback);
    }

    /** Crops off the main thread; the result goes to the callback on the main thread. */
    public void cropAsync(final Uri sourceUri, final CropCallback callback) {
        final Bitmap current = image;
        final RectF currentFrame = new RectF(frame);
        final int currentAngle = angle;
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    if (current == null) {
                        throw new IllegalStateException("No image loaded");
                    }
                    Bitmap source = current;
                    float ratio = 1f;
                    if (sourceUri != null) {
                        // The full-size source gives a sharper crop than the bounded copy on screen.
                        Bitmap full = rotate(readBitmap(sourceUri, 1), currentAngle);
                        if (full != null && full.getWidth() >= current.getWidth()) {
                            ratio = full.getWidth() / (float) current.getWidth();
                            source = full;
                        }
                    }
                    final Bitmap cropped = cut(source, currentFrame, ratio);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(cropped);
                            }
                        }
                    });
                } catch (final Throwable e) {
                    fail(callback, e);
                }
            }
        });
    }

    public void saveAsync(Uri saveUri, Bitmap image, SaveCallback callback) {
        saveAsync(image, saveUri, null, -1, callback);
    }

    void saveAsync(final Bitmap bitmap, final Uri uri, final Bitmap.CompressFormat format, final int quality,
                   final SaveCallback callback) {
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                OutputStream out = null;
                try {
                    out = getContext().getContentResolver().openOutputStream(uri);
                    bitmap.compress(format != null ? format : compressFormat, quality >= 0 ? quality : compressQuality, out);
                    out.flush();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(uri);
                            }
                        }
                    });
                } catch (final Throwable e) {
                    fail(callback, e);
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        });
    }

    private void fail(final Callback callback, final Throwable e) {
        if (debug) {
            e.printStackTrace();
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }

    @Override
    public boolean post(Runnable action) {
        return mainHandler.post(action);
    }

    // ---- image work ----

    private Bitmap decode(Uri uri) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        sourceWidth = bounds.outWidth;
        sourceHeight = bounds.outHeight;
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIZE) {
            sample *= 2;
        }
        Bitmap bitmap = readBitmap(uri, sample);
        if (bitmap == null) {
            throw new IllegalArgumentException("Cannot decode " + uri);
        }
        return bitmap;
    }

    private Bitmap readBitmap(Uri uri, int sample) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Cuts rect (in the shown image's pixels, times ratio for a larger source) out of source. */
    private Bitmap cut(Bitmap source, RectF rect, float ratio) {
        int left = clamp(Math.round(rect.left * ratio), 0, source.getWidth() - 1);
        int top = clamp(Math.round(rect.top * ratio), 0, source.getHeight() - 1);
        int width = clamp(Math.round(rect.width() * ratio), 1, source.getWidth() - left);
        int height = clamp(Math.round(rect.height() * ratio), 1, source.getHeight() - top);
        Bitmap cropped = Bitmap.createBitmap(source, left, top, width, height);
        if (cropMode == CropMode.CIRCLE) {
            Bitmap round = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(round);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            canvas.drawOval(new RectF(0, 0, width, height), paint);
            return round;
        }
        return cropped;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private void setImage(Bitmap bitmap, RectF initialFrame) {
        image = bitmap;
        if (bitmap != null && sourceWidth == 0) {
            sourceWidth = bitmap.getWidth();
            sourceHeight = bitmap.getHeight();
        }
        resetFrame();
        if (bitmap != null && initialFrame != null && !initialFrame.isEmpty()) {
            frame.set(Math.max(0, initialFrame.left), Math.max(0, initialFrame.top),
                    Math.min(bitmap.getWidth(), initialFrame.right), Math.min(bitmap.getHeight(), initialFrame.bottom));
        }
        invalidate();
    }

    private float targetRatio() {
        switch (cropMode) {
            case FIT_IMAGE:
                return image == null ? 1f : image.getWidth() / (float) image.getHeight();
            case RATIO_4_3:
                return 4f / 3f;
            case RATIO_3_4:
                return 3f / 4f;
            case RATIO_16_9:
                return 16f / 9f;
            case RATIO_9_16:
                return 9f / 16f;
            case SQUARE:
            case CIRCLE:
            case CIRCLE_SQUARE:
                return 1f;
            case CUSTOM:
                return customRatioX / (float) customRatioY;
            default:
                return 0f;
        }
    }

    /** The largest frame of the mode's ratio that fits, times the initial frame scale, centred. */
    private void resetFrame() {
        if (image == null) {
            frame.setEmpty();
            invalidate();
            return;
        }
        float w = image.getWidth(), h = image.getHeight();
        float ratio = targetRatio();
        float fw = w, fh = h;
        if (ratio > 0f) {
            if (w / h > ratio) {
                fw = h * ratio;
            } else {
                fh = w / ratio;
            }
        }
        fw *= initialFrameScale;
        fh *= initialFrameScale;
        frame.set((w - fw) / 2f, (h - fh) / 2f, (w + fw) / 2f, (h + fh) / 2f);
        invalidate();
    }

    // ---- drawing and touch ----

    private void layoutImage() {
        float vw = getWidth() - getPaddingLeft() - getPaddingRight();
        float vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (image == null || vw <= 0 || vh <= 0) {
            display.setEmpty();
            return;
        }
        scale = Math.min(vw / image.getWidth(), vh / image.getHeight());
        float dw = image.getWidth() * scale, dh = image.getHeight() * scale;
        float left = getPaddingLeft() + (vw - dw) / 2f, top = getPaddingTop() + (vh - dh) / 2f;
        display.set(left, top, left + dw, top + dh);
    }

    private RectF frameOnScreen() {
        return new RectF(display.left + frame.left * scale, display.top + frame.top * scale,
                display.left + frame.right * scale, display.top + frame.bottom * scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null) {
            super.onDraw(canvas);
            return;
        }
        layoutImage();
        canvas.drawBitmap(image, null, display, bitmapPaint);
        RectF f = frameOnScreen();
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(display, Path.Direction.CW);
        if (cropMode == CropMode.CIRCLE || cropMode == CropMode.CIRCLE_SQUARE) {
            outside.addOval(f, Path.Direction.CW);
        } else {
            outside.addRect(f, Path.Direction.CW);
        }
        canvas.drawPath(outside, overlayPaint);
        canvas.drawRect(f, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (image == null || !isEnabled()) {
            return false;
        }
        layoutImage();
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = hit(x, y);
                lastX = x;
                lastY = y;
                getParent().requestDisallowInterceptTouchEvent(touchMode != 0);
                return touchMode != 0;
            case MotionEvent.ACTION_MOVE:
                if (touchMode != 0 && scale > 0f) {
                    drag((x - lastX) / scale, (y - lastY) / scale);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return true;
        }
    }

    /** 0 nothing, 1 move, 2..5 the corners left-top, right-top, left-bottom, right-bottom. */
    private int hit(float x, float y) {
        RectF f = frameOnScreen();
        float pad = 24f * getResources().getDisplayMetrics().density;
        if (near(x, y, f.left, f.top, pad)) return 2;
        if (near(x, y, f.right, f.top, pad)) return 3;
        if (near(x, y, f.left, f.bottom, pad)) return 4;
        if (near(x, y, f.right, f.bottom, pad)) return 5;
        return f.contains(x, y) ? 1 : 0;
    }

    private static boolean near(float x, float y, float px, float py, float pad) {
        return Math.abs(x - px) <= pad && Math.abs(y - py) <= pad;
    }

    private void drag(float dx, float dy) {
        float w = image.getWidth(), h = image.getHeight();
        if (touchMode == 1) {
            dx = Math.max(-frame.left, Math.min(w - frame.right, dx));
            dy = Math.max(-frame.top, Math.min(h - frame.bottom, dy));
            frame.offset(dx, dy);
            return;
        }
        RectF next = new RectF(frame);
        if (touchMode == 2 || touchMode == 4) next.left += dx; else next.right += dx;
        if (touchMode == 2 || touchMode == 3) next.top += dy; else next.bottom += dy;
        float ratio = targetRatio();
        if (ratio > 0f) {
            // The height follows the width so the frame keeps the mode's ratio.
            float height = next.width() / ratio;
            if (touchMode == 2 || touchMode == 3) next.top = next.bottom - height; else next.bottom = next.top + height;
        }
        if (next.width() < MIN_FRAME || next.height() < MIN_FRAME || next.left < 0 || next.top < 0
                || next.right > w || next.bottom > h) {
            return;
        }
        frame.set(next);
    }
}
