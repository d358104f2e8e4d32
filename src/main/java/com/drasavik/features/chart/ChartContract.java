/*
 * Defines the chart screen's contract: the presenter loads all categories and handles a tap on one
 * category with its grid type, and the view receives the category list to display.
 */
package com.drasavik.features.chart;

import com.drasavik.commons.bases.BasePresenter;
import com.drasavik.commons.bases.BaseView;
import com.drasavik.data.datamodels.Category;
import com.drasavik.features.chart.domain.adapters.GridChartAdapter;

import java.util.List;

public interface ChartContract {
    interface Presenter extends BasePresenter {
        void loadAllItem();

        void onChartItemClick(Category chart, GridChartAdapter.GridChartType type);
    }

    interface View extends BaseView<Presenter> {
        void populateData(List<Category> categoryList);

    }
}
