/*
 * Keeps a RecyclerView adapter's items in one list that every method reads or changes, and
 * notifies the view after each change.
 */
package com.drasavik.commons.bases;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> data = new ArrayList<>();

    public void initData(List<T> list) {
        // Copies the input so later changes to the caller's list don't reach the adapter; null
        // becomes an empty list.
        data = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void appendAllData(List<T> list) {
        // Unlike initData, this adds the given items to the current list; a null list throws.
        data.addAll(list);
        notifyDataSetChanged();
    }

    // removes the item at position (the name is the callers')
    public void detele(int position) {
        // Out-of-range positions are ignored instead of throwing.
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            notifyItemRemoved(position);
        }
    }

    public List<T> getData() {
        // Returns the live list, not a copy.
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
