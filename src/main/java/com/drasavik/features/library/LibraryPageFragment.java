/*
 * Shows one library tab as a grid of books; the tab kind is read from the fragment arguments. init
 * builds the grid adapter and a LibraryPresenter over the user and book repositories, then starts
 * it, and the presenter answers through the LibraryContract.View methods. EventBus events drive
 * downloads, multi-select, sharing, archiving, refreshes and reading-list changes while the
 * fragment is registered, from onStart until onDestroyView or onDestroy. A swipe-to-refresh sets
 * isRefresh, so the next showBooks replaces the adapter's list instead of appending to it.
 */
package com.drasavik.features.library;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.foobnix.pdf.search.activity.msg.StopReadingEvent;
import com.google.common.base.Preconditions;
import com.drasavik.R;
import com.drasavik.commons.bases.BaseFragment;
import com.drasavik.commons.bases.BaseLoadMoreAdapter;
import com.drasavik.commons.constants.Constants;
import com.drasavik.commons.eventbus.StartReadingEvent;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.ToastUtils;
import com.drasavik.commons.utils.schedulers.SchedulerProvider;
import com.drasavik.commons.widgets.EmptyRecyclerView;
import com.drasavik.commons.widgets.ItemDecorationGridColumns;
import com.drasavik.data.BookRepository;
import com.drasavik.data.UserRepository;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.sources.local.BooksLocalDataSource;
import com.drasavik.data.sources.local.UserLocalDataSource;
import com.drasavik.data.sources.remote.BooksRemoteDataSource;
import com.drasavik.data.sources.remote.UserRemoteDataSource;
import com.drasavik.features.library.domain.adapters.GridBookAdapter;
import com.drasavik.features.library.domain.events.DownloadBookEvent;
import com.drasavik.features.library.domain.events.DownloadCompletedEvent;
import com.drasavik.features.library.domain.events.DownloadProgressEvent;
import com.drasavik.features.library.domain.events.NeedRefreshEvent;
import com.drasavik.features.library.domain.events.OnArchiveBooks;
import com.drasavik.features.library.domain.events.OnClearLongClick;
import com.drasavik.features.library.domain.events.OnLongClick;
import com.drasavik.features.library.domain.events.OnShareClick;
import com.drasavik.features.library.domain.interfaces.ClickPerform;
import com.drasavik.features.library.domain.interfaces.LoadingInterface;
import com.drasavik.features.signinup.SignInSignUpActivity;
import com.drasavik.features.starter.StarterActivity;

import io.reactivex.functions.Consumer;

import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Contract;

/**
 * The fragment is the contract view, the adapter's click target and its loading indicator at once,
 * which is why GridBookAdapter receives it twice.
 */
public class LibraryPageFragment extends BaseFragment implements LibraryContract.View, ClickPerform, LoadingInterface {

    @BindView(R.id.recyclerView)
    EmptyRecyclerView recyclerView;
    @BindView(R.id.tv_feature_not_completed)
    TextView tvComingSoon;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.loadingBar)
    MaterialProgressBar loadingBar;
    @BindView(R.id.emptyContent)
    TextView emptyContent;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Null until init runs, so listeners and event handlers check it before each use.
     */
    private LibraryContract.Presenter presenter;
    /**
     * Holds the displayed books; several methods edit adapter.getData() in place and then redraw
     * or recheck the empty text.
     */
    GridBookAdapter adapter;
    /**
     * Selects the empty-state text, which events this page acts on, and whether download updates
     * apply to it.
     */
    private GridBookAdapter.GridBookType type;
    /**
     * Set by swipe-to-refresh and cleared by the next showBooks, which then replaces the list
     * rather than appending.
     */
    private boolean isRefresh = false;
    /**
     * Kept so onConfigurationChanged can remove the old decoration before adding a new one;
     * without the removal the spacings would stack.
     */
    private ItemDecorationGridColumns itemDecorationGridColumns;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored int is used as an index into values(), so it must equal the type's ordinal;
        // for example, a stored 0 yields the first constant. Without arguments the page defaults
        // to LIBRARY.
        type = getArguments() != null
                ? GridBookAdapter.GridBookType.values()[getArguments().getInt(TAG)]
                : GridBookAdapter.GridBookType.LIBRARY;
    }

    /**
     * Also the Bundle key under which newInstance stores the tab type.
     */
    public static final String TAG = "LibraryPageFragment";

    /**
     * Stores type.getValue() under TAG so that onCreate can turn it back into a GridBookType.
     */
    public static LibraryPageFragment newInstance(GridBookAdapter.GridBookType type) {
        LibraryPageFragment libraryRecyclerFragment = new LibraryPageFragment();

        Bundle args = new Bundle();
        args.putInt(TAG, type.getValue());
        libraryRecyclerFragment.setArguments(args);

        return libraryRecyclerFragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the layout manager and the spacing decoration with the column span and margin
        // read again. It also clears the recycled view pool so that item views created under the
        // old configuration are not reused.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, Constants.CATEGORY_COLUMN_SPAN));
        recyclerView.removeItemDecoration(itemDecorationGridColumns);
        itemDecorationGridColumns = new ItemDecorationGridColumns(ResUtils.getDimens(R.dimen.item_sub_margin), Constants.CATEGORY_COLUMN_SPAN);
        recyclerView.addItemDecoration(itemDecorationGridColumns);
        recyclerView.getRecycledViewPool().clear();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void init() {
        // The adapter is built first because the view callbacks the presenter answers through,
        // such as showBooks and initBooks, use it.
        initRecyclerView();
        // The presenter gets this view, the tab type, and the user and book repository singletons,
        // all on the shared scheduler provider.
        presenter = new LibraryPresenter(
                this,
                getContext(),
                type,
                UserRepository.getInstance(
                        UserLocalDataSource.getInstance(mActivity, SchedulerProvider.getInstance()),
                        UserRemoteDataSource.getInstance()
                ),
                BookRepository.getInstance(
                        BooksLocalDataSource.getInstance(mActivity, SchedulerProvider.getInstance()),
                        BooksRemoteDataSource.getInstance()
                ),
                SchedulerProvider.getInstance()

        );
        presenter.start();
        // A pull marks the next showBooks result as a full replacement, then asks the presenter to
        // force a refresh and subscribe again; hideProgress later stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter != null) {
                    isRefresh = true;
                    presenter.forceRefresh();
                    presenter.subscribe();
                }
            }
        });
    }

    private void initRecyclerView() {
        adapter = new GridBookAdapter(type, getContext(), this, this);
        adapter.setHasStableIds(true);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, Constants.CATEGORY_COLUMN_SPAN));
        adapter.setLoadMoreListener(new BaseLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (presenter != null) {
                    // The offset is the count of books the presenter reports as displayed; for
                    // example, 20 books shown gives loadMore(20).
                    presenter.loadMore(presenter.getAllDisplayingBooks().size());
                }
            }
        });
        adapter.setLoadingView(loadingBar);
        recyclerView.setAdapter(adapter);
        itemDecorationGridColumns = new ItemDecorationGridColumns(ResUtils.getDimens(R.dimen.item_sub_margin), Constants.CATEGORY_COLUMN_SPAN);
        recyclerView.addItemDecoration(itemDecorationGridColumns);
    }


    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_stories;
    }

    @Override
    public void onStart() {
        super.onStart();
        registerEventBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterEventBus();
    }

    @Override
    public void setPresenter(LibraryContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showProgressBar(boolean isShow) {
        // Skips when detached from the activity, since the bound views may already be cleared.
        if (!isAdded()) {
            return;
        }
        if (progressBar != null) {
            progressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Any non-empty page keeps load-more on, even a short one. An empty page turns it off; on page
     * 1 it also shows the tab's empty text, while an empty page 2 only ends paging. The adapter's
     * whole list is then handed to the presenter, so both hold the same books.
     */
    @Override
    public void showBooks(List<Book> books, int page) {
        // Hidden first so that a non-empty result clears empty text left by an earlier call.
        emptyContent.setVisibility(View.GONE);
        if (books.size() == 0) {
            if (page == 1) {
                emptyContent.setVisibility(View.VISIBLE);
                emptyContent.setText(getTextToShow());
            }
            adapter.setMoreDataAvailable(false);
        } else {
            adapter.setMoreDataAvailable(true);
        }
        setLoadMoreDone();

        // After a refresh the page replaces the list: for example, 30 books shown and a refreshed
        // page of 10 leaves 10. Otherwise the 10 are appended, giving 40.
        if (isRefresh) {
            adapter.initData(books);
            isRefresh = false;
        } else {
            adapter.appendNewData(books);
        }
        if (presenter != null) {
            presenter.setAllBooks(adapter.getData());
        }
    }

    @NonNull
    @Contract(pure = true)
    private String getTextToShow() {
        // Falls back to a generic empty message for any tab type not listed.
        switch (type) {
            case READING_LIST:
                return getResources().getString(R.string.emptyReadingList);
            case LIBRARY:
                return getResources().getString(R.string.emptyLibrary);
            case MY_WORKS:
                return getResources().getString(R.string.emptyWorks);
            default:
                return getResources().getString(R.string.emptyDefault);
        }
    }

    @Override
    public void setLoadMoreDone() {
        adapter.setLoadingDone();
    }

    @Override
    public void initBooks(List<Book> books) {
        adapter.initData(books);
    }

    @Override
    public void showProgress() {
        // loadingBar is null once the bindings are cleared, hence the check.
        if (loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
        // Also stops the swipe-refresh spinner, which is how a pull-to-refresh ends.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void showComingSoon() {
        if (!isAdded()) {
            return;
        }
        tvComingSoon.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void hideComingSoon() {
        if (!isAdded()) {
            return;
        }
        tvComingSoon.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the reading-list page redraws its items on resume; other tabs keep their rows
        // unchanged.
        if (type == GridBookAdapter.GridBookType.READING_LIST) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before finishing the presenter so that no event reaches a page whose views
        // are going away; onDestroy calls it again.
        unRegisterEventBus();
        if (presenter != null) {
            presenter.finish();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disableLongClick(OnClearLongClick clearLongClick) {
        adapter.setLongClickEnable(false);
        if (presenter != null) {
            presenter.clearSelection();
        }
        EventBus.getDefault().post(new OnLongClick(false));
    }

    @SuppressLint({"RxLeakedSubscription", "CheckResult"})
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadBook(final DownloadBookEvent event) {
        // Each download event names a tab type; only the page of that type acts, and only when a
        // book is attached.
        if (event.getType() != type || event.getBook() == null) {
            return;
        }
        // Both storage permissions are requested; with RxPermissions the combined result is true
        // only if every one is granted. Only then is the presenter asked to check for a local copy
        // of the book.
        mActivity.rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            if (presenter != null) {
                                presenter.checkLocalBook(event.getBook());
                            }
                        } else {
                            ToastUtils.showShortMessage(R.string.permission_request_denied);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadProgressingEvent(DownloadProgressEvent event) {
        if (event == null) {
            return;
        }
        // Progress updates reach only the library and my-works pages; the reading list ignores
        // them.
        if (!shouldUpdateTab()) return;

        if (presenter != null) {
            presenter.progress(event.getName(), event.getSoFarBytes(), event.getTotalBytes());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadCompleteEvent(DownloadCompletedEvent event) {
        if (event == null) {
            return;
        }

        // Completion follows the same rule as progress: only library and my-works pages pass it
        // on.
        if (!shouldUpdateTab()) return;

        if (presenter != null) {
            presenter.completed(event.getName());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareClick(OnShareClick shareClick) {
        if (presenter != null) {
            presenter.share();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onArchiveBooks(OnArchiveBooks archiveBooks) {
        if (presenter != null) {
            presenter.archiveBooks();
        }
    }

    @Override
    public boolean isLibraryTab() {
        // Compares by getValue rather than identity; a null type counts as no tab.
        return type != null && type.getValue() == GridBookAdapter.GridBookType.LIBRARY.getValue();
    }

    @Override
    public boolean isWorksTab() {
        return type != null && type.getValue() == GridBookAdapter.GridBookType.MY_WORKS.getValue();
    }

    @Override
    public boolean shouldUpdateTab() {
        return isLibraryTab() || isWorksTab();
    }

    @Override
    public void onClick(int position) {
        adapter.onItemClick(position);
    }

    @Override
    public void onLongClick(int position) {
        // A long press switches the adapter into selection mode and also selects the pressed item.
        adapter.onItemLongClick(position);
        addItem(position);
    }

    @Override
    public void addItem(int position) {
        // The item is marked in the adapter only when a presenter exists to record it, which keeps
        // the two selections in step.
        if (presenter != null) {
            presenter.addToSelection(position);
            adapter.setItemSelected(position);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When this page leaves view during multi-select, posting OnClearLongClick makes each
        // registered page run disableLongClick. The cast requires the host activity to be a
        // StarterActivity.
        if (!isVisibleToUser && presenter != null && ((StarterActivity) mActivity).isMultiSelecting()) {
            EventBus.getDefault().post(new OnClearLongClick());
        }
    }

    @Override
    public void startSignInSignUp(String message) {

    }

    @Override
    public void startSignInSignUp() {
        // Sends the user to sign in again and closes the host activity.
        SignInSignUpActivity.loginAgain(mActivity);
        mActivity.finish();
    }

    @Override
    public void clearDisplaying(int position) {
        adapter.clearDisplaying(position);
    }

    @Override
    public void clearDisplayingList() {
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showLongMessage(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needRefresh(NeedRefreshEvent needRefreshEvent) {
        if (presenter != null) {
            presenter.refreshView();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopReading(StopReadingEvent stopReadingEvent) {
        // Only the reading-list page reacts. It deletes the book through the presenter, then
        // removes it from the adapter's list by id and rechecks the empty text.
        if (type == GridBookAdapter.GridBookType.READING_LIST && presenter != null) {
            presenter.deleteBook(stopReadingEvent.getBookId(), GridBookAdapter.GridBookType.READING_LIST.getValue());
            long bookId = stopReadingEvent.getBookId();
            int position = -1;
            // The loop does not stop at a match, so if an id appeared twice the later position
            // would be removed; with no match, position stays -1 and the screen is unchanged.
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).getId() == bookId) {
                    position = i;
                }

            }

            if (position != -1) {
                adapter.getData().remove(position);
                adapter.notifyDataSetChanged();
                updateView(adapter.getData());
            }
        }

    }

    /**
     * Shows the tab's empty text when the list has no books and hides it otherwise, for example
     * after the last reading-list book is removed.
     */
    private void updateView(List<Book> data) {
        if (data.size() == 0) {
            emptyContent.setVisibility(View.VISIBLE);
            emptyContent.setText(getTextToShow());
        } else {
            emptyContent.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartReading(StartReadingEvent startReadingEvent) {
        // Tags the book with the reading-list tab value, stores it through the presenter, then
        // shows it unless the list already has that id.
        if (type == GridBookAdapter.GridBookType.READING_LIST) {
            Book book = startReadingEvent.getBook();
            book.setBelongToTab(GridBookAdapter.GridBookType.READING_LIST.getValue());
            if (presenter != null) {
                presenter.insertBook(book);
            }
            addIfNotExist(book);
        }

    }

    /**
     * Matches by id, so a book already shown is left in place; otherwise it is appended to the end
     * of the adapter's list and the empty text is rechecked.
     */
    private void addIfNotExist(Book book) {
        for (Book b : adapter.getData()) {
            if (b.getId() == book.getId()) return;
        }
        adapter.getData().add(book);
        updateView(adapter.getData());
    }
}
