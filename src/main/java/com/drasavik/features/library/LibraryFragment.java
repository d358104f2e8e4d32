/*
 * Shows the library screen as tabs over a view pager whose pages come from a child-fragment
 * adapter. init connects the adapter, pager and tabs, and keeps the adapter so onActivityResult
 * can refresh the pages after an OK archive result. Each resume sets the StarterActivity
 * navigation bar and toolbar to 2, and each pause posts a clear-long-click event.
 */
package com.drasavik.features.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.drasavik.R;
import com.drasavik.commons.Analytics.MixPanel.MixpanelHelper;
import com.drasavik.commons.bases.BaseFragment;
import com.drasavik.features.archive.ArchiveActivity;
import com.drasavik.features.library.domain.adapters.LibraryViewPagerAdapter;
import com.drasavik.features.library.domain.events.OnClearLongClick;
import com.drasavik.features.starter.StarterActivity;

import org.greenrobot.eventbus.EventBus;

public class LibraryFragment extends BaseFragment {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private LibraryViewPagerAdapter viewPagerAdapter;

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs in onCreateView, so the event is sent each time the view is created, not once per
        // fragment instance.
        new MixpanelHelper().trackPageOpened("Library");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void init() {
        // The child fragment manager makes the page fragments belong to this fragment.
        viewPagerAdapter = new LibraryViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        // Comes after setAdapter so the tabs can be built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Posted on the default bus at every pause so subscribers can drop long-click state.
        EventBus.getDefault().post(new OnClearLongClick());
    }

    @Override
    public void onResume() {
        super.onResume();
        ((StarterActivity) mActivity).setNavigationBar(2);
        ((StarterActivity) mActivity).showToolbar(2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and non-OK results leave the pages as they are.
        if (requestCode == ArchiveActivity.ARCHIVE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            viewPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_library;
    }
}
