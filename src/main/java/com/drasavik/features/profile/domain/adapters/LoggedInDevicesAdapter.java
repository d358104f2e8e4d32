/*
 * Shows DeviceInfo records in a RecyclerView. Each row is inflated from item_logged_devices and
 * wrapped in a LoggedInDevicesViewHolder, then filled from the base class's data list at the bound
 * position.
 */
package com.drasavik.features.profile.domain.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasavik.R;
import com.drasavik.commons.bases.AbsRecyclerAdapter;
import com.drasavik.data.datamodels.DeviceInfo;
import com.drasavik.features.profile.domain.viewholders.LoggedInDevicesViewHolder;

public class LoggedInDevicesAdapter extends AbsRecyclerAdapter<DeviceInfo, RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;

    /**
     * Keeps the context for the view holders and builds one inflater from it, which every row
     * reuses.
     */
    public LoggedInDevicesAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching to the RecyclerView; the parent only supplies layout
        // parameters.
        View view = inflater.inflate(R.layout.item_logged_devices, parent, false);
        return new LoggedInDevicesViewHolder(view, context);
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates LoggedInDevicesViewHolder
     * instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((LoggedInDevicesViewHolder) holder).setData(data.get(position));
    }

}
