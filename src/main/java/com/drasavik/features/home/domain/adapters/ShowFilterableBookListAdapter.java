/*
 * Shows books in a RecyclerView on top of the load-more base adapter, one detail-group row per
 * book. Every row inflates the same layout whatever its view type. The optional type group, the
 * click listener and the isOthers flag are handed to each view holder when it is created. Each
 * bind first runs the base class's onBindViewHolder and then passes the book at that position to
 * the holder.
 */
package com.drasavik.features.home.domain.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseLoadMoreAdapter;
import com.drasavik.data.datamodels.Block;
import com.drasavik.data.datamodels.Book;
import com.drasavik.features.bookdetails.domain.interfaces.OnBookDetailBookClick;
import com.drasavik.features.home.groupbooklist.domain.viewholders.ItemBookDetailsGroupViewHolder;

public class ShowFilterableBookListAdapter extends BaseLoadMoreAdapter<Book, RecyclerView.ViewHolder> {
    /**
     * View type reported for position 0 only. onCreateViewHolder ignores the view type, so its one
     * effect is that RecyclerView keeps the first row's holder apart from the holders of the other
     * rows.
     */
    private static final int FIRST_VIEW = 236347;
    private Context context;
    private LayoutInflater inflater;
    private OnBookDetailBookClick listener;
    private Block.TypeGroup typeGroup;
    /**
     * Read only when a holder is created, so calling setOthers changes holders made afterwards
     * while existing rows keep the old value.
     */
    private boolean isOthers = false;

    public ShowFilterableBookListAdapter(Context context, Block.TypeGroup typeGroup, OnBookDetailBookClick listener) {
        this.context = context;
        this.typeGroup = typeGroup;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Leaves typeGroup null, so onCreateViewHolder takes the holder constructor that has no type
     * group.
     */
    public ShowFilterableBookListAdapter(Context context, OnBookDetailBookClick listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    public boolean isOthers() {
        return isOthers;
    }

    public void setOthers(boolean others) {
        isOthers = others;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_book_detail_group, parent, false);
        if (typeGroup != null) {
            return new ItemBookDetailsGroupViewHolder(view, typeGroup, listener, isOthers);
        }
        return new ItemBookDetailsGroupViewHolder(view, listener, isOthers);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Any other holder type is left unbound.
        if (holder instanceof ItemBookDetailsGroupViewHolder) {
            ((ItemBookDetailsGroupViewHolder) holder).setData(data.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return FIRST_VIEW;
        }
        return super.getItemViewType(position);
    }

}
