/*
 * Replaces the progress drawable with a two-layer one built in code; the constructor applies a
 * grey track and a blue fill, and either setter rebuilds it with new colours.
 */
package hd.wallpaper.live.parallax.MyViews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar with rounded ends: a track in the background colour and the progress
 * part in the progress colour (the download bars).
 */
public class RoundedHorizontalProgressBar extends ProgressBar {

    public RoundedHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public RoundedHorizontalProgressBar(Context context, AttributeSet attrs) {
        // Falls back to the platform horizontal style so the bar is not drawn as a spinner.
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public RoundedHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(false);
        setProgressColors(Color.parseColor("#E0E0E0"), Color.parseColor("#1E88E5"));
    }

    public void setProgressColors(int backgroundColor, int progressColor) {
        // A radius of 50 dp, well above half the height of a thin bar, rounds its ends into half
        // circles.
        float radius = 50 * getResources().getDisplayMetrics().density;
        GradientDrawable track = new GradientDrawable();
        track.setCornerRadius(radius);
        track.setColor(backgroundColor);
        GradientDrawable bar = new GradientDrawable();
        bar.setCornerRadius(radius);
        bar.setColor(progressColor);
        // The fill is wrapped in a ClipDrawable clipped from the start edge, so only the share set
        // by the current progress level shows.
        LayerDrawable layers = new LayerDrawable(new Drawable[]{track, new ClipDrawable(bar, Gravity.START, ClipDrawable.HORIZONTAL)});
        // These ids are how ProgressBar finds the track and the layer whose level follows the
        // progress.
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.progress);
        setProgressDrawable(layers);
    }

    public void setColors(int backgroundColor, int progressColor) {
        setProgressColors(backgroundColor, progressColor);
    }
}
