/*
 * Follows the two-image row's slide-and-fade animation and brings the first image back when it
 * finishes. On end it resets the image's position and fades it in. A row that is no longer
 * selected gets a short fade. The selected row gets a longer fade whose AnimatorRestartListener
 * starts the whole animation again, which makes a loop. The cancelled flag stops both fades after
 * a cancel.
 */
package app.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import hd.wallpaper.live.parallax.Fragments.DoubleWallpaperFragment;

public final class ItemEntranceListener implements Animator.AnimatorListener {
    public final RecyclerView.ViewHolder holder;
    public final int position;
    /**
     * Set by a cancel and cleared by the next start; Android's animator calls onAnimationEnd after
     * onAnimationCancel, so this flag keeps a cancelled run from fading in or looping.
     */
    public boolean cancelled;

    public ItemEntranceListener(RecyclerView.ViewHolder holder, int position) {
        super();
        this.holder = holder;
        this.position = position;
    }

    @Override  // android.animation.Animator$AnimatorListener
    public final void onAnimationCancel(Animator animation) {
        this.cancelled = true;
    }

    @Override  // android.animation.Animator$AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        if(!this.cancelled && ((DoubleWallpaperViewHolder)this.holder).imageContainer1 != null) {
            // The selection is read when the animation ends, so if
            // DoubleWallpaperFragment.selectedIndex moved away during the run, this row gets the
            // 400 ms fade and the loop stops.
            if(DoubleWallpaperFragment.selectedIndex != this.position) {
                ((DoubleWallpaperViewHolder)this.holder).imageContainer1.setTranslationY(0f);
                ObjectAnimator.ofFloat(((DoubleWallpaperViewHolder)this.holder).imageContainer1, View.ALPHA, new float[]{0f, 1f}).setDuration(400L).start();
            }
            else {
                ((DoubleWallpaperViewHolder)this.holder).imageContainer1.setTranslationY(0f);
                // An 800 ms fade-in; when it ends, the finished entrance animation is started
                // again after one second.
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(((DoubleWallpaperViewHolder)this.holder).imageContainer1, View.ALPHA, new float[]{0f, 1f}).setDuration(800L);
                fadeIn.start();
                fadeIn.addListener(new AnimatorRestartListener(this, animation));
            }
        }
    }

    @Override  // android.animation.Animator$AnimatorListener
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override  // android.animation.Animator$AnimatorListener
    public final void onAnimationStart(Animator animation) {
        this.cancelled = false;
    }
}
