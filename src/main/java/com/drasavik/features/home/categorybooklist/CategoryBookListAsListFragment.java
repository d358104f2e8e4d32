/*
 * Shows one tab per category in a ViewPager. The category list comes from the host activity and
 * the starting category id from the fragment's arguments. Selecting a page writes its category id
 * back to the activity, so a later mode switch reopens it. On resume the fragment jumps to the
 * category in its arguments again, unless an OnBookItemClick event has marked that a book was just
 * opened, in which case the current tab is kept.
 */
package com.drasavik.features.home.categorybooklist;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseActivity;
import com.drasavik.commons.bases.BaseFragment;
import com.drasavik.data.datamodels.Category;
import com.drasavik.data.datamodels.CompoundObject;
import com.drasavik.features.home.categorybooklist.events.OnBookItemClick;
import com.drasavik.features.home.domain.adapters.categories.CategoryBookListViewPagerAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CategoryBookListAsListFragment extends BaseFragment implements CategoryBookListContract.View {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    CategoryBookListViewPagerAdapter adapter;
    private List<Category> allCategory;
    private long initCategoryId = -1L; // category to jump to initially; -1 keeps the current page
    private boolean keepTheState = false; // if click a book then go back, keep the same view

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_category_list_detail;
    }

    @Override
    protected void init() {
        // Must run first, because the adapter below is built from the allCategory that getData
        // reads from the host.
        getData();
        showToolbar();
        adapter = new CategoryBookListViewPagerAdapter(getChildFragmentManager(), allCategory);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position indexes allCategory directly, the same list the adapter was built from.
                if (allCategory != null)
                    ((CategoryBookListActivity) mActivity).setDefaultCategory(allCategory.get(position).getId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.tab_indicator_category));
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the pager's adapter, so it comes after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        jumpToAppropriateTab();
    }

    @Override
    public void onStart() {
        super.onStart();
        registerEventBus();
    }

    @Override
    public void onStop() {
        super.onStop();
        unRegisterEventBus();
    }

    private void showToolbar() {
        mActivity.hideAllToolbarViews();
        mActivity.toolbarTitle.setVisibility(View.VISIBLE);
        ((BaseActivity) mActivity).backIcon.setVisibility(View.VISIBLE);
        mActivity.filterIcon.setVisibility(View.VISIBLE);
        mActivity.showAsGridBtn.setVisibility(View.VISIBLE);
    }

    private void jumpToAppropriateTab() {
        // -1 leaves the pager on its current page.
        if (initCategoryId == -1) return;

        viewPager.setCurrentItem(findPositionById());
    }

    private int findPositionById() {
        // Linear search over the adapter data. For ids [3, 7, 9] and initCategoryId 7 it returns
        // 1; an id that isn't present returns 0, the first tab.
        for (int i = 0; i < adapter.getAllData().size(); i++) {
            if (adapter.getAllData() == null) return 0;
            if (adapter.getAllData().get(i).getId() == initCategoryId) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void setPresenter(CategoryBookListContract.Presenter presenter) {

    }

    @Override
    public void showProgressBar(boolean show) {

    }

    @Override
    public void initRecyclerViewPick() {

    }

    @Override
    public void appendAllBooks(List<CompoundObject> allBooks) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!keepTheState) {
            getData();
            jumpToAppropriateTab();
        }
        // Reset after every resume, so only the resume that directly follows a book click skips
        // the jump.
        keepTheState = false;
    }

    private void getData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A bundle without the key yields 0 rather than -1, which still triggers a jump; the
            // activity always puts the key.
            initCategoryId = bundle.getLong("init_category_id");
        }
        // Read through the host's getter, so the host must be a CategoryBookListActivity or this
        // cast throws.
        allCategory = ((CategoryBookListActivity)mActivity).getAllCategory();
    }

    @Override
    public void populateData(List<Category> data) {

    }

    // filter
    @Override
    public void updateFilteredList(List<CompoundObject> list) {

    }

    @Override
    public void disableContinue() {

    }

    @Override
    public void enableContinue() {

    }

    @Override
    public void startStarter() {

    }

    @Override
    public void finish() {
        mActivity.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookItemClick(OnBookItemClick event) {
        keepTheState = true;
    }

    @Override
    public void initRecyclerView() {

    }

    @Override
    public void showPickCategoryViews() {

    }
}
