/*
 * Backs a tabbed pager with one search page per SearchType, in the order of the given list. All
 * page fragments are built once in the constructor, getItem returns those same instances, and page
 * titles come from string resources chosen by type.
 */
package com.drasavik.features.search.domain.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseFragment;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.data.datamodels.SearchType;
import com.drasavik.features.search.SearchPageFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchPageViewPagerAdapter extends FragmentStatePagerAdapter {

    private final List<BaseFragment> fragments = new ArrayList<>();
    private final List<SearchType> data;

    public SearchPageViewPagerAdapter(FragmentManager fm, List<SearchType> data) {
        super(fm);
        this.data = data;
        // getCount reads the live list, but fragments is filled only here. The list must therefore
        // keep its constructor-time size, or getItem can go out of range.
        for (int i = 0; i < data.size(); i++) {
            SearchType searchType = data.get(i);
            SearchPageFragment fragment = SearchPageFragment.newInstance(searchType);
            fragments.add(fragment);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (data.get(position)) {
            case STORIES:
                return ResUtils.getString(R.string.Stories);
            case AUTHORS:
                return ResUtils.getString(R.string.Authors);
            case TAGS:
                return ResUtils.getString(R.string.Tags);
            case READING_LIST:
                return ResUtils.getString(R.string.tab_reading_list);
            case MY_LIBRARY:
                return ResUtils.getString(R.string.tab_my_library);
            case MY_WORKS:
                return ResUtils.getString(R.string.tab_my_work);
            // Every SearchType not listed above gets the Downloaded title.
            default:
                return ResUtils.getString(R.string.Downloaded);
        }
    }
}
