/*
 * Binds books to simple book rows inflated from their own layout, one ItemBookSimpleViewHolder per
 * book. The constructor's list becomes the adapter's data, and each bind passes the holder both
 * the book and its adapter position.
 */
package com.drasavik.features.home.domain.adapters.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasavik.R;
import com.drasavik.commons.bases.AbsRecyclerAdapter;
import com.drasavik.data.datamodels.Book;
import com.drasavik.features.home.domain.viewholders.ItemBookSimpleViewHolder;

import java.util.List;

public class BookSimpleAdapter extends AbsRecyclerAdapter<Book, ItemBookSimpleViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    public BookSimpleAdapter(Context context, List<Book> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ItemBookSimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_book_simple, parent, false);

        return new ItemBookSimpleViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ItemBookSimpleViewHolder holder, int position) {
        // A null entry fails the instanceof test and is skipped, so the recycled row keeps its
        // previous content.
        if (data.get(position) instanceof Book) {
            holder.setData(data.get(position), position);
        }
    }


}
