/*
 * Lists ProfileItem menu entries. Rows are inflated from item_profile into a ProfileViewHolder,
 * which sets the title and icon for each item type and posts a click event.
 */
package com.drasavik.features.profile.domain.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasavik.R;
import com.drasavik.commons.bases.AbsRecyclerAdapter;
import com.drasavik.features.profile.domain.viewholders.ProfileItem;
import com.drasavik.features.profile.domain.viewholders.ProfileViewHolder;

public class ProfileAdapter extends AbsRecyclerAdapter<ProfileItem, RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;

    public ProfileAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without being attached, because the RecyclerView
        // attaches it itself.
        View view = inflater.inflate(R.layout.item_profile, parent, false);
        return new ProfileViewHolder(view, context);
    }

    /**
     * The cast holds because onCreateViewHolder only creates ProfileViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ProfileViewHolder) holder).setData(data.get(position));
    }

}
