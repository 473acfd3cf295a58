/*
 * Pager adapter that shows one image slide per entry of the owner's imageIds array: the app tour
 * when kind is 0, the tutorial otherwise. Each page is a slide_4k view inflated into the container
 * and returned as its own key. That is why isViewFromObject compares by identity and destroyItem
 * removes the object as a view. The two kinds share this page lifecycle and differ only in which
 * image view of the slide shows the picture.
 */
package app.listeners2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import hd.wallpaper.live.parallax.Activity.AppTourismActivity;
import hd.wallpaper.live.parallax.Activity.WatchTutorialActivity;
import hd.wallpaper.live.parallax.R;

public final class TutorialPagerAdapter extends PagerAdapter {
    public final ThemedActivity owner;

    public TutorialPagerAdapter(ThemedActivity themedActivity, int i) {
        this.kind = i;
        this.owner = themedActivity;
    }

    /**
     * Fixed at construction. It must match the owner's type, since getCount and instantiateItem
     * cast owner according to it.
     */
    public final int kind;

    @Override // androidx.viewpager.widget.PagerAdapter
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        switch (this.kind) {
            case 0:
                viewGroup.removeView((View) obj);
                return;
            default:
                viewGroup.removeView((View) obj);
                return;
        }
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final int getCount() {
        switch (this.kind) {
            case 0:
                // A null array gives zero pages instead of failing.
                int[] tourImages = ((AppTourismActivity) this.owner).imageIds;
                if (tourImages != null) {
                    return tourImages.length;
                }
                return 0;
            default:
                int[] tutorialImages = ((WatchTutorialActivity) this.owner).imageIds;
                if (tutorialImages != null) {
                    return tutorialImages.length;
                }
                return 0;
        }
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        switch (this.kind) {
            case 0:
                AppTourismActivity appTourismActivity = (AppTourismActivity) this.owner;
                // Inflated without attaching, because the adapter adds the view itself just below.
                // The tour shows its picture in the img view as laid out.
                View slide = ((LayoutInflater) appTourismActivity.getSystemService("layout_inflater")).inflate(R.layout.slide_4k, viewGroup, false);
                ((ImageView) slide.findViewById(R.id.img)).setImageResource(appTourismActivity.imageIds[i]);
                viewGroup.addView(slide);
                return slide;
            default:
                WatchTutorialActivity watchTutorialActivity = (WatchTutorialActivity) this.owner;
                View tutorialSlide = ((LayoutInflater) watchTutorialActivity.getSystemService("layout_inflater")).inflate(R.layout.slide_4k, viewGroup, false);
                // The tutorial shows img1 and hides img, so each slide displays only one image.
                ImageView imageView = (ImageView) tutorialSlide.findViewById(R.id.img1);
                imageView.setVisibility(View.VISIBLE);
                ((ImageView) tutorialSlide.findViewById(R.id.img)).setVisibility(View.GONE);
                imageView.setImageResource(watchTutorialActivity.imageIds[i]);
                viewGroup.addView(tutorialSlide);
                return tutorialSlide;
        }
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final boolean isViewFromObject(View view, Object obj) {
        switch (this.kind) {
            case 0:
                return view == obj;
            default:
                return view == obj;
        }
    }
}
