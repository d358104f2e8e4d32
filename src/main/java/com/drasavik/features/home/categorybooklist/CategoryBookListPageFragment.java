/*
 * Shows one category's books as a paged, filterable list. The fragment builds the list adapter and
 * then creates a CategoryBookListPresenter, which fetches pages of books. Each page comes back
 * through appendAllBooks. That method appends the page to the adapter and hands the items back to
 * the presenter so it can rebuild the filtered list. Scrolling to the end asks the presenter for
 * the next page, and filter clicks arrive over EventBus while the fragment is started.
 */
package com.drasavik.features.home.categorybooklist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseFragment;
import com.drasavik.commons.bases.BaseLoadMoreAdapter;
import com.drasavik.commons.eventbus.OnFilterClick;
import com.drasavik.commons.utils.schedulers.SchedulerProvider;
import com.drasavik.commons.widgets.EmptyRecyclerView;
import com.drasavik.data.BookRepository;
import com.drasavik.data.UserRepository;
import com.drasavik.data.datamodels.Block;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.Category;
import com.drasavik.data.datamodels.CompoundObject;
import com.drasavik.data.sources.local.BooksLocalDataSource;
import com.drasavik.data.sources.local.UserLocalDataSource;
import com.drasavik.data.sources.remote.BooksRemoteDataSource;
import com.drasavik.data.sources.remote.UserRemoteDataSource;
import com.drasavik.features.bookdetails.BookDetailsActivity;
import com.drasavik.features.bookdetails.domain.interfaces.OnBookDetailBookClick;
import com.drasavik.features.search.domain.adapters.ShowFilterableBlockBookListAdapter;
import com.drasavik.features.starter.StarterActivity;

import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CategoryBookListPageFragment extends BaseFragment implements CategoryBookListContract.View, OnBookDetailBookClick {
    /**
     * Also serves as the argument key: newInstance stores the category id under it and onCreate
     * reads it back.
     */
    public static final String TAG = "CategoryBookListPageFragment";
    @BindView(R.id.recyclerView)
    EmptyRecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.loadingBar)
    MaterialProgressBar loadingBar;
    private CategoryBookListContract.Presenter presenter;
    private ShowFilterableBlockBookListAdapter adapter;
    private long categoryId;

    public CategoryBookListPageFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without arguments, as when the fragment is made through the empty constructor instead of
        // newInstance, the id falls back to 1.
        if (getArguments() != null) {
            categoryId = getArguments().getLong(TAG);
        } else {
            categoryId = 1;
        }
        super.onCreate(savedInstanceState);

    }

    public static CategoryBookListPageFragment newInstance(long categoryId) {
        CategoryBookListPageFragment fragment = new CategoryBookListPageFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(TAG, categoryId);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void init() {
        // The adapter is built before the presenter is created, since the presenter's callbacks
        // write into it.
        initRecyclerView();
        // The bookId of -1 makes the presenter's redirect go to the starter screen rather than to
        // book details. The presenter is stored here because the constructor's setPresenter call
        // lands in an empty method. start() immediately requests the first page.
        presenter = new CategoryBookListPresenter(this,
                getContext(),
                categoryId,
                -1,
                BookRepository.getInstance(BooksLocalDataSource.getInstance(getContext(), SchedulerProvider.getInstance()), BooksRemoteDataSource.getInstance()),
                UserRepository.getInstance(UserLocalDataSource.getInstance(getContext(), SchedulerProvider.getInstance()), UserRemoteDataSource.getInstance()),
                SchedulerProvider.getInstance()) {
        };
        presenter.start();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_category_list;
    }

    @Override
    public void setPresenter(CategoryBookListContract.Presenter presenter) {

    }

    @Override
    public void initRecyclerView() {
        adapter = new ShowFilterableBlockBookListAdapter(getContext(), Block.TypeGroup.CATEGORY, this);

        adapter.setLoadMoreListener(new BaseLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The null check covers a load-more request fired before init has assigned the
                // presenter.
                if (presenter != null) {
                    presenter.loadMore();
                }
            }
        });
        adapter.setLoadingView(loadingBar);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getContext().getResources().getDrawable(R.drawable.divider_horizontal_default));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initRecyclerViewPick() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Clears the presenter's pending requests so no result reaches this view after its views
        // are gone.
        if (presenter != null)
            presenter.finish();
        super.onDestroyView();
    }

    @Override
    public void showProgressBar(boolean isShow) {
        if (progressBar != null) {
            progressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        // Hiding the progress bar also ends the adapter's load-more state. The presenter hides it
        // after every page request, whether it succeeds or fails.
        if (!isShow) {
            adapter.setLoadingDone();
        }
    }

    @Override
    public void appendAllBooks(List<CompoundObject> books) {
        // An empty page means the category has no more books, so load-more stops firing.
        if (books.size() == 0) adapter.setMoreDataAvailable(false);
        adapter.appendAllData(books);
        // Passes the page back so the presenter adds its books to its full list and re-applies the
        // current filter. That filter pass then replaces the adapter contents through
        // updateFilteredList.
        if (presenter != null) presenter.setNewData(books);
        adapter.setLoadingDone();

    }

    @Override
    public void updateFilteredList(List<CompoundObject> books) {
        // Replaces rather than appends, because the presenter sends the whole filtered list each
        // time.
        adapter.initData(books);
    }

    @Override
    public void showPickCategoryViews() {

    }

    @Override
    public void enableContinue() {

    }

    @Override
    public void disableContinue() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so filter clicks made while the fragment is
        // stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void populateData(List<Category> categories) {

    }

    /**
     * Delivered on the main thread. The event's filter id is a menu item id that the presenter
     * maps to a filter type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterMenuClick(OnFilterClick event) {
        if (presenter != null) {
            presenter.filter(event.getFilterId());
        }
    }

    @Override
    public void startStarter() {
        StarterActivity.start(mActivity);
    }

    @Override
    public void finish() {
        // Called by the presenter after it opens book details for a given book id.
        mActivity.finish();
    }

    @Override
    public void onBookClick(Book book) {
        BookDetailsActivity.start(getContext(), book);
    }
}
