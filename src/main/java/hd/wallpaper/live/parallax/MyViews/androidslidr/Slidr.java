package hd.wallpaper.live.parallax.MyViews.androidslidr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.zoom.view.ZoomGestureListener;

/**
 * A horizontal slider between min and max: a track, the filled part up to the current value and
 * a round thumb. Dragging or tapping moves the value and reports it to the listener; setting the
 * value from code does not report it.
 */
public class Slidr extends View {

    /** Told of every value the user picks. */
    public interface Listener {
        void valueChanged(Slidr slidr, float currentValue);
    }

    /** Holds the action listener of the value editor. */
    public static final class EditorHolder {
        public TextView.OnEditorActionListener listener;
    }

    public float min = 0f;
    public float max = 100f;
    public float currentValue = 0f;
    public Listener listener;
    /** The value editor, created when the value is typed in; null until then. */
    public EditText x;
    public final EditorHolder y = new EditorHolder();

    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final GestureDetector detector;

    public Slidr(Context context) {
        this(context, null);
    }

    public Slidr(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Slidr(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.parseColor("#BDBDBD"));
        fillPaint.setColor(Color.parseColor("#1E88E5"));
        thumbPaint.setColor(Color.parseColor("#1565C0"));
        detector = new GestureDetector(context, new ZoomGestureListener(this, 1));
    }

    public void setMax(float max) {
        this.max = max;
        n();
    }

    public void setMin(float min) {
        this.min = min;
        n();
    }

    public float getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(float value) {
        this.currentValue = Math.max(min, Math.min(max, value));
        n();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Redraws the slider after a change. */
    public void n() {
        invalidate();
    }

    /** The tap handler: the value jumps to the tapped point and is reported. */
    public static boolean moveToTap(Slidr slidr, MotionEvent event) {
        slidr.moveTo(event.getX());
        return true;
    }

    private float radius() {
        return Math.max(8f, getHeight() / 4f);
    }

    private void moveTo(float touchX) {
        float left = getPaddingLeft() + radius();
        float right = getWidth() - getPaddingRight() - radius();
        if (right <= left) return;
        float fraction = Math.max(0f, Math.min(1f, (touchX - left) / (right - left)));
        setCurrentValue(min + fraction * (max - min));
        if (listener != null) {
            listener.valueChanged(this, currentValue);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minHeight = (int) (40 * getResources().getDisplayMetrics().density);
        int height = resolveSize(minHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = radius();
        float left = getPaddingLeft() + radius;
        float right = getWidth() - getPaddingRight() - radius;
        float centerY = getHeight() / 2f;
        float half = Math.max(2f, radius / 4f);
        float fraction = max > min ? (currentValue - min) / (max - min) : 0f;
        float thumbX = left + fraction * (right - left);
        canvas.drawRect(left, centerY - half, right, centerY + half, trackPaint);
        canvas.drawRect(left, centerY - half, thumbX, centerY + half, fillPaint);
        canvas.drawCircle(thumbX, centerY, radius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        if (detector.onTouchEvent(event)) return true;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
            moveTo(event.getX());
        }
        return true;
    }
}
