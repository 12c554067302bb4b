package com.valrerex.statusdownloaderforwhatsappnew.Other;

import android.support.v4.app.f;
import android.support.v4.app.k;
import android.support.v4.app.o;

import java.util.ArrayList;
import java.util.List;

/**
 * fragments and titles are parallel lists, and index i in both describes the same page, in the
 * order added.
 */
public class StatusPagerAdapter extends o {

    private final List<f> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();


    public StatusPagerAdapter(k fm) {
        super(fm);
    }

    @Override
    public f a(int position) {
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }
    /**
     * Appends to both lists together so they keep the same length and stay aligned.
     */
    public void addFragment(f fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public CharSequence c(int position) {
        return titles.get(position);
    }
}
