/*
 * Moves the tutorial pager back (action 0) or forward (any other action), and animates the text
 * block and body text toward the new page. Going forward from the last page ends the tutorial.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import hd.wallpaper.live.parallax.Activity.WatchTutorialActivity;

public final class TutorialNavListener implements View.OnClickListener {
    public TutorialNavListener(WatchTutorialActivity watchTutorialActivity, int i) {
        this.action = i;
        this.activity = watchTutorialActivity;
    }

    public final int action;
    public final WatchTutorialActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                WatchTutorialActivity watchTutorialActivity = this.activity;
                int currentItem = watchTutorialActivity.viewPager.getCurrentItem() - 1;
                watchTutorialActivity.viewPager.setCurrentItem(currentItem, true);
                // Both views are animated with the same index the pager was moved to.
                watchTutorialActivity.animateOut(currentItem, watchTutorialActivity.text_layout);
                watchTutorialActivity.animateOut(currentItem, watchTutorialActivity.bodyTV);
                return;
            }
            default: {
                WatchTutorialActivity watchTutorialActivity = this.activity;
                int nextItem = watchTutorialActivity.viewPager.getCurrentItem() + 1;
                // Pages are counted by imageIds. For example, with 3 images, pressing next on item
                // 2 gives 3, which is not below 3, so the activity finishes instead of moving.
                if (nextItem < watchTutorialActivity.imageIds.length) {
                    watchTutorialActivity.viewPager.setCurrentItem(nextItem, true);
                    watchTutorialActivity.animateOut(nextItem, watchTutorialActivity.text_layout);
                    watchTutorialActivity.animateOut(nextItem, watchTutorialActivity.bodyTV);
                    return;
                }
                // Past the last page: close the tutorial
                watchTutorialActivity.setResult(-1, new Intent());
                watchTutorialActivity.finish();
            }
        }
    }
}
