/*
 * Keeps the empty view's visibility in step with the adapter. setAdapter moves one
 * AdapterDataObserver from the old adapter to the new one, and its callbacks, setAdapter and
 * setEmptyView all lead to checkIfDataEmpty.
 */
package com.drasavik.commons.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

// A RecyclerView that shows its empty view while its adapter has no item.
public class EmptyRecyclerView extends RecyclerView {

    private View emptyView;

    /**
     * Item changes and moves are not observed, since they leave the item count as it was.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfDataEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfDataEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfDataEmpty();
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        // Unregistering first stops the replaced adapter from toggling this view later.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        // Checked at once, because registering an observer reports nothing about the current
        // count.
        checkIfDataEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfDataEmpty();
    }

    public void checkIfDataEmpty() {
        // With no empty view or no adapter, visibility is left as it is; a null adapter does not
        // show the empty view.
        if (emptyView != null && getAdapter() != null) {
            emptyView.setVisibility(getAdapter().getItemCount() == 0 ? VISIBLE : GONE);
        }
    }
}
