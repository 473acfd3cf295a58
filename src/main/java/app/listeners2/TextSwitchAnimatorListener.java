/*
 * Animation end callback that swaps an intro screen's heading and body text to the entry at index
 * and fades them back in. Kind 0 drives AppTourismActivity and any other kind drives
 * WatchTutorialActivity. The owner must be of the matching type, or the cast fails. The index is
 * fixed at construction, so each listener serves a single page change.
 */
package app.listeners2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import hd.wallpaper.live.parallax.Activity.AppTourismActivity;
import hd.wallpaper.live.parallax.Activity.WatchTutorialActivity;

import java.util.ArrayList;

public final class TextSwitchAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Position in the owner's heading and body lists; both lists are read at the same position.
     */
    public final int index;
    public final int kind;
    public final ThemedActivity owner;

    public TextSwitchAnimatorListener(ThemedActivity themedActivity, int i, int i2) {
        this.kind = i2;
        this.owner = themedActivity;
        this.index = i;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        int i = this.kind;
        ThemedActivity themedActivity = this.owner;
        int index = this.index;
        switch (i) {
            case 0:
                AppTourismActivity appTourismActivity = (AppTourismActivity) themedActivity;
                super.onAnimationEnd(animator);
                try {
                    ArrayList headings = appTourismActivity.headings;
                    // Text changes only when both lists exist. An index past either list throws;
                    // the catch prints it and the old text stays on screen.
                    if (headings != null && appTourismActivity.paragraphs != null) {
                        appTourismActivity.headingsTV.setText((CharSequence) headings.get(index));
                        appTourismActivity.textTV.setText((CharSequence) appTourismActivity.paragraphs.get(index));
                        appTourismActivity.setAlphaAnimation2(appTourismActivity.textView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                WatchTutorialActivity watchTutorialActivity = (WatchTutorialActivity) themedActivity;
                super.onAnimationEnd(animator);
                try {
                    ArrayList tutorialHeadings = watchTutorialActivity.titles;
                    if (tutorialHeadings != null && watchTutorialActivity.bodies != null) {
                        watchTutorialActivity.headingTV.setText((CharSequence) tutorialHeadings.get(index));
                        watchTutorialActivity.bodyTV.setText((CharSequence) watchTutorialActivity.bodies.get(index));
                        // Unlike the tour branch, the tutorial fades the heading container and the
                        // body separately.
                        watchTutorialActivity.setAlphaAnimation2(watchTutorialActivity.text_layout);
                        watchTutorialActivity.setAlphaAnimation2(watchTutorialActivity.bodyTV);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                return;
        }
    }
}
