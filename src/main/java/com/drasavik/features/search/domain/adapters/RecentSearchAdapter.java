/*
 * Shows recent search entries using one row layout for every position, and gives each holder the
 * entry at its position. The constructor's list is stored by reference in the inherited data
 * field, so changes to that list appear here once the adapter is notified.
 */
package com.drasavik.features.search.domain.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasavik.R;
import com.drasavik.commons.bases.AbsRecyclerAdapter;
import com.drasavik.data.datamodels.RecentSearch;
import com.drasavik.features.search.domain.viewholders.RecentSearchViewHolder;

import java.util.List;

public class RecentSearchAdapter extends AbsRecyclerAdapter<RecentSearch, RecentSearchViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    public RecentSearchAdapter(Context context, List<RecentSearch> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecentSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        boolean attachToRoot = false;
        View view = inflater.inflate(R.layout.item_recent_search
                , parent
                , attachToRoot);
        return new RecentSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecentSearchViewHolder holder, int position) {
        holder.setData(data.get(position));
    }
}
