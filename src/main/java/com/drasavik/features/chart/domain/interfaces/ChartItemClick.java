/*
 * Callback for a tapped chart tile, receiving its Category and the tile's GridChartType.
 */
package com.drasavik.features.chart.domain.interfaces;

import com.drasavik.data.datamodels.Category;
import com.drasavik.features.chart.domain.adapters.GridChartAdapter;

public interface ChartItemClick {
    void onChartItemClick(Category category, GridChartAdapter.GridChartType type);
}
