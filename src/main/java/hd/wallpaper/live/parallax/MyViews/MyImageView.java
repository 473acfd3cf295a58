package hd.wallpaper.live.parallax.MyViews;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import app.zoom.view.FlingRunnable;
import app.zoom.view.ZoomGestureListener;
import app.zoom.view.ZoomScaleListener;
import app.zoom.view.ZoomState;
import app.zoom.view.ZoomTouchListener;

/**
 * Zoomable image view. The image is fitted into the view (zoom 1) and can be pinched up to
 * maxZoom, dragged, flung and double tapped; the gesture handling lives in app.zoom.view. The
 * matrix holds the image's scale and translation.
 */
public class MyImageView extends AppCompatImageView {
    public static int DEFAULT_MODE = 0;
    /** While pinching, the zoom may overshoot the bounds by this factor before it springs back. */
    public static final float SUPER_ZOOM_FACTOR = 1.25f;

    public Context context;
    public Matrix matrix;
    public final float[] matrixValues = new float[9];
    public int viewWidth;
    public int viewHeight;
    /** Width and height of the image at zoom 1, when it just fits the view. */
    public float fitWidth;
    public float fitHeight;
    public float currentZoom = 1f;
    public float minZoom = 1f;
    public float maxZoom = 3f;
    public ZoomState state = ZoomState.NONE;
    public FlingRunnable fling;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    public GestureDetector.OnDoubleTapListener doubleTapListener;
    public OnTouchListener userTouchListener;

    public MyImageView(Context context) {
        super(context);
        init(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.matrix = new Matrix();
        setClickable(true);
        this.scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this));
        this.gestureDetector = new GestureDetector(context, new ZoomGestureListener(this, 0));
        setScaleType(ScaleType.MATRIX);
        super.setOnTouchListener(new ZoomTouchListener(this));
    }

    public static void setState(MyImageView view, ZoomState state) {
        view.state = state;
    }

    public static float getImageWidth(MyImageView view) {
        return view.fitWidth * view.currentZoom;
    }

    public static float getImageHeight(MyImageView view) {
        return view.fitHeight * view.currentZoom;
    }

    /** The zoom handling keeps the view's own touch listener; this one is called after it. */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        this.userTouchListener = listener;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        this.doubleTapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImageToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        fitImageToView();
    }

    /**
     * Scales the image to fit inside the view, centred, and resets the zoom to 1.
     */
    public void fitImageToView() {
        Drawable drawable = getDrawable();
        if (this.matrix == null || drawable == null || drawable.getIntrinsicWidth() <= 0
                || drawable.getIntrinsicHeight() <= 0 || this.viewWidth == 0 || this.viewHeight == 0) {
            return;
        }
        float drawableWidth = drawable.getIntrinsicWidth();
        float drawableHeight = drawable.getIntrinsicHeight();
        float scale = Math.min(this.viewWidth / drawableWidth, this.viewHeight / drawableHeight);
        this.fitWidth = drawableWidth * scale;
        this.fitHeight = drawableHeight * scale;
        this.currentZoom = 1f;
        this.matrix.setScale(scale, scale);
        this.matrix.postTranslate((this.viewWidth - this.fitWidth) / 2f, (this.viewHeight - this.fitHeight) / 2f);
        setImageMatrix(this.matrix);
    }

    /**
     * Multiplies the zoom by deltaScale around the focus. The zoom stays within minZoom..maxZoom,
     * or within a little more while stretchToSuper is set (a pinch in progress).
     */
    public void scaleImage(double deltaScale, float focusX, float focusY, boolean stretchToSuper) {
        float lowerScale = this.minZoom;
        float upperScale = this.maxZoom;
        if (stretchToSuper) {
            lowerScale = this.minZoom / SUPER_ZOOM_FACTOR;
            upperScale = this.maxZoom * SUPER_ZOOM_FACTOR;
        }
        float origScale = this.currentZoom;
        this.currentZoom *= (float) deltaScale;
        if (this.currentZoom > upperScale) {
            this.currentZoom = upperScale;
            deltaScale = upperScale / origScale;
        } else if (this.currentZoom < lowerScale) {
            this.currentZoom = lowerScale;
            deltaScale = lowerScale / origScale;
        }
        this.matrix.postScale((float) deltaScale, (float) deltaScale, focusX, focusY);
        fixScaleTranslation();
    }

    /**
     * Keeps the image from being dragged past its edges.
     */
    public void fixTranslation() {
        this.matrix.getValues(this.matrixValues);
        float transX = this.matrixValues[Matrix.MTRANS_X];
        float transY = this.matrixValues[Matrix.MTRANS_Y];
        float fixTransX = getFixTranslation(transX, this.viewWidth, getImageWidth(this));
        float fixTransY = getFixTranslation(transY, this.viewHeight, getImageHeight(this));
        if (fixTransX != 0 || fixTransY != 0) {
            this.matrix.postTranslate(fixTransX, fixTransY);
        }
    }

    /**
     * Like fixTranslation, and an image smaller than the view along an axis is centred on it.
     */
    public void fixScaleTranslation() {
        fixTranslation();
        this.matrix.getValues(this.matrixValues);
        if (getImageWidth(this) < this.viewWidth) {
            this.matrixValues[Matrix.MTRANS_X] = (this.viewWidth - getImageWidth(this)) / 2f;
        }
        if (getImageHeight(this) < this.viewHeight) {
            this.matrixValues[Matrix.MTRANS_Y] = (this.viewHeight - getImageHeight(this)) / 2f;
        }
        this.matrix.setValues(this.matrixValues);
    }

    private static float getFixTranslation(float trans, float viewSize, float contentSize) {
        float minTrans;
        float maxTrans;
        if (contentSize <= viewSize) {
            minTrans = 0;
            maxTrans = viewSize - contentSize;
        } else {
            minTrans = viewSize - contentSize;
            maxTrans = 0;
        }
        if (trans < minTrans)
            return minTrans - trans;
        if (trans > maxTrans)
            return maxTrans - trans;
        return 0;
    }

    /**
     * Turns a point on the view into a point on the drawable, clipped to it when asked.
     */
    public PointF touchToBitmap(float x, float y, boolean clipToBitmap) {
        this.matrix.getValues(this.matrixValues);
        Drawable drawable = getDrawable();
        float origWidth = drawable == null ? 0 : drawable.getIntrinsicWidth();
        float origHeight = drawable == null ? 0 : drawable.getIntrinsicHeight();
        float imageWidth = getImageWidth(this);
        float imageHeight = getImageHeight(this);
        float finalX = imageWidth == 0 ? 0 : (x - this.matrixValues[Matrix.MTRANS_X]) * origWidth / imageWidth;
        float finalY = imageHeight == 0 ? 0 : (y - this.matrixValues[Matrix.MTRANS_Y]) * origHeight / imageHeight;
        if (clipToBitmap) {
            finalX = Math.min(Math.max(finalX, 0), origWidth);
            finalY = Math.min(Math.max(finalY, 0), origHeight);
        }
        return new PointF(finalX, finalY);
    }

    /**
     * Turns a point on the drawable into a point on the view.
     */
    public static PointF bitmapToTouch(MyImageView view, float bitmapX, float bitmapY) {
        view.matrix.getValues(view.matrixValues);
        Drawable drawable = view.getDrawable();
        float origWidth = drawable == null ? 0 : drawable.getIntrinsicWidth();
        float origHeight = drawable == null ? 0 : drawable.getIntrinsicHeight();
        float px = origWidth == 0 ? 0 : bitmapX / origWidth;
        float py = origHeight == 0 ? 0 : bitmapY / origHeight;
        float finalX = view.matrixValues[Matrix.MTRANS_X] + getImageWidth(view) * px;
        float finalY = view.matrixValues[Matrix.MTRANS_Y] + getImageHeight(view) * py;
        return new PointF(finalX, finalY);
    }
}
