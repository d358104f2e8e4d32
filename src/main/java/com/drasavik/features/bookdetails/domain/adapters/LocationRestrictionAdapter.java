/*
 * Shows a list of regions, each inflated from the location list layout into a
 * LocationRestrictionViewHolder and bound to the region at the same position in the inherited data
 * list.
 */
package com.drasavik.features.bookdetails.domain.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasavik.R;
import com.drasavik.commons.bases.AbsRecyclerAdapter;
import com.drasavik.data.datamodels.LocationModel;
import com.drasavik.features.bookdetails.domain.viewholders.LocationRestrictionViewHolder;

public class LocationRestrictionAdapter extends AbsRecyclerAdapter<LocationModel.Region, RecyclerView.ViewHolder> {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location_list, parent, false);
        return new LocationRestrictionViewHolder(view);
    }

    /**
     * The cast always succeeds because onCreateViewHolder creates only
     * LocationRestrictionViewHolder, whatever the view type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((LocationRestrictionViewHolder) holder).setData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


}
