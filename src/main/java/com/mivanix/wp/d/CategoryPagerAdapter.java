/*
 * Gives a ViewPager the fragments collected by addFragment: position i is the i-th fragment added.
 * FragmentStatePagerAdapter saves and destroys pages that leave the pager.
 */
package com.mivanix.wp.d;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager pages made of fragments, in the order they were added (slides and gallery pages).
 */
public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    public CategoryPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    /**
     * Appends at the end; once the pager has read the count, a change needs notifyDataSetChanged,
     * which this method does not call.
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        // Valid positions run from 0 to getCount() - 1; anything else throws
        // IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
