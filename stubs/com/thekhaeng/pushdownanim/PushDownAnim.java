// Stand-in for PushDownAnim (com.github.thekhaeng:pushdown-anim-click, not served): a small working
// replacement written from what the app calls. A view given to it shrinks a little while pressed and
// springs back on release; its click listener still gets the click. PushDownAnimList applies the same to several views.
package com.thekhaeng.pushdownanim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class PushDownAnim {
    public static final float DEFAULT_PUSH_SCALE = 0.97f;
    public static final long DEFAULT_PUSH_DURATION = 50;
    public static final long DEFAULT_RELEASE_DURATION = 125;
    public static final AccelerateDecelerateInterpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    private final View view;
    private float scale = DEFAULT_PUSH_SCALE;
    private long durationPush = DEFAULT_PUSH_DURATION;
    private long durationRelease = DEFAULT_RELEASE_DURATION;
    private TimeInterpolator interpolatorPush = DEFAULT_INTERPOLATOR;
    private TimeInterpolator interpolatorRelease = DEFAULT_INTERPOLATOR;

    private PushDownAnim(View view) {
        this.view = view;
        view.setClickable(true);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        animateTo(v, scale, durationPush, interpolatorPush);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        animateTo(v, 1f, durationRelease, interpolatorRelease);
                        break;
                    default:
                }
                // The view's own handling still runs, so it keeps sending its click.
                return false;
            }
        });
    }

    public static PushDownAnim setPushDownAnimTo(View view) {
        return new PushDownAnim(view);
    }

    /** Every given view gets the press effect; the list's settings apply to all of them. */
    public static PushDownAnimList setPushDownAnimTo(View... views) {
        PushDownAnimList list = new PushDownAnimList();
        for (View view : views) {
            list.add(new PushDownAnim(view));
        }
        return list;
    }

    private static void animateTo(View view, float to, long duration, TimeInterpolator interpolator) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, to), ObjectAnimator.ofFloat(view, View.SCALE_Y, to));
        set.setDuration(duration);
        set.setInterpolator(interpolator);
        set.start();
    }

    public PushDownAnim setScale(float scale) {
        this.scale = scale;
        return this;
    }

    public PushDownAnim setDurationPush(long duration) {
        this.durationPush = duration;
        return this;
    }

    public PushDownAnim setDurationRelease(long duration) {
        this.durationRelease = duration;
        return this;
    }

    public PushDownAnim setInterpolatorPush(TimeInterpolator interpolator) {
        this.interpolatorPush = interpolator;
        return this;
    }

    public PushDownAnim setInterpolatorRelease(TimeInterpolator interpolator) {
        this.interpolatorRelease = interpolator;
        return this;
    }

    public PushDownAnim setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
        return this;
    }
}
