/*
 * Drives a MetaballView from an Animation: each step writes the interpolated time into the view's
 * h field and invalidates the view so it redraws with that value.
 */
package app.zoom.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import hd.wallpaper.live.parallax.MyViews.MetaballView;

public class MetaballAnimation extends Animation {


    public final MetaballView metaballView;

    public MetaballAnimation(MetaballView metaballView)
    {
        this.metaballView = metaballView;
    }


    @Override
    public void applyTransformation(float interpolatedTime, Transformation t)
    {
        super.applyTransformation(interpolatedTime, t);

        metaballView.h = interpolatedTime;

        metaballView.invalidate();
    }
}
