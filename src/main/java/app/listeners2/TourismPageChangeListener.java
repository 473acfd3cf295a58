/*
 * Keeps the tour's dots, text and buttons in step with the selected page; the scroll callbacks do
 * nothing.
 */
package app.listeners2;

import android.view.View;
import androidx.viewpager.widget.ViewPager;

import hd.wallpaper.live.parallax.Activity.AppTourismActivity;
import hd.wallpaper.live.parallax.R;

public final class TourismPageChangeListener implements ViewPager.OnPageChangeListener {
    public final AppTourismActivity activity;

    public TourismPageChangeListener(AppTourismActivity appTourismActivity) {
        this.activity = appTourismActivity;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int i) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int position) {
        int i = AppTourismActivity.START_INDEX;
        AppTourismActivity appTourismActivity = this.activity;
        appTourismActivity.updateDots(position);
        appTourismActivity.fadeOut(position, appTourismActivity.textView);
        // With 4 images the last position is 3: there the next button reads start and skip is
        // hidden. INVISIBLE keeps the skip button's space, so the layout does not shift. Earlier
        // pages restore next and skip, which matters when paging back from the end.
        if (position == appTourismActivity.imageIds.length - 1) {
            appTourismActivity.next.setText(R.string.start);
            appTourismActivity.skip.setVisibility(View.INVISIBLE);
            return;
        }
        appTourismActivity.next.setText(appTourismActivity.getString(R.string.next));
        appTourismActivity.skip.setVisibility(View.VISIBLE);
    }
}
