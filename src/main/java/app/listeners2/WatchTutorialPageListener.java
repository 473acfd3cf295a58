/*
 * Page-change listener for the tutorial pager: on each newly selected page it updates the dots,
 * animates the title and body views, fades the skip button, and labels the bottom button with the
 * finish string on the last page and the next string elsewhere. Only onPageSelected does any work.
 */
package app.listeners2;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import hd.wallpaper.live.parallax.Activity.WatchTutorialActivity;
import hd.wallpaper.live.parallax.R;

public final class WatchTutorialPageListener implements ViewPager.OnPageChangeListener {
    public final WatchTutorialActivity activity;

    public WatchTutorialPageListener(WatchTutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
        int i2 = WatchTutorialActivity.defaultValue;
        WatchTutorialActivity activity = this.activity;
        activity.setupDots(i);
        activity.animateOut(i, activity.text_layout);
        activity.animateOut(i, activity.bodyTV);
        TextView textView = (TextView) activity.findViewById(R.id.next_txt);
        // The skip button is hidden on the first page only
        if (i == 0) {
            activity.skipButton.animate().alpha(0.0f).setDuration(300).setListener(new FadeAnimationListener(this, 0));
        } else {
            activity.skipButton.animate().alpha(1.0f).setDuration(300).setListener(new FadeAnimationListener(this, 1));
        }
        // The last page is imageIds.length - 1; with 4 images, page 3 shows the finish label and
        // pages 0 to 2 show next.
        if (i == activity.imageIds.length - 1) {
            textView.setText(activity.getResources().getString(R.string.finish));
        } else {
            textView.setText(activity.getString(R.string.next));
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
