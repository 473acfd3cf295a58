/*
 * Pager adapter that serves fragments from a list callers fill after construction; the page count
 * follows the list size, and each page is looked up by its index.
 */
package app.listeners2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class FragmentTabsAdapter extends FragmentPagerAdapter {

    /**
     * getItem casts each entry to Fragment, so every index below getCount must hold one.
     */
    public final ArrayList fragments;
    public final ArrayList titles;

    public FragmentTabsAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragments = new ArrayList();
        this.titles = new ArrayList();
    }

    @Override
    public final Fragment getItem(int i) {
        return (Fragment) this.fragments.get(i);
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    /**
     * Returns null for every page, so this adapter supplies no tab titles.
     */
    @Override
    public final CharSequence getPageTitle(int i) {
        return null;
    }
}
