/*
 * Binds a list of categories to grid cells, each inflated from the category layout and given the
 * Category at its position. The isPick flag is fixed at construction and passed to every view
 * holder.
 */
package com.drasavik.features.home.domain.adapters.categories;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasavik.R;
import com.drasavik.commons.bases.AbsRecyclerAdapter;
import com.drasavik.data.datamodels.Category;
import com.drasavik.features.home.domain.viewholders.ItemCategoryGridViewHolder;

import java.util.List;

public class CategoryBookListGridsAdapter extends AbsRecyclerAdapter<Category, RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private boolean isPick = false;

    /**
     * Sets neither data nor isPick, so isPick stays false and the rows come from whatever the base
     * class's data field holds.
     */
    public CategoryBookListGridsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public CategoryBookListGridsAdapter(Context context, List<Category> data, boolean isPick) {
        this.context = context;
        this.data = data;
        this.isPick = isPick;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_category, parent, false);
        // Every holder gets the same isPick value, so picking mode applies to the whole grid at
        // once.
        return new ItemCategoryGridViewHolder(view, isPick);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unbound.
        if (holder instanceof ItemCategoryGridViewHolder) {
            ((ItemCategoryGridViewHolder) holder).setData(data.get(position));
        }
    }
}
