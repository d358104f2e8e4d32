/*
 * Lists owners in a load-more list and draws every row with one of two layouts, chosen by the Type
 * given at construction. getItemViewType returns that Type's value for all positions.
 * onCreateViewHolder maps the TOP value to the top-author layout and any other value to the
 * search-author layout. Binding hands each holder the owner at its position.
 */
package com.drasavik.features.search.domain.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseLoadMoreAdapter;
import com.drasavik.data.datamodels.Owner;
import com.drasavik.features.search.domain.viewholders.ItemOwnerViewHolder;

public class OwnerAdapter extends BaseLoadMoreAdapter<Owner, ItemOwnerViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    /**
     * The int values serve directly as RecyclerView view types, so they must stay distinct.
     */
    public enum Type {
        TOP(1), SEARCH(2);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private Type type;

    public OwnerAdapter(Context context, Type type) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {
        return type.getValue();
    }

    @Override
    public ItemOwnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        boolean attachToRoot = false;
        View view = inflater.inflate(viewType == Type.TOP.getValue()
                        ? R.layout.item_top_author : R.layout.item_search_author
                , parent
                , attachToRoot);
        return new ItemOwnerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemOwnerViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.setData(getData().get(position));
    }
}
