/*
 * Shows chart categories in a fixed-column grid and passes taps on to a presenter. init first
 * builds the RecyclerView with its layout manager, padding, spacing decoration and adapter, then
 * creates and starts a ChartPresenter for this fragment. The presenter field is filled only
 * through setPresenter, and populateData pushes the category list into the adapter. Taps arrive
 * through ChartItemClick and go straight to that presenter, so setPresenter must have run before
 * the first tap.
 */
package com.drasavik.features.chart;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.common.base.Preconditions;
import com.drasavik.R;
import com.drasavik.commons.Analytics.MixPanel.MixpanelHelper;
import com.drasavik.commons.bases.BaseFragment;
import com.drasavik.commons.constants.Constants;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.widgets.GridSpacingItemDecoration;
import com.drasavik.data.datamodels.Category;
import com.drasavik.features.chart.domain.adapters.GridChartAdapter;
import com.drasavik.features.chart.domain.interfaces.ChartItemClick;
import com.drasavik.features.starter.StarterActivity;

import java.util.List;

public class ChartFragment extends BaseFragment implements ChartContract.View, ChartItemClick {
    public static final int TOP_CHART = 100;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private GridSpacingItemDecoration itemDecorationGridColumns;
    private GridChartAdapter adapter;
    private ChartContract.Presenter presenter;
    /**
     * Created with the fragment so the page-open event in onViewCreated can be sent without
     * further setup.
     */
    private MixpanelHelper mixpanelHelper = new MixpanelHelper();

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so returning to this fragment records a new page-open event
        // each time.
        mixpanelHelper.trackPageOpened("Charts");
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_chart;
    }

    @Override
    protected void init() {
        initRecyclerView();
        // The new presenter is not kept by this line; the fragment only holds whatever arrives
        // through setPresenter.
        new ChartPresenter(this, getContext()).start();
    }

    private void initRecyclerView() {
        layoutManager = new GridLayoutManager(mActivity, Constants.CHART_COLUMN_SPAN);
        recyclerView.setLayoutManager(layoutManager);
        // main_margin is used on the left, top and right, and chart_bottom_margin on the bottom.
        recyclerView.setPadding(ResUtils.getDimens(R.dimen.main_margin), ResUtils.getDimens(R.dimen.main_margin), ResUtils.getDimens(R.dimen.main_margin), ResUtils.getDimens(R.dimen.chart_bottom_margin));
        // Spacing is computed for the same CHART_COLUMN_SPAN as the layout manager, so decoration
        // and grid agree on the column count.
        itemDecorationGridColumns = new GridSpacingItemDecoration(Constants.CHART_COLUMN_SPAN, ResUtils.getDimens(R.dimen.chart_item_margin), false, 0);
        recyclerView.addItemDecoration(itemDecorationGridColumns);
        adapter = new GridChartAdapter(getContext(), this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Layout manager, padding and spacing are rebuilt here, re-reading the dimension resources
        // so the grid matches the new configuration.
        layoutManager = new GridLayoutManager(mActivity, Constants.CHART_COLUMN_SPAN);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPadding(ResUtils.getDimens(R.dimen.main_margin), ResUtils.getDimens(R.dimen.main_margin), ResUtils.getDimens(R.dimen.main_margin), ResUtils.getDimens(R.dimen.chart_bottom_margin));
        // The old decoration must be removed first; otherwise both decorations would apply and the
        // item spacing would add up.
        recyclerView.removeItemDecoration(itemDecorationGridColumns);
        itemDecorationGridColumns = new GridSpacingItemDecoration(Constants.CHART_COLUMN_SPAN, ResUtils.getDimens(R.dimen.chart_item_margin), false, 0);
        recyclerView.addItemDecoration(itemDecorationGridColumns);
        // Clearing the pool stops views laid out under the old configuration from being reused.
        recyclerView.getRecycledViewPool().clear();
    }

    @Override
    public void setPresenter(ChartContract.Presenter presenter) {
        // A null presenter fails here with a NullPointerException instead of later, when an item
        // is tapped.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void populateData(List<Category> chartGridList) {
        adapter.initData(chartGridList);
    }

    @Override
    public void onChartItemClick(Category chart, GridChartAdapter.GridChartType type) {
        presenter.onChartItemClick(chart, type);
    }

    @Override
    public void showProgressBar(boolean isLoading) {
        showProgressDialog(isLoading);
    }

    /**
     * On every resume the host activity is cast to StarterActivity and asked to show the toolbar
     * and navigation bar with the same value, so hosting this fragment in another activity would
     * throw ClassCastException.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((StarterActivity) mActivity).showToolbar(4);
        ((StarterActivity) mActivity).setNavigationBar(4);
    }
}
