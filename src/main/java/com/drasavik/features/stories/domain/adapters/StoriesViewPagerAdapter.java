/*
 * Feeds a pager from a fragment list supplied by the caller. The page count and the pages come
 * straight from that list, and titles are chosen by position. The FragmentStatePagerAdapter base
 * saves and removes the state of off-screen pages through the given FragmentManager.
 */
package com.drasavik.features.stories.domain.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.drasavik.R;
import com.drasavik.commons.utils.ResUtils;

import java.util.List;

public class StoriesViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public StoriesViewPagerAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    // Pages come in the order StoriesActivity adds them: published, then drafts
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return ResUtils.getString(R.string.tab_published);
            // Every position except 0 gets the drafts title, so a third page would also be titled
            // as drafts.
            default:
                return ResUtils.getString(R.string.tab_drafts);
        }
    }
}
