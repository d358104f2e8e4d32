/*
 * Feeds a RecyclerView with a list of top books preceded by one description header row. Row 0 is
 * always typed as the header and gets a description holder, every later row gets a book holder,
 * and the item count adds one to the data size for that header, so an empty list still shows the
 * header row. Book rows read their data one index lower than their adapter position.
 */
package com.drasavik.features.chart.book.domain.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasavik.R;
import com.drasavik.commons.bases.AbsRecyclerAdapter;
import com.drasavik.data.datamodels.TopBook;
import com.drasavik.features.chart.book.domain.viewholders.ItemTopBookViewHolder;
import com.drasavik.features.chart.book.domain.viewholders.ItemTopDescriptionViewHolder;

public class TopBooksAdapter extends AbsRecyclerAdapter<TopBook, RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private Context context;
    private LayoutInflater inflater;

    public TopBooksAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        // With three books this returns 4: position 0 for the header and positions 1 to 3 for the
        // books.
        return getData().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    // Position 0 is the header, so items are shifted by one
    @Override
    public TopBook getItem(int position) {
        return getData().get(position - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == TYPE_HEADER) {
            View v = inflater.inflate(R.layout.item_top_des, parent,
                    false);
            vh = new ItemTopDescriptionViewHolder(v);
        } else {
            View v = inflater.inflate(R.layout.item_top_book, parent,
                    false);
            vh = new ItemTopBookViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof check sends only book holders to setData, so getItem is never asked for
        // position 0, which would map to index minus one.
        if (holder instanceof ItemTopBookViewHolder) {
            ItemTopBookViewHolder holder_item = (ItemTopBookViewHolder) holder;
            holder_item.setData(getItem(position));

        }
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }
}
