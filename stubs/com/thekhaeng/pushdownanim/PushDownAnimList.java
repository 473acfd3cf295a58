// Stand-in for PushDownAnim (com.github.thekhaeng:pushdown-anim-click, not served): a small working
// replacement written from what the app calls. The press effect of several views at once; each
// setting is passed on to every view's PushDownAnim.
package com.thekhaeng.pushdownanim;

import android.animation.TimeInterpolator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PushDownAnimList {
    private final List<PushDownAnim> anims = new ArrayList<>();

    void add(PushDownAnim anim) {
        anims.add(anim);
    }

    public PushDownAnimList setScale(float scale) {
        for (PushDownAnim anim : anims) anim.setScale(scale);
        return this;
    }

    public PushDownAnimList setDurationPush(long duration) {
        for (PushDownAnim anim : anims) anim.setDurationPush(duration);
        return this;
    }

    public PushDownAnimList setDurationRelease(long duration) {
        for (PushDownAnim anim : anims) anim.setDurationRelease(duration);
        return this;
    }

    public PushDownAnimList setInterpolatorPush(TimeInterpolator interpolator) {
        for (PushDownAnim anim : anims) anim.setInterpolatorPush(interpolator);
        return this;
    }

    public PushDownAnimList setInterpolatorRelease(TimeInterpolator interpolator) {
        for (PushDownAnim anim : anims) anim.setInterpolatorRelease(interpolator);
        return this;
    }

    public PushDownAnimList setOnClickListener(View.OnClickListener listener) {
        for (PushDownAnim anim : anims) anim.setOnClickListener(listener);
        return this;
    }
}
