/*
 * Supplies the three library tabs of a ViewPager, each a LibraryPageFragment built for one
 * GridBookType: reading list, library and my works. getItem and getPageTitle use the same position
 * order, and any position from 2 up falls to the my-works case. Returning POSITION_NONE makes
 * FragmentStatePagerAdapter discard and rebuild every page fragment whenever notifyDataSetChanged
 * is called.
 */
package com.drasavik.features.library.domain.adapters;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.drasavik.R;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.features.library.LibraryPageFragment;

public class LibraryViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Must match the number of cases that getItem and getPageTitle tell apart, counting default as
     * the third.
     */
    private static int NUM_ITEMS = 3;


    public LibraryViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    // Returns total number of pages
    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    // Returns the fragment to display for that page
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return LibraryPageFragment.newInstance(GridBookAdapter.GridBookType.READING_LIST);
            case 1:
                return LibraryPageFragment.newInstance(GridBookAdapter.GridBookType.LIBRARY);
            default:
                return LibraryPageFragment.newInstance(GridBookAdapter.GridBookType.MY_WORKS);
        }
    }

    // Returns the page title for the top indicator
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return ResUtils.getString(R.string.tab_reading_list);
            case 1:
                return ResUtils.getString(R.string.tab_my_library);
            default:
                return ResUtils.getString(R.string.tab_my_work);
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Tells the pager that no existing fragment keeps its place, so any data change recreates
        // all pages through getItem.
        return POSITION_NONE;
    }
}
