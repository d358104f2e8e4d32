/*
 * Supplies a ViewPager with one page fragment per category, built from the category id, and uses
 * the category name as the page title. The list passed in replaces the empty default and
 * getAllData returns that same list, so getCount follows any later changes made to it.
 */
package com.drasavik.features.home.domain.adapters.categories;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.drasavik.data.datamodels.Category;
import com.drasavik.features.home.categorybooklist.CategoryBookListPageFragment;

import java.util.ArrayList;
import java.util.List;

public class CategoryBookListViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<Category> data = new ArrayList<>();

    public CategoryBookListViewPagerAdapter(FragmentManager fragmentManager, List<Category> data) {
        super(fragmentManager);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Fragment getItem(int position) {
        return CategoryBookListPageFragment.newInstance(data.get(position).getId());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).getName();
    }

    public List<Category> getAllData() {
        return data;
    }

    /**
     * to support fragment update
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as gone, so after notifyDataSetChanged the pager
        // destroys all fragments and rebuilds them through getItem.
        return POSITION_NONE;
    }
}
