/*
 * Builds chart tiles for a grid of Category entries, one ChartViewHolder per item. getItemViewType
 * maps each category's id to a GridChartType and also stores it in the shared type field.
 * onCreateViewHolder then hands that stored type to the new holder, so holder creation relies on
 * the type from the most recent getItemViewType call. Binding passes the category at each position
 * to its holder.
 */
package com.drasavik.features.chart.domain.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasavik.R;
import com.drasavik.commons.bases.AbsRecyclerAdapter;
import com.drasavik.data.datamodels.Category;
import com.drasavik.features.chart.domain.interfaces.ChartItemClick;
import com.drasavik.features.chart.domain.viewholders.ChartViewHolder;

public class GridChartAdapter extends AbsRecyclerAdapter<Category, RecyclerView.ViewHolder> {

    private Context context;
    private ChartItemClick listener;

    /**
     * Starts at CATEGORY and is overwritten on every getItemViewType call.
     */
    private GridChartType type = GridChartType.CATEGORY;

    public GridChartAdapter(Context context, ChartItemClick listener) {
        this.context = context;
        this.listener = listener;
    }

    public enum GridChartType {
        /**
         * These numbers are what getItemViewType returns, so they act as the RecyclerView view
         * type codes; an id of -2 yields 0.
         */
        TOP_BOOKS(0), TOP_AUTHORS(1), CATEGORY(2);

        private final int value;

        private GridChartType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    // Special ids mark the top books (-2) and top authors (-1) entries
    @Override
    public int getItemViewType(int position) {
        if (data.get(position).getId() == -2) {
            type = GridChartType.TOP_BOOKS;
        } else if (data.get(position).getId() == -1) {
            type = GridChartType.TOP_AUTHORS;
        } else {
            type = GridChartType.CATEGORY;
        }
        return type.getValue();
    }

    @Override
    public ChartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chart, parent, false);
        return new ChartViewHolder(view, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ChartViewHolder) holder).setData(getItem(position));
    }
}
