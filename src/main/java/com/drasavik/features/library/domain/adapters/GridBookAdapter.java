/*
 * Adapter that shows Book items in a RecyclerView for one of four list kinds, chosen once per
 * adapter by its GridBookType. Every position reports the same view type. onCreateViewHolder
 * therefore picks the library grid layout for the three library kinds and the stories layout for
 * STORIES, and each BookHolder draws itself for that kind. A long click turns on a selection mode
 * kept in a static flag shared by all instances. The flag reaches each holder only at bind time,
 * which is why changing it triggers a full rebind. clearDisplaying drops every book loaded for one
 * page.
 */
package com.drasavik.features.library.domain.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseLoadMoreAdapter;
import com.drasavik.data.datamodels.Book;
import com.drasavik.features.library.domain.events.OnLongClick;
import com.drasavik.features.library.domain.interfaces.ClickPerform;
import com.drasavik.features.library.domain.interfaces.LoadingInterface;
import com.drasavik.features.library.domain.viewholders.BookHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GridBookAdapter extends BaseLoadMoreAdapter<Book, RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Defaults to LIBRARY and only the four-argument constructor changes it. The other
     * constructors leave clickPerform and loadingInterface null, and the holders check for null
     * before using them.
     */
    private GridBookType type = GridBookType.LIBRARY;
    private ClickPerform clickPerform;
    private LoadingInterface loadingInterface;
    private List<Book> listChosenBooks = new ArrayList<>();

    /**
     * Static, so turning selection mode on or off in one adapter changes it for every
     * GridBookAdapter; holders see the new value only after they are rebound.
     */
    private static boolean isLongClickEnable = false;

    public GridBookAdapter(Context context) {
        this.context = context;
    }

    public GridBookAdapter(GridBookType type, Context context, ClickPerform clickPerform
            , LoadingInterface loadingInterface) {
        this.context = context;
        this.type = type;
        this.clickPerform = clickPerform;
        this.loadingInterface = loadingInterface;
    }

    public GridBookAdapter(List<Book> books, Context context) {
        this.context = context;
        initData(books);
    }

    @Override
    public int getItemViewType(int position) {
        return type.getValue();
    }

    public GridBookType getType() {
        return type;
    }

    @Override
    public BookHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // library grid layout for the library tabs, story layout otherwise
        View view;
        if (viewType == GridBookType.READING_LIST.getValue() || viewType == GridBookType.LIBRARY.getValue()
                || viewType == GridBookType.MY_WORKS.getValue()) {
            view = LayoutInflater.from(context).inflate(R.layout.item_library_gridview, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_stories, parent, false);
        }
        // The holder gets the adapter's type rather than viewType; the two match because
        // getItemViewType returns type's value for every position.
        return new BookHolder(view, type, clickPerform, loadingInterface);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ((BookHolder) holder).setData(getItem(position), isLongClickEnable);
    }

    public void onItemClick(int position) {

        // click when the event long click enable is true
        if (isLongClickEnable && clickPerform != null) {
            clickPerform.addItem(position);
        }
    }

    public void onItemLongClick(int position) {

        // Selection mode is turned on before the range check, so an out-of-range position still
        // enables it but marks nothing and posts no event.
        setLongClickEnable(true);

        if (position >= 0 && position < data.size()) {

            data.get(position).setSelected(true);

            // Full refresh so every visible holder picks up both the new mode and the newly
            // selected book.
            notifyDataSetChanged();

            EventBus.getDefault().post(new OnLongClick(isLongClickEnable));
        }
    }

    public void setItemSelected(int position) {
        notifyItemChanged(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions outside the data give 0 instead of throwing.
        return position >= 0 && position < data.size() ? data.get(position).getId() : 0L;
    }

    private boolean checkIfPositionExist(int position) {
        for (Book book : listChosenBooks) {
            if (data.get(position).getId() == book.getId())
                return true;
        }
        return false;
    }

    public void setLongClickEnable(boolean isLongClickEnable) {
        GridBookAdapter.isLongClickEnable = isLongClickEnable;
        // Rebinds all rows because each holder keeps its own copy of the flag from its last bind.
        notifyDataSetChanged();
    }

    public void clearDisplaying(int page) {

        if (data.size() == 0)
            return;

        // Walks backwards so a removal does not shift the indexes still to be visited; pages
        // [1,2,2] with page 2 remove index 2, then index 1, leaving [1]. No notify call is made
        // here.
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i).getPage() == page) {
                data.remove(i);
            }
        }
    }

    /**
     * The int values double as RecyclerView view types and are compared in onCreateViewHolder.
     */
    public enum GridBookType {
        READING_LIST(0),
        LIBRARY(1),
        MY_WORKS(2),
        STORIES(3);

        private final int value;

        GridBookType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
