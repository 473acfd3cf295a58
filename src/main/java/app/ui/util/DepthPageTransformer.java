/*
 * Shrinks and fades pager pages as they leave the center; at position 0.5 the scale and alpha are
 * both 0.5.
 */
package app.ui.util;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class DepthPageTransformer implements ViewPager.PageTransformer {
    @Override
    public final void transformPage(View page, float position) {
        float absPos = Math.abs(position);
        float scale = Math.max(0.1f, 1.0f - absPos);
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Cancels the pager's own slide so leaving pages stay in place.
        page.setTranslationX(-position * page.getWidth());
        page.setAlpha(1.0f - absPos);
    }
}
