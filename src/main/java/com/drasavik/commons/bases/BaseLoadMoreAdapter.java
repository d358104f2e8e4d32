package com.drasavik.commons.bases;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * Paging adapter: binding the last item asks the OnLoadMoreListener for the next page, once, unless
 * no more data is available or a filter is running. The next request waits for setLoadingDone().
 * The loading view, if any, is shown while a page loads.
 */
public abstract class BaseLoadMoreAdapter<T, VH extends RecyclerView.ViewHolder> extends AbsRecyclerAdapter<T, VH> {

    protected boolean isMoreDataAvailable = true;
    private boolean isLoading = false;
    private boolean isFiltering = false;
    private OnLoadMoreListener loadMoreListener;
    private View loadingView;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && !isFiltering
                && loadMoreListener != null) {
            isLoading = true;
            showLoadingView(true);
            loadMoreListener.onLoadMore();
        }
    }

    public void appendNewData(List<T> list) {
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    // appends only the items that are not in the list yet (by equals)
    public void appendBookWithDiffCheck(List<T> list) {
        int start = data.size();
        for (T item : list) {
            if (!data.contains(item)) {
                data.add(item);
            }
        }
        notifyItemRangeInserted(start, data.size() - start);
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    public void setIsFiltering(boolean isFiltering) {
        this.isFiltering = isFiltering;
    }

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
    }

    public void showLoadingView(boolean show) {
        if (loadingView != null) {
            loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setLoadingDone() {
        isLoading = false;
        showLoadingView(false);
    }
}
