/*
 * Runs a view change tied to an animation, chosen by an integer type fixed at construction. Type 0
 * hides both views when the animation ends. Type 1 makes both views visible but fully transparent
 * when it starts, so the animation can change their alpha from zero. Type 2 closes a drawer
 * without animating once the animation ends, then sets the drawer's scrim colour. Any other type
 * only runs the default adapter callbacks.
 */
package app.listeners2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerAnimListener extends AnimatorListenerAdapter {

    /**
     * Read by both callbacks; each of types 0, 1 and 2 acts in only one of the two events.
     */
    public final int animationType;
    public final ViewGroup parent;
    public final View child;

    public DrawerAnimListener(int i, View view, ViewGroup viewGroup) {
        this.animationType = i;
        this.parent = viewGroup;
        this.child = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (animationType) {
            case 0:
                // Types 0 and 1 cast both views to RelativeLayout, so other view classes throw
                // ClassCastException here.
                super.onAnimationEnd(animator);
                ((RelativeLayout) this.parent).setVisibility(View.GONE);
                ((RelativeLayout) this.child).setVisibility(View.GONE);
                return;
            // Type 2 needs the parent to be a DrawerLayout and the child to be one of its drawers;
            // passing false closes the drawer at once, with no second animation.
            case 2:
                View view = this.child;
                DrawerLayout drawerLayout = (DrawerLayout) this.parent;
                drawerLayout.closeDrawer(view, false);
                drawerLayout.setScrimColor(-1728053248);
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (animationType) {
            case 1:
                super.onAnimationStart(animator);
                ((RelativeLayout) this.parent).setVisibility(View.VISIBLE);
                ((RelativeLayout) this.parent).setAlpha(0.0f);
                ((RelativeLayout) this.child).setVisibility(View.VISIBLE);
                ((RelativeLayout) this.child).setAlpha(0.0f);
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
