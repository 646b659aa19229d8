package com.solmelia.wifimaster;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages come straight from the given list, so position i shows ListFragment.get(i). The page count
 * is the list size.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    List<Fragment> ListFragment;

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> ListFragment) {
        super(fm);
        this.ListFragment = ListFragment;
    }

    @Override
    public Fragment getItem(int position) {
        return this.ListFragment.get(position);

    }

    @Override
    public int getCount() {
        return this.ListFragment.size();
    }

}
