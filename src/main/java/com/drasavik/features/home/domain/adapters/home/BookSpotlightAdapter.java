/*
 * Binds book spotlight entries to rows inflated from the book spotlight layout, one
 * BookSpotlightViewHolder per entry. The constructor's list is used as the adapter's data, and
 * each bind hands the entry at that position to its holder.
 */
package com.drasavik.features.home.domain.adapters.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasavik.R;
import com.drasavik.commons.bases.AbsRecyclerAdapter;
import com.drasavik.data.datamodels.BookSpotlightModel;
import com.drasavik.features.home.domain.viewholders.BookSpotlightViewHolder;

import java.util.List;

public class BookSpotlightAdapter extends AbsRecyclerAdapter<BookSpotlightModel, BookSpotlightViewHolder> {
    private Context context;
    private LayoutInflater inflater;

    public BookSpotlightAdapter(Context context, List<BookSpotlightModel> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BookSpotlightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_book_spotlight, parent, false);
        return new BookSpotlightViewHolder(view);
    }


    @Override
    public void onBindViewHolder(BookSpotlightViewHolder holder, int position) {
        // A null entry fails the instanceof test, and the recycled holder then keeps its earlier
        // content.
        if (data.get(position) instanceof BookSpotlightModel) {
            holder.setData(data.get(position));
        }
    }


}
