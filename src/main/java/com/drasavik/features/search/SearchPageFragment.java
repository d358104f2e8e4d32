/*
 * Shows one tab of search results as a list of mixed book entries, a grid of books, or a list of
 * authors, picked by the SearchType stored in the fragment arguments. newInstance stores that type
 * and builds a SearchPagePresenter with the book and user repositories. The fragment's presenter
 * field is assigned only in setPresenter. Event-bus events and scrolling to the end of the list
 * are passed on to the presenter, which answers through setDataBooks, setDataAuthors,
 * loadMoreBooks, loadMoreAuthors and the empty-view methods. searchType must be read from the
 * arguments before the layout is inflated, and the recycler view must be built before any data
 * arrives.
 */
package com.drasavik.features.search;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.google.common.base.Preconditions;
import com.drasavik.OkadaApp;
import com.drasavik.R;
import com.drasavik.commons.bases.BaseFragment;
import com.drasavik.commons.bases.BaseLoadMoreAdapter;
import com.drasavik.commons.constants.Constants;
import com.drasavik.commons.eventbus.OnFilterClick;
import com.drasavik.commons.utils.ContextHelper;
import com.drasavik.commons.utils.JsonUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.ToastUtils;
import com.drasavik.commons.utils.schedulers.SchedulerProvider;
import com.drasavik.commons.widgets.EmptyRecyclerView;
import com.drasavik.commons.widgets.ItemDecorationGridColumns;
import com.drasavik.data.BookRepository;
import com.drasavik.data.UserRepository;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.CompoundObject;
import com.drasavik.data.datamodels.Owner;
import com.drasavik.data.datamodels.SearchType;
import com.drasavik.data.datamodels.StorePageAdModel;
import com.drasavik.data.sources.local.BooksLocalDataSource;
import com.drasavik.data.sources.local.UserLocalDataSource;
import com.drasavik.data.sources.remote.BooksRemoteDataSource;
import com.drasavik.data.sources.remote.UserRemoteDataSource;
import com.drasavik.features.bookdetails.BookDetailsActivity;
import com.drasavik.features.bookdetails.domain.interfaces.OnBookDetailBookClick;
import com.drasavik.features.library.domain.adapters.GridBookAdapter;
import com.drasavik.features.library.domain.events.DownloadBookEvent;
import com.drasavik.features.library.domain.events.DownloadCompletedEvent;
import com.drasavik.features.library.domain.events.DownloadProgressEvent;
import com.drasavik.features.search.domain.adapters.OwnerAdapter;
import com.drasavik.features.search.domain.adapters.ShowFilterableBlockBookListAdapter;
import com.drasavik.features.search.domain.events.SearchTextClearedEvent;
import com.drasavik.features.search.domain.events.SearchTextEvent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchPageFragment extends BaseFragment implements SearchPageContract.View, OnBookDetailBookClick {
    /**
     * Argument key for the integer value of the search type; newInstance writes it and getData
     * maps it back with SearchType.valueOf.
     */
    public static final String SEARCH_TYPE_VALUE = "search_type_value";
    @BindView(R.id.recyclerView) EmptyRecyclerView recyclerView;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.emptyView) TextView emptyView;
    /**
     * Optional bindings, so they are null when the inflated layout has no such ids; the grid path
     * of initRecyclerView and setDataBooks use header and booksFound without a null check.
     */
    @Nullable @BindView(R.id.header) RecyclerViewHeader header;
    @Nullable @BindView(R.id.booksFound) TextView booksFound;
    @BindView(R.id.loadingBar) MaterialProgressBar loadingBar;

    LinearLayoutManager layoutManager;
    ShowFilterableBlockBookListAdapter verticalAdapter;
    DividerItemDecoration itemDecoration;
    OwnerAdapter authorAdapter;
    GridBookAdapter gridAdapter;
    ItemDecorationGridColumns itemDecorationGridColumns;
    SearchPageContract.Presenter presenter;
    /**
     * Stays STORIES until getData reads the arguments; STORIES has no case of its own in
     * initRecyclerView, so it gets the vertical list in the default branch.
     */
    private SearchType searchType = SearchType.STORIES;
    /**
     * One listener is shared by whichever adapter is active, so reaching the end of any list asks
     * the presenter for the next page; it does nothing while no presenter is set.
     */
    private BaseLoadMoreAdapter.OnLoadMoreListener loadMoreListener = new BaseLoadMoreAdapter.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (presenter != null) {
                presenter.loadMore();
            }
        }
    };

    public static SearchPageFragment newInstance(SearchType searchType) {
        SearchPageFragment searchPageFragment = new SearchPageFragment();
        Bundle args = new Bundle();
        args.putInt(SEARCH_TYPE_VALUE, searchType.getValue());
        searchPageFragment.setArguments(args);
        new SearchPagePresenter(searchPageFragment, searchType
                , BookRepository.getInstance(BooksLocalDataSource.getInstance(ContextHelper.get(),
                SchedulerProvider.getInstance()), BooksRemoteDataSource.getInstance())
                , UserRepository.getInstance(UserLocalDataSource.getInstance(ContextHelper.get(),
                SchedulerProvider.getInstance()), UserRemoteDataSource.getInstance()), SchedulerProvider.getInstance());
        return searchPageFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The type must be known before super.onCreateView, because getFragmentLayout chooses the
        // layout from it: AUTHORS gets item_recyclerview_no_padding and every other type gets
        // fragment_search_detail.
        getData();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void getData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            searchType = SearchType.valueOf(bundle.getInt(SEARCH_TYPE_VALUE));
        }
    }

    @Override
    protected void init() {
        initRecyclerView();
        registerEventBus();
        if (presenter != null) {
            // The loading bar is hidden and loading starts only when a presenter has been set.
            loadingBar.setVisibility(View.GONE);
            presenter.start();
        }
        // A retained instance keeps presenter, searchType and the adapters across activity
        // recreation.
        setRetainInstance(true);
    }

    @Override
    protected int getFragmentLayout() {
        if (searchType == SearchType.AUTHORS) {
            return R.layout.item_recyclerview_no_padding;
        }
        return R.layout.fragment_search_detail;
    }

    @Override
    public void setPresenter(SearchPageContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadMoreBooks(List<CompoundObject> compoundObjects) {
        // An empty page turns off further load-more requests; the page is still appended and the
        // loading row closed in both cases.
        if (compoundObjects.size() == 0) {
            // verticalAdapter is built only in the default branch of initRecyclerView, so this
            // path expects a type that uses the vertical list.
            verticalAdapter.setMoreDataAvailable(false);
        }
        verticalAdapter.appendAllData(compoundObjects);
        verticalAdapter.setLoadingDone();
    }

    @Override
    public void loadMoreAuthors(List<Owner> authors) {
        // Same rule as loadMoreBooks; authorAdapter exists only when searchType is AUTHORS.
        if (authors.size() == 0) {
            authorAdapter.setMoreDataAvailable(false);
        }
        authorAdapter.appendAllData(authors);
        authorAdapter.setLoadingDone();
    }

    @Override
    public void showProgressBar(boolean show) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new layout manager, adapter and decoration for searchType. It runs again on
     * configuration change, so each old decoration is removed before the new one is added and
     * decorations do not pile up.
     */
    @Override
    public void initRecyclerView() {
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // READING_LIST is the starting value, so a READING_LIST tab keeps it when it enters the
        // grid case directly.
        GridBookAdapter.GridBookType gridBookType = GridBookAdapter.GridBookType.READING_LIST;
        switch (searchType) {
            // The cases fall through on purpose. MY_WORKS sets MY_WORKS and falls into MY_LIBRARY,
            // whose check keeps it from being replaced by LIBRARY. MY_LIBRARY sets LIBRARY. All
            // three grid types then share the setup under READING_LIST.
            case MY_WORKS:
                gridBookType = GridBookAdapter.GridBookType.MY_WORKS;
            case MY_LIBRARY:
                if (searchType == SearchType.MY_LIBRARY) {
                    gridBookType = GridBookAdapter.GridBookType.LIBRARY;
                }
            case READING_LIST:
                gridAdapter = new GridBookAdapter(gridBookType, getContext(), null, null);
                gridAdapter.setHasStableIds(true);
                // Replaces the linear manager set above with a grid of CATEGORY_COLUMN_SPAN
                // columns.
                recyclerView.setLayoutManager(new GridLayoutManager(mActivity, Constants.CATEGORY_COLUMN_SPAN));
                gridAdapter.setLoadMoreListener(loadMoreListener);
                recyclerView.setAdapter(gridAdapter);
                if (itemDecorationGridColumns != null) {
                    recyclerView.removeItemDecoration(itemDecorationGridColumns);
                }
                itemDecorationGridColumns = new ItemDecorationGridColumns(ResUtils.getDimens(R.dimen.item_sub_margin), Constants.CATEGORY_COLUMN_SPAN);
                recyclerView.addItemDecoration(itemDecorationGridColumns);
                // The header is detached and attached again, so a repeated build hooks it to this
                // recycler view again.
                header.detach();
                header.attachTo(recyclerView);
                break;
            case AUTHORS:
                // The author list gets a white background and no divider or grid decoration.
                authorAdapter = new OwnerAdapter(mActivity, OwnerAdapter.Type.SEARCH);
                authorAdapter.setLoadMoreListener(loadMoreListener);
                recyclerView.setAdapter(authorAdapter);
                recyclerView.setBackgroundColor(ResUtils.getColor(R.color.white));
                break;
            default:
                verticalAdapter = new ShowFilterableBlockBookListAdapter(getContext(), this);
                verticalAdapter.setLoadMoreListener(loadMoreListener);
                recyclerView.setAdapter(verticalAdapter);
                if (itemDecoration != null) {
                    recyclerView.removeItemDecoration(itemDecoration);
                }
                itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
                itemDecoration.setDrawable(getContext().getResources().getDrawable(R.drawable.divider_horizontal_default));
                recyclerView.addItemDecoration(itemDecoration);
                break;
        }
    }

    /**
     * Reads the string under "store_page_ad_data" from the app's cached config and maps it with
     * Gson to a StorePageAdModel.
     */
    private StorePageAdModel getStorePageDataModel() {
        String model = OkadaApp.getInstance().getFirebaseConfigCached().getString("store_page_ad_data");
        return JsonUtils.getInstance().getGson().fromJson(model, StorePageAdModel.class);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilding creates new, empty adapters; presenter.notifyData follows so the presenter
        // can fill them again.
        initRecyclerView();
        if (presenter != null)
            presenter.notifyData();
    }

    @Override
    public void setDataBooks(List<CompoundObject> books) {
        // The empty view depends on all entries, not only books. For example, two non-book entries
        // hide the empty view, yet the grid gets no books and its header is hidden.
        showEmptyView(books == null || books.size() <= 0);
        if (books == null)
            return;
        // Only one of the two book adapters exists for a given type, so at most one of these
        // branches does work.
        if(verticalAdapter != null) {
            verticalAdapter.initData(books);
        }
        if(gridAdapter != null) {
            List<Book> bks = new ArrayList<>();
            // The grid shows books only. From 5 entries of which 3 are BOOK, the grid gets 3 books
            // and the header shows the books_found plural for 3.
            for(CompoundObject o : books) {
                if(o.getType() == CompoundObject.ObjectType.BOOK) {
                    bks.add((Book) o.getData());
                }
            }
            gridAdapter.initData(bks);
            if(bks.size() > 0) {
                header.setVisibility(View.VISIBLE);
                booksFound.setText(ResUtils.getQuantityString(R.plurals.books_found
                        , bks.size()));
            } else {
                header.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setDataAuthors(List<Owner> authors) {
        showEmptyView(authors == null || authors.size() <= 0);
        // Returns early unless initRecyclerView built the author adapter, which happens only for
        // AUTHORS.
        if (authors == null || authorAdapter == null)
            return;
        authorAdapter.initData(authors);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unRegisterEventBus in onStop; init also calls registerEventBus.
        registerEventBus();
    }

    @Override
    public void onStop() {
        super.onStop();
        unRegisterEventBus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the reading-list grid is redrawn on resume; library and my-works grids keep their
        // current rows.
        if(gridAdapter != null
                && gridAdapter.getType() == GridBookAdapter.GridBookType.READING_LIST) {
            gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the presenter finishes and the views go away stops bus events from
        // reaching the presenter afterwards.
        unRegisterEventBus();
        if (presenter != null)
            presenter.finish();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchTextEvent(SearchTextEvent event) {
        if (presenter != null)
            presenter.search(event.getText());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearSearchResult(SearchTextClearedEvent event) {
        if (presenter != null)
            presenter.clearResult();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterMenuClick(OnFilterClick onFilterClick) {
        if (presenter != null)
            presenter.filter(onFilterClick.getFilterId());
    }

    @Override
    public void clearResult() {
        if (verticalAdapter != null) {
            // Lists are cleared in place through getData and then redrawn. Each adapter is
            // null-checked because only the ones built for this type exist.
            verticalAdapter.getData().clear();
            verticalAdapter.notifyDataSetChanged();
        }
        if (authorAdapter != null) {
            authorAdapter.getData().clear();
            authorAdapter.notifyDataSetChanged();
        }
        if(gridAdapter != null) {
            gridAdapter.getData().clear();
            gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmptyView(boolean isShow) {
        emptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void notifyStateView() {
        // Each adapter that exists sets the empty view, and a later check overwrites an earlier
        // one. With the single adapter built for the type, that adapter decides.
        if (verticalAdapter != null) {
            showEmptyView(verticalAdapter.getItemCount() <= 0);
        }
        if (authorAdapter != null) {
            showEmptyView(authorAdapter.getItemCount() <= 0);
        }
        if(gridAdapter != null) {
            showEmptyView(gridAdapter.getItemCount() <= 0);
        }
    }

    @Override
    public void onBookClick(Book book) {
        BookDetailsActivity.start(getContext(), book);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadProgressingEvent(DownloadProgressEvent event) {
        // Download progress matters only to the three grid tabs (see shouldUpdate); the name and
        // the byte counts so far and in total go to the presenter.
        if (event != null && shouldUpdate()) {
            if (presenter != null) {
                presenter.progress(event.getName(), event.getSoFarBytes(), event.getTotalBytes());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadCompleteEvent(DownloadCompletedEvent event) {
        if (event != null && shouldUpdate()) {
            if (presenter != null) {
                presenter.completed(event.getName());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("RxLeakedSubscription")
    public void onDownloadBook(DownloadBookEvent event) {
        // Acts only when the event's grid type matches this tab (for example MY_LIBRARY with
        // LIBRARY) and it carries a book. Storage read and write permissions are requested; if
        // granted, the presenter checks for a local copy of the book; if denied, a short toast is
        // shown; errors are only printed.
        if (checkIfSameType(searchType, event.getType())
                && event.getBook() != null
                && shouldUpdate()) {
            mActivity.rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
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
    }

    /**
     * Pairs READING_LIST with READING_LIST, MY_LIBRARY with LIBRARY and MY_WORKS with MY_WORKS;
     * every other pair, such as AUTHORS with any grid type, gives false.
     */
    private boolean checkIfSameType(SearchType type, GridBookAdapter.GridBookType gridBookType) {
        if(type == SearchType.READING_LIST
                && gridBookType == GridBookAdapter.GridBookType.READING_LIST) {
            return true;
        }
        if(type == SearchType.MY_LIBRARY
                && gridBookType == GridBookAdapter.GridBookType.LIBRARY) {
            return true;
        }
        if(type == SearchType.MY_WORKS
                && gridBookType == GridBookAdapter.GridBookType.MY_WORKS) {
            return true;
        }
        return false;
    }

    /**
     * True for exactly the three types that take the grid branch of initRecyclerView.
     */
    private boolean shouldUpdate() {
        return searchType == SearchType.MY_LIBRARY
                || searchType == SearchType.MY_WORKS
                || searchType == SearchType.READING_LIST;
    }
}
