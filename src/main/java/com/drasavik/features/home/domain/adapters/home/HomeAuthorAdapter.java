/*
 * Binds authors to circular author items, one ItemAuthorViewHolder per author. The rows come
 * either from the constructor's list or, with the context-only constructor, from whatever the base
 * class's data holds. Each bind passes the author at that position to its holder.
 */
package com.drasavik.features.home.domain.adapters.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasavik.R;
import com.drasavik.commons.bases.AbsRecyclerAdapter;
import com.drasavik.data.datamodels.Author;
import com.drasavik.features.home.domain.viewholders.ItemAuthorViewHolder;

import java.util.List;

public class HomeAuthorAdapter extends AbsRecyclerAdapter<Author, ItemAuthorViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    public HomeAuthorAdapter(Context context, List<Author> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Does not set data, so this adapter's rows come from the base class's data field.
     */
    public HomeAuthorAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ItemAuthorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_author_circle, parent, false);
        return new ItemAuthorViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ItemAuthorViewHolder holder, int position) {
        // A null entry fails the instanceof test and the holder keeps its previous content.
        if (data.get(position) instanceof Author) {
            holder.setData(data.get(position));
        }
    }

}
