/*
 * Draws DOT_COUNT dots evenly spaced across the padded width and one ball whose x is set by h;
 * nothing here writes h, which is left to MetaballAnimation. The animation is made and started on
 * attach and cleared on detach.
 */
package hd.wallpaper.live.parallax.MyViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import app.zoom.view.MetaballAnimation;

/**
 * Loading indicator: a ball moves to and fro over a row of dots, growing where it meets one. h is
 * the animation's progress from 0 to 1, driven by MetaballAnimation while the view is attached.
 */
public class MetaballView extends View {
    public static final int DOT_COUNT = 4;

    public float h;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public MetaballAnimation animation;

    public MetaballView(Context context) {
        this(context, null);
    }

    public MetaballView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MetaballView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#1E88E5"));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animation = new MetaballAnimation(this);
        animation.setDuration(2500);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        startAnimation(animation);
    }

    @Override
    protected void onDetachedFromWindow() {
        clearAnimation();
        animation = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // The base radius is capped by both a quarter of the height and a sixteenth of the width,
        // so the dots fit their slots.
        float radius = Math.min(getHeight() / 4f, width / (DOT_COUNT * 4f));
        float step = width / DOT_COUNT;
        // h 0 puts the ball on the first dot's centre and h 1 on the last; with width 400 and no
        // padding the step is 100, centres run from 50 to 350, and h 0.5 gives 200.
        float ballX = getPaddingLeft() + step / 2f + h * step * (DOT_COUNT - 1);
        for (int i = 0; i < DOT_COUNT; i++) {
            float dotX = getPaddingLeft() + step / 2f + i * step;
            canvas.drawCircle(dotX, centerY, radius * 0.6f, paint);
        }
        float nearest = Math.abs((ballX - getPaddingLeft() - step / 2f) % step);
        // closeness is 1 on a dot and 0 halfway between two: at x 150 it is 1, so the ball is 1.3
        // times the base radius; at 200 it is 0, so the ball keeps the base radius.
        float closeness = 1f - Math.min(nearest, step - nearest) / (step / 2f);
        canvas.drawCircle(ballX, centerY, radius * (1f + 0.3f * closeness), paint);
    }
}
