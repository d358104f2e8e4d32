/*
 * Shows the user's archived books in a paged grid with multi-selection, restore and permanent
 * delete, and hands all data work to an ArchivePresenter built in init. The adapter's load-more
 * callback and the EventBus subscribers pass user actions to the presenter. The presenter answers
 * through the ArchiveContract.View methods such as showBooks, clearDisplaying and
 * clearDisplayingList. Events are received between onStart and onStop, and onDestroyView
 * unregisters again and calls presenter.finish. Most presenter calls are guarded by a null check
 * because an event or load-more can arrive before init has created the presenter.
 */
package com.drasavik.features.archive;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.base.Preconditions;
import com.drasavik.R;
import com.drasavik.commons.bases.BaseFragment;
import com.drasavik.commons.bases.BaseLoadMoreAdapter;
import com.drasavik.commons.constants.Constants;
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
import com.drasavik.features.archive.domain.adapter.ArchiveGridAdapter;
import com.drasavik.features.archive.domain.event.ArchiveLongClick;
import com.drasavik.features.archive.domain.event.OnClearArchiveLongClick;
import com.drasavik.features.archive.domain.event.OnDeletePermanentClick;
import com.drasavik.features.archive.domain.event.OnRestoreButtonClick;
import com.drasavik.features.archive.domain.event.PressBookEvent;
import com.drasavik.features.library.domain.adapters.GridBookAdapter;
import com.drasavik.features.library.domain.events.OnClearLongClick;
import com.drasavik.features.library.domain.interfaces.ClickPerform;
import com.drasavik.features.signinup.SignInSignUpActivity;
import com.drasavik.features.starter.StarterActivity;

import io.reactivex.functions.Consumer;

import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArchiveFragment extends BaseFragment implements ArchiveContract.View, ClickPerform {
    /**
     * Also used as the argument-bundle key under which newInstance stores the grid type and
     * onCreate reads it back.
     */
    public static final String TAG = ArchiveFragment.class.getSimpleName();

    private ArchiveContract.Presenter presenter;
    @BindView(R.id.recyclerView) EmptyRecyclerView recyclerView;
    @BindView(R.id.tv_feature_not_completed) TextView tvComingSoon;
    @BindView(R.id.archiveEmpty) TextView archiveEmpty;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.loadingBar) MaterialProgressBar loadingBar;

    ArchiveGridAdapter adapter;
    private ItemDecorationGridColumns itemDecorationGridColumns;
    /**
     * Grid kind taken from the fragment arguments in onCreate; LIBRARY when no arguments were
     * supplied.
     */
    private GridBookAdapter.GridBookType type;


    @Override protected int getFragmentLayout() {
        return R.layout.fragment_stories;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The stored int is used as an index into values(), so this holds only while each
            // constant's getValue() equals its ordinal. A bundle that lacks the key yields 0, the
            // first constant.
            type = GridBookAdapter.GridBookType.values()[getArguments().getInt(TAG)];
        } else {
            type = GridBookAdapter.GridBookType.LIBRARY;
        }
    }

    public static ArchiveFragment newInstance(GridBookAdapter.GridBookType type) {
        ArchiveFragment archiveFragment = new ArchiveFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TAG, type.getValue());
        archiveFragment.setArguments(bundle);
        return archiveFragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the grid for the new configuration. The old decoration must be removed before
        // the new one is added, or the item margins would stack. Clearing the recycled pool stops
        // views laid out for the old configuration from being reused.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, Constants.CATEGORY_COLUMN_SPAN));
        recyclerView.removeItemDecoration(itemDecorationGridColumns);
        itemDecorationGridColumns = new ItemDecorationGridColumns(ResUtils.getDimens(R.dimen.item_sub_margin), Constants.CATEGORY_COLUMN_SPAN);
        recyclerView.addItemDecoration(itemDecorationGridColumns);
        recyclerView.getRecycledViewPool().clear();
        recyclerView.setEmptyView(archiveEmpty);
    }

    @Override public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override protected void init() {
        // The adapter is set up before the presenter is created and started, so results that reach
        // showBooks always find an adapter in place.
        initRecyclerView();
        presenter = new ArchivePresenter(this,
                getContext(),
                UserRepository.getInstance(UserLocalDataSource.getInstance(mActivity, SchedulerProvider.getInstance()), UserRemoteDataSource.getInstance()),
                BookRepository.getInstance(BooksLocalDataSource.getInstance(mActivity, SchedulerProvider.getInstance()), BooksRemoteDataSource.getInstance()),
                SchedulerProvider.getInstance());
        presenter.start();
    }

    private void initRecyclerView() {
        adapter = new ArchiveGridAdapter(getContext(), this);
        adapter.setHasStableIds(true);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, Constants.CATEGORY_COLUMN_SPAN));
        adapter.setLoadMoreListener(new BaseLoadMoreAdapter.OnLoadMoreListener() {
            @Override public void onLoadMore() {
                // Paging requests go to the presenter; they are ignored if it does not exist yet.
                if (presenter != null) presenter.loadMore();
            }
        });
        adapter.setLoadingView(loadingBar);
        recyclerView.setAdapter(adapter);
        itemDecorationGridColumns = new ItemDecorationGridColumns(ResUtils.getDimens(R.dimen.item_sub_margin), Constants.CATEGORY_COLUMN_SPAN);
        recyclerView.addItemDecoration(itemDecorationGridColumns);
        recyclerView.setEmptyView(archiveEmpty);
    }

    @Override public void onStart() {
        super.onStart();
        registerEventBus();
    }

    @Override public void onStop() {
        super.onStop();
        unRegisterEventBus();
    }

    @Override
    public void setPresenter(ArchiveContract.Presenter presenter) {
        // Preconditions.checkNotNull throws NullPointerException for a null presenter instead of
        // storing it.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showProgressBar(boolean isShown) {
        // Skips the work when the fragment is detached, because a presenter callback can arrive
        // after the fragment has left its activity.
        if (!isAdded()) return;
        if (progressBar != null) progressBar.setVisibility(isShown ? View.VISIBLE : View.GONE);
    }

    @Override public void showBooks(List<Book> bookList) {
        // An empty page turns off further load-more, and a non-empty one keeps it on. For example,
        // a page of 0 books sets more-data to false, so reaching the end of the grid no longer
        // calls presenter.loadMore. The loading row is cleared before appending, and
        // checkIfDataEmpty then toggles the archiveEmpty view.
        if (bookList.size() == 0) {
            adapter.setMoreDataAvailable(false);
        } else adapter.setMoreDataAvailable(true);
        setLoadMoreDone();
        adapter.appendAllData(bookList);
        recyclerView.checkIfDataEmpty();
    }

    @Override public void setLoadMoreDone() {
        adapter.setLoadingDone();
    }

    @Override
    public void showProgress() {
        showProgressBar(true);
    }

    @Override
    public void hideProgress() {
        showProgressBar(false);
    }

    @Override
    public void showComingSoon() {
        if (!isAdded()) return;
        // The placeholder text and the grid are shown alternately, never together.
        tvComingSoon.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void hideComingSoon() {
        if (!isAdded()) return;
        tvComingSoon.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Stops event delivery and releases the presenter before the view is torn down, so no
        // subscriber or presenter callback touches views being destroyed.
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
    public void disableLongClick(OnClearArchiveLongClick event) {
        adapter.setLongClickEnable(false);
        if (presenter != null) presenter.clearSelection();
        EventBus.getDefault().post(new ArchiveLongClick(false));
    }

    @SuppressLint({"RxLeakedSubscription", "CheckResult"})
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookPressed(final PressBookEvent event) {
        // Asks for both storage permissions; RxPermissions emits true only when every requested
        // permission is granted. Only then does the presenter check the book locally; otherwise a
        // denial toast is shown, and errors are just printed.
        mActivity.rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            Book book = event.getBook();
                            if (presenter != null) presenter.checkLocalBook(book);
                        } else {
                            ToastUtils.showShortMessage(R.string.permission_request_denied);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeletePermanentClicked(OnDeletePermanentClick event) {
        if (presenter != null) presenter.deletePermanentBooks();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRestoreClicked(OnRestoreButtonClick event) {
        if (presenter != null) presenter.restoreBooks();
    }

    @Override public void onClick(int position) {
        adapter.onItemClick(position);
    }

    @Override public void onLongClick(int position) {
        // Marks the item in the adapter and then adds it to the selection through addItem.
        adapter.onItemLongClick(position);
        addItem(position);
    }

    @Override public void addItem(int position) {
        // The adapter marks the item selected only when the presenter records it, which keeps the
        // two selections in step.
        if (presenter != null) {
            presenter.addToSelection(position);
            adapter.setItemSelected(position);
        }
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page is hidden during multi-select, OnClearLongClick is posted so the selection
        // mode does not linger. The host must be a StarterActivity; the cast runs only after the
        // first two conditions pass.
        if (!isVisibleToUser && presenter != null && ((StarterActivity) mActivity).isMultiSelecting()) {
            EventBus.getDefault().post(new OnClearLongClick());
        }
    }

    @Override
    public void startSignInSignUp(String message) {

    }

    @Override public void startSignInSignUp() {
        // Opens sign-in again and finishes the current activity.
        SignInSignUpActivity.loginAgain(mActivity);
        mActivity.finish();
    }

    @Override public void clearDisplaying(int position) {
        adapter.clearDisplaying(position);
    }

    @Override public void clearDisplayingList() {
        // Empties the adapter's backing list in place and redraws every row at once.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
    }

    @Override public void hideProgressDialog() {
        showProgressDialog(false);
    }

    @Override public void showProgressDialog() {
        showProgressDialog(true);
    }

    public void search(String s) {
        // Filtering runs through the adapter's android.widget.Filter, which does the work on a
        // background thread and publishes the result later.
        adapter.getFilter().filter(s);
    }

    public void reset() {
        // Hands the reset and clear requests to the adapter; the presenter is not involved.
        adapter.reset();
    }

    public void clear() {
        adapter.clear();
    }
}
