/*
 * Pager adapter backed by two parallel lists, one of fragments and one of tab titles. addFragment
 * is the only place either list grows and it appends to both, so the title at position i belongs
 * to fragment i. getItem, getCount and getPageTitle just index those lists, with the count taken
 * from the fragments list.
 */
package com.valrerex.statusdownloaderforwhatsappnew.Other;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class StatusPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();


    public StatusPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
    /**
     * Fragments and titles must be added together through this method, or the positions of the two
     * lists would drift apart.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
