/*
 * Binds author spotlight entries to rows inflated from the author spotlight layout, one
 * AuthorSpotlightViewHolder per entry. The constructor's list becomes the adapter's data, and each
 * bind passes the entry at that position to its holder.
 */
package com.drasavik.features.home.domain.adapters.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasavik.R;
import com.drasavik.commons.bases.AbsRecyclerAdapter;
import com.drasavik.data.datamodels.AuthorSpotlightModel;
import com.drasavik.features.home.domain.viewholders.AuthorSpotlightViewHolder;

import java.util.List;

public class AuthorSpotlightAdapter extends AbsRecyclerAdapter<AuthorSpotlightModel, AuthorSpotlightViewHolder> {
    private Context context;
    private LayoutInflater inflater;

    public AuthorSpotlightAdapter(Context context, List<AuthorSpotlightModel> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public AuthorSpotlightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_author_spotlight, parent, false);
        return new AuthorSpotlightViewHolder(view);
    }


    @Override
    public void onBindViewHolder(AuthorSpotlightViewHolder holder, int position) {
        // The instanceof test fails for a null entry, and the recycled holder then keeps whatever
        // content it showed before.
        if (data.get(position) instanceof AuthorSpotlightModel) {
            holder.setData(data.get(position));
        }
    }


}
