/*
 * Adapter that turns a list of Category items into square category cells with a single view type:
 * onCreateViewHolder inflates the square layout into an ItemCategoryViewHolder, and
 * onBindViewHolder hands that holder the Category at the bound position.
 */
package com.drasavik.features.home.domain.adapters.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasavik.R;
import com.drasavik.commons.bases.AbsRecyclerAdapter;
import com.drasavik.data.datamodels.Category;
import com.drasavik.features.home.domain.viewholders.ItemCategoryViewHolder;

import java.util.List;

public class HomeCategoryAdapter extends AbsRecyclerAdapter<Category, RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    /**
     * The given list is assigned to the inherited data field by reference, so later changes to it
     * show up here. The inflater is created once and reused for every cell.
     */
    public HomeCategoryAdapter(Context context, List<Category> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_category_square, parent, false);
        return new ItemCategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is skipped for any other holder type, so a holder of a different class is left
        // unchanged rather than failing a cast.
        if (holder instanceof ItemCategoryViewHolder && data.get(position) instanceof Category) {
            ItemCategoryViewHolder newHolder = (ItemCategoryViewHolder) holder;
            newHolder.setData(data.get(position));
        }
    }

}
