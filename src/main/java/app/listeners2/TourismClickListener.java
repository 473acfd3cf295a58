/*
 * Button handler for the app tour. Kind 0 skips the tour; any other kind moves to the next slide,
 * or finishes after the last one. Finishing always sets RESULT_OK (-1) with an empty intent.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import hd.wallpaper.live.parallax.Activity.AppTourismActivity;

public final class TourismClickListener implements View.OnClickListener {
    public final AppTourismActivity activity;
    public final int kind;

    public TourismClickListener(AppTourismActivity appTourismActivity, int i) {
        this.kind = i;
        this.activity = appTourismActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        AppTourismActivity appTourismActivity = this.activity;
        switch (i) {
            case 0:
                int startIndex = AppTourismActivity.START_INDEX;
                appTourismActivity.getClass();
                appTourismActivity.setResult(-1, new Intent());
                appTourismActivity.finish();
                return;
            default:
                // With 4 images, from page 2 the next index is 3, which is below 4, so the pager
                // scrolls. From page 3 it is 4, and the tour ends.
                int currentItem = appTourismActivity.viewPager.getCurrentItem() + 1;
                if (currentItem < appTourismActivity.imageIds.length) {
                    appTourismActivity.viewPager.setCurrentItem(currentItem, true);
                    // fadeOut starts the text swap for the new page alongside the smooth scroll.
                    appTourismActivity.fadeOut(currentItem, appTourismActivity.textView);
                    return;
                } else {
                    appTourismActivity.setResult(-1, new Intent());
                    appTourismActivity.finish();
                    return;
                }
        }
    }
}
