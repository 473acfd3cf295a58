/*
 * Fragment pager that builds a ThemeFragment for each position, but takes its page count and
 * titles from the fragments list. That list starts empty, so no pages show until entries are
 * added.
 */
package app.listeners2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import hd.wallpaper.live.parallax.Fragments.ThemeFragment;

import java.util.ArrayList;

public final class ThemeFragmentPagerAdapter extends FragmentPagerAdapter {
    public final ArrayList fragments;

    public ThemeFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragments = new ArrayList();
    }

    @Override // androidx.fragment.app.FragmentPagerAdapter
    public final Fragment getItem(int i) {
        // Positions 0, 1 and 2 map to the same theme index. Position 3 and any higher one get 3,
        // so position 5 also gets 3.
        return i != 0 ? i != 1 ? i != 2 ? ThemeFragment.newInstance(3) : ThemeFragment.newInstance(2) : ThemeFragment.newInstance(1) : ThemeFragment.newInstance(0);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final int getCount() {
        return this.fragments.size();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final CharSequence getPageTitle(int i) {
        return (CharSequence) this.fragments.get(i);
    }
}
