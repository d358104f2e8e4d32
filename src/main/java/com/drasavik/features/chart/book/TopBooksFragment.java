/*
 * Shows top books in a vertical list and leaves the loading to a presenter passed in through
 * setPresenter. init builds the list and its adapter once the view exists, and loadData hands each
 * new list to that adapter. When the view is destroyed, the presenter, if one was set, is told to
 * finish before the base class tears the view down.
 */
package com.drasavik.features.chart.book;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseFragment;
import com.drasavik.commons.widgets.EmptyRecyclerView;
import com.drasavik.data.datamodels.TopBook;
import com.drasavik.features.chart.book.domain.adapters.TopBooksAdapter;

import java.util.List;

public class TopBooksFragment extends BaseFragment implements TopBooksContract.View {
    TopBooksContract.Presenter presenter;
    @BindView(R.id.recyclerView)
    EmptyRecyclerView recyclerView;
    TopBooksAdapter adapter;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_top_books;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void init() {
        initRecyclerView();
    }


    @Override
    public void setPresenter(TopBooksContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadData(List<TopBook> list) {
        // The adapter exists only after initRecyclerView has run from init, so this must not be
        // called before the view is created.
        adapter.initData(list);
    }

    @Override
    public void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new TopBooksAdapter(mActivity);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showProgressBar(boolean isLoading) {
        showProgressDialog(isLoading);
    }

    @Override
    public void onDestroyView() {
        // The presenter is only present if setPresenter was called, so the guard keeps destroying
        // the view from failing when it was never set.
        if (presenter != null) {
            // Called before super.onDestroyView so the presenter stops while the view it updates
            // still exists.
            presenter.finish();
        }
        super.onDestroyView();
    }

}
