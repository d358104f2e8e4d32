/*
 * Shows books as fixed-width detail cards, each built from the book detail layout and wired to the
 * shared click listener. When a holder is created, its width is forced to a dimension resource,
 * overriding the layout's own width for every card. Binding is wrapped in a trace section on API
 * 18 and above and passes the book at that position to its holder.
 */
package com.drasavik.features.home.domain.adapters.home;

import android.content.Context;
import android.os.Build;
import android.os.Trace;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasavik.R;
import com.drasavik.commons.bases.AbsRecyclerAdapter;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.data.datamodels.Book;
import com.drasavik.features.bookdetails.domain.interfaces.OnBookDetailBookClick;
import com.drasavik.features.home.domain.viewholders.ItemBookDetailsViewHolder;

import java.util.List;

public class HomeBookListAdapter extends AbsRecyclerAdapter<Book, RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private OnBookDetailBookClick listener;

    public HomeBookListAdapter(Context context, List<Book> data, OnBookDetailBookClick listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Does not set data, so the cards come from the base class's data field.
     */
    public HomeBookListAdapter(Context context, OnBookDetailBookClick listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_book_detail, parent, false);



        // The width is set at creation rather than on bind, so it is applied once per holder and
        // kept through recycling.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ResUtils.getDimens(R.dimen.cardview_item_width);
        view.setLayoutParams(layoutParams);
        return new ItemBookDetailsViewHolder(view, listener);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.beginSection("HomeBookListAdapter.onBindViewHolder");
        }


        // A holder of any other type, or a null book, is left unbound.
        if (holder instanceof ItemBookDetailsViewHolder) {

            ItemBookDetailsViewHolder holder1 = (ItemBookDetailsViewHolder) holder;
            if (data.get(position) instanceof Book)
                holder1.setData(data.get(position));
        }

        // No return comes between beginSection and this line, so every trace section opened here
        // is closed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.endSection();
        }
    }
}
