/*
 * Adapts a list of CreateBook items to a RecyclerView with two row layouts, leaving all binding to
 * CreateBookHolder.setData. The row type depends only on position: the last item gets
 * item_create_book_edit and every other item item_create_book, matching the presenter placing its
 * continue-writing entry after the book entries.
 */
package com.drasavik.features.createbook.domain.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasavik.R;
import com.drasavik.commons.bases.AbsRecyclerAdapter;
import com.drasavik.data.datamodels.CreateBook;
import com.drasavik.features.createbook.domain.viewholders.CreateBookHolder;

import java.util.List;

public class CreateBookAdapter extends AbsRecyclerAdapter<CreateBook, CreateBookHolder> {
    private int typeNormal = 0;
    private int typeEdit = 1;
    private Context context;

    public CreateBookAdapter(Context context) {
        this.context = context;
    }

    public CreateBookAdapter(List<CreateBook> items, Context context) {
        this.context = context;
        initData(items);
    }

    /**
     * With 4 items, position 3 returns typeEdit and positions 0 to 2 typeNormal; a list without a
     * draft entry still gives its last book entry the edit layout.
     */
    @Override
    public int getItemViewType(int position) {
        if(position == getData().size() -1){
            return typeEdit;
        }
        return typeNormal;
    }

    @Override
    public CreateBookHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if(viewType == typeNormal){
            view = LayoutInflater.from(context).inflate(R.layout.item_create_book, parent, false);

        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_create_book_edit, parent, false);
        }
        return new CreateBookHolder(view);

    }

    @Override
    public void onBindViewHolder(CreateBookHolder holder, int position) {
        holder.setData(getItem(position));
    }

}
