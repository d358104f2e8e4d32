/*
 * Shows a vertical, paged list of books for a store group as the view side of a presenter
 * contract. init builds the recycler view and adapter, then starts the presenter. The adapter's
 * load-more callback asks the presenter for the next page, and the presenter pushes results back
 * through showData, initData, searchResult and updateFilteredList. Filter menu clicks arrive over
 * EventBus only between onStart and onStop and are forwarded to the presenter along with the
 * adapter. Tapping a book opens the book details screen.
 */
package com.drasavik.features.home.groupbooklist;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.base.Preconditions;
import com.drasavik.R;
import com.drasavik.commons.bases.BaseFragment;
import com.drasavik.commons.bases.BaseLoadMoreAdapter;
import com.drasavik.commons.eventbus.OnFilterClick;
import com.drasavik.commons.widgets.EmptyRecyclerView;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.StoreBlock;
import com.drasavik.features.bookdetails.BookDetailsActivity;
import com.drasavik.features.bookdetails.domain.interfaces.OnBookDetailBookClick;
import com.drasavik.features.home.domain.adapters.ShowFilterableBookListAdapter;

import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeStoreGroupBookListFragment
        extends BaseFragment
        implements GroupBookListContract.HomeView
        , OnBookDetailBookClick {

    @BindView(R.id.recyclerView)
    EmptyRecyclerView recyclerView;
    @BindView(R.id.emptyView)
    TextView emptyView;
    @BindView(R.id.loadingBar)
    MaterialProgressBar loadingBar;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    LinearLayoutManager layoutManager;
    GroupBookListContract.HomeStorePresenter presenter;
    ShowFilterableBookListAdapter adapter;
    private StoreBlock.TypeGroup type;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_group_detail;
    }

    @Override
    protected void init() {
        getData();
        initRecyclerView();
        // The adapter must exist before the presenter starts, because presenter callbacks such as
        // showData and initData dereference it.
        if (presenter != null) {
            presenter.start();
        }
    }

    private void getData() {
        if (getArguments() != null) {
            type = null;
        }
    }

    @Override
    public void setPresenter(GroupBookListContract.HomeStorePresenter presenter) {
        // checkNotNull throws on null, so the presenter field is null only when setPresenter was
        // never called.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showProgressBar(boolean show) {
        // The bar is null once the view binding is cleared, and late presenter callbacks are then
        // ignored.
        if (progressBar == null)
            return;
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            // Hiding the bar also ends the adapter's loading state, so the next scroll can trigger
            // load-more again.
            adapter.setLoadingDone();
        }
    }

    private void setNoLoadMoreAvailable() {
        adapter.setMoreDataAvailable(false);
    }

    private void setLoadingDone(List<Book> results) {
        adapter.setLoadingDone();
        if (presenter != null)
            presenter.setNewData(results);
    }

    @Override
    public void initRecyclerView() {
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Drops only the bottom padding and keeps the other three sides as laid out.
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), 0);
        adapter =
                new ShowFilterableBookListAdapter(getContext(), null, this);
        // Each time the adapter reaches its load-more point, it asks the presenter for another
        // page.
        adapter.setLoadMoreListener(new BaseLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (presenter != null)
                    presenter.loadMore();
            }
        });
        adapter.setLoadingView(loadingBar);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                mActivity, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getContext().getResources().getDrawable(R.drawable.divider_horizontal_default));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void isFiltering(boolean isFiltering) {
        adapter.setIsFiltering(isFiltering);
    }

    @Override
    public void bottomProgress(boolean isShow) {
        loadingBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void searchResult(List<Book> items) {
        // Search results are appended to the current list rather than replacing it.
        adapter.appendAllData(items);
    }

    @Override
    public void showEmptyView(boolean isShow) {
        emptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showData(List<Book> data) {
        // A page with zero books stops further load-more requests; the empty list still goes on to
        // reset the loading state.
        if (data.size() == 0) {
            setNoLoadMoreAvailable();
        }
        setLoadingDone(data);
    }

    @Override
    public void onDestroyView() {
        // The presenter is finished before the base class tears the view down.
        if (presenter != null)
            presenter.finish();
        super.onDestroyView();
    }

    /**
     * A null query is ignored; the method returns false for every query.
     */
    public boolean search(String query) {
        if (query != null) {
            if (presenter != null)
                presenter.search(query);
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so filter events are delivered only
        // while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, because the presenter is given the adapter, which backs the
     * visible list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterMenuClick(OnFilterClick filter) {
        if (presenter != null)
            presenter.filter(filter.getFilterId(), adapter);
    }

    @Override
    public void updateFilteredList(List<Book> list) {
        // A filtered list replaces the adapter's contents and updates the empty view, instead of
        // appending.
        initData(list);
    }

    @Override
    public void initData(List<Book> data) {
        adapter.initData(data);
        // The empty view is visible only for an empty list; for example, 0 books shows it and 3
        // books hides it.
        showEmptyView((data.size() > 0) ? false : true);
    }

    @Override
    public void onBookClick(Book book) {
        BookDetailsActivity.start(getContext(), book);
    }
}
